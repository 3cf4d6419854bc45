package ck.gz.shopnc.java.utlis;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The video compressor of the chat screens: Compressor runs the ffmpeg program with the
 * argument line that the caller builds, on a background thread.
 */
public class CompressActivity {

    public static class Compressor {
        /** Debian's ffmpeg when this machine has it, else "ffmpeg" from the PATH. */
        private static final String FFMPEG = new File("/usr/bin/ffmpeg").exists() ? "/usr/bin/ffmpeg" : "ffmpeg";
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        public Compressor(Activity activity) {
        }

        /** Success when the ffmpeg program is there (as /usr/bin/ffmpeg or on the PATH), else onLoadFail. */
        public void loadBinary(InitListener listener) {
            if (FFMPEG.startsWith("/")) {
                listener.onLoadSuccess();
                return;
            }
            String path = System.getenv("PATH");
            if (path != null) {
                for (String dir : path.split(File.pathSeparator)) {
                    if (new File(dir, FFMPEG).canExecute()) {
                        listener.onLoadSuccess();
                        return;
                    }
                }
            }
            listener.onLoadFail("ffmpeg not found");
        }

        /**
         * Runs ffmpeg with the whitespace-separated arguments of command. Each output line goes to
         * onExecProgress; at the end onExecSuccess or onExecFail gets the whole output. All
         * callbacks come on the main thread.
         */
        public void execCommand(final String command, final CompressListener listener) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<String> args = new ArrayList<>();
                    args.add(FFMPEG);
                    args.addAll(Arrays.asList(command.trim().split("\\s+")));
                    final StringBuilder output = new StringBuilder();
                    boolean success;
                    try {
                        Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            output.append(line).append('\n');
                            final String progress = line;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onExecProgress(progress);
                                }
                            });
                        }
                        reader.close();
                        success = process.waitFor() == 0;
                    } catch (IOException | InterruptedException e) {
                        output.append(e.getMessage());
                        success = false;
                    }
                    final boolean succeeded = success;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (succeeded) {
                                listener.onExecSuccess(output.toString());
                            } else {
                                listener.onExecFail(output.toString());
                            }
                        }
                    });
                }
            }).start();
        }
    }

    public interface InitListener {
        void onLoadSuccess();

        void onLoadFail(String reason);
    }

    public interface CompressListener {
        void onExecSuccess(String message);

        void onExecFail(String reason);

        void onExecProgress(String message);
    }
}
