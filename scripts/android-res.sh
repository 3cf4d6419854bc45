#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources), after maven-dependency-plugin
# has copied every AAR to target/aar-files/ (compile scope) and target/test-aar-files/ (test scope).
#   0. unpacks each AAR into target/aars/<name>/ or target/test-aars/<name>/;
#   1. copies each AAR's classes.jar (and libs/*.jar) into target/classes or target/test-classes,
#      so that javac and surefire see them (Maven puts no AAR on a class path);
#   2. runs Debian's aapt over the app's res/ plus every AAR's res/ to make
#      target/generated-sources/r/**/R.java (final ints) and target/resources.ap_ (binary resources).
# Usage: android-res.sh <project.basedir> <project.build.directory>
set -euo pipefail
base=$1
out=$2
fw=/usr/share/android-framework-res/framework-res.apk

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw not found: apt-get install android-framework-res" >&2; exit 1; }

# jar contents -> class directory (the jars' MANIFEST.MF removed after).
# unzip, not 'jar xf': one JVM start per jar made this step take 14 s instead of 2 s.
explode() { # <dest> <jar>
  mkdir -p "$1" && unzip -qo "$2" -d "$1"
}

# 0. unpack each AAR (a zip) copied by maven-dependency-plugin into a directory of its own
unpack_aars() { # <dir of .aar files> <dest root>
  local f name
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    name=$(basename "$f" .aar)
    if [ ! -d "$2/$name" ] || [ "$f" -nt "$2/$name" ]; then
      rm -rf "$2/$name" && mkdir -p "$2/$name"
      unzip -qo "$f" -d "$2/$name"
    fi
  done
}
unpack_aars "$out/aar-files" "$out/aars"
unpack_aars "$out/test-aar-files" "$out/test-aars"

# 1. classes
for d in "$out"/aars/*/; do
  [ -f "$d/classes.jar" ] && explode "$out/classes" "$d/classes.jar"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && explode "$out/classes" "$j"; done
done
for d in "$out"/test-aars/*/; do
  [ -f "$d/classes.jar" ] && explode "$out/test-classes" "$d/classes.jar"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && explode "$out/test-classes" "$j"; done
done

rm -f "$out/classes/META-INF/MANIFEST.MF" "$out/test-classes/META-INF/MANIFEST.MF"

# 2. resources: app res first (it wins), then every AAR that has resources
res_args=(-S "$base/src/main/res")
pkgs=()
for d in "$out"/aars/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  # an AAR whose R.txt is non-empty uses an R class of its own package: generate it
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")

gen="$out/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
set -x
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$fw" \
  ${extra:+--extra-packages "$extra"} \
  -J "$gen" \
  -F "$out/resources.ap_"
set +x
# the tree ships the Manifest class that aapt makes from the manifest's <permission>: keep one copy
rm -f "$gen/ck/gz/shopnc/java/Manifest.java"
