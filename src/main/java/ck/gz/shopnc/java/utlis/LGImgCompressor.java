/*
 * Shrinks a picture off the main thread. getInstance keeps one compressor on the application
 * context, and withListener sets the listener that the next starCompress call captures. compress
 * works in four steps: a bounds-only decode picks a power-of-two sample size, the picture is
 * decoded and scaled down to fit reqWidth by reqHeight, JPEG quality is lowered in steps of ten
 * until the bytes fit maxKB, and the bytes go to a temp file. Any failure leaves the result at
 * RESULT_ERROR.
 */
package ck.gz.shopnc.java.utlis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture on a background thread: scaled to fit the given width and height, then saved
 * as a JPEG of at most the given size in KB into the app's cache dir. The listener hears
 * onCompressStart and then onCompressEnd on the main thread.
 */
public class LGImgCompressor {
    /**
     * Built by the first getInstance call and kept for the process; later calls ignore their
     * context argument.
     */
    private static LGImgCompressor instance;
    private final Context context;
    /**
     * Bound to the main looper, so onCompressEnd runs on the UI thread even though compress runs
     * on a worker thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CompressListener compressListener;

    private LGImgCompressor(Context context) {
        // The application context is held, so the long-lived instance does not keep an activity
        // alive.
        this.context = context.getApplicationContext();
    }

    public static LGImgCompressor getInstance(Context context) {
        if (instance == null) {
            instance = new LGImgCompressor(context);
        }
        return instance;
    }

    /**
     * Returns this so calls chain, as in getInstance(c).withListener(l).starCompress(...).
     */
    public LGImgCompressor withListener(CompressListener listener) {
        compressListener = listener;
        return this;
    }

    /** Compresses the picture at imageUri (a file:// Uri or a plain path). */
    public void starCompress(final String imageUri, final int reqWidth, final int reqHeight, final int maxKB) {
        // Copied into a local, so a withListener call made while this picture is still compressing
        // does not redirect this picture's onCompressEnd.
        final CompressListener listener = compressListener;
        // Runs on the caller's thread before the worker starts.
        listener.onCompressStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final CompressResult result = compress(imageUri, reqWidth, reqHeight, maxKB);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCompressEnd(result);
                    }
                });
            }
        }).start();
    }

    private CompressResult compress(String imageUri, int reqWidth, int reqHeight, int maxKB) {
        CompressResult result = new CompressResult();
        result.srcPath = imageUri;
        // Starts as an error; only the last step sets RESULT_OK, so every early return reports
        // failure.
        result.status = CompressResult.RESULT_ERROR;
        String path = Uri.parse(imageUri).getPath();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sampleSize = 1;
        // Example: a 4000x3000 picture with req 480x800 gives 2000>=480 and 1500>=800, so the size
        // becomes 2; then 750<800 stops the loop, and the decode is 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(path, options);
        // An unreadable file or a file that is not an image ends here with RESULT_ERROR.
        if (bitmap == null) {
            return result;
        }
        // Capped at 1 so small pictures are never enlarged; for the 2000x1500 example, min(0.24,
        // 0.533) gives 480x360.
        float scale = Math.min(1f, Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight()));
        if (scale < 1f) {
            // Math.max(1, ...) keeps a very thin picture from getting a zero side, which
            // createScaledBitmap rejects.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality falls 90, 80, ... 10 and stops at 10 even if the bytes are still over maxKB;
        // integer KB means 100.9 KB passes a maxKB of 100.
        while (out.size() / 1024 > maxKB && quality > 10) {
            // Cleared so that each attempt measures only its own bytes.
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File outFile;
        try {
            // a name of its own: two pictures may be compressed at the same time
            outFile = File.createTempFile("compressed_", ".jpg", context.getCacheDir());
            try (FileOutputStream fos = new FileOutputStream(outFile)) {
                fos.write(out.toByteArray());
            }
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        }
        // Set only after the write succeeded.
        result.outPath = outFile.getPath();
        result.status = CompressResult.RESULT_OK;
        return result;
    }

    /**
     * Reads through a stream, so a missing file returns null just as a failed decode does.
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    public interface CompressListener {
        void onCompressStart();

        void onCompressEnd(CompressResult compressResult);
    }

    /** status is RESULT_OK (0) with outPath set, or RESULT_ERROR (1). */
    public static class CompressResult {
        public static final int RESULT_OK = 0;
        public static final int RESULT_ERROR = 1;
        private int status;
        private String srcPath;
        private String outPath;

        public int getStatus() {
            return status;
        }

        public String getSrcPath() {
            return srcPath;
        }

        public String getOutPath() {
            return outPath;
        }
    }
}
