/*
 * Records voice while the button is held. ACTION_DOWN starts a MediaRecorder writing a
 * timestamp-named .aac file, ACTION_UP stops it and reports the file, and ACTION_CANCEL stops it
 * and deletes the file. mRecorder is non-null only between a successful start and the next stop,
 * so stopRecording does nothing after a failed start.
 */
package ck.gz.shopnc.java.utlis.recordutils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * A hold-to-talk button: pressing starts recording the microphone into an AAC file in the app's
 * cache dir ("松开 结束"), releasing stops it and hands the length in seconds and the file to the
 * AudioFinishRecorderCallBack ("按住 说话" again). Recordings under a second are dropped.
 */
public class AudioRecorderButton extends AppCompatButton {
    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    /**
     * Non-null only while a recording runs.
     */
    private MediaRecorder mRecorder;
    private File mFile;
    /**
     * Taken from elapsedRealtime, which wall-clock changes do not affect.
     */
    private long mStartTime;
    private AudioFinishRecorderCallBack mListener;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
    }

    public void setFinishRecorderCallBack(AudioFinishRecorderCallBack listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_UP:
                stopRecording(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopRecording(false);
                break;
            default:
                break;
        }
        // Consuming every event keeps the later UP or CANCEL of the same gesture coming to this
        // button.
        return true;
    }

    private void startRecording() {
        // An existing directory is fine; mkdirs then does nothing.
        File dir = new File(getContext().getCacheDir(), "voice");
        dir.mkdirs();
        mFile = new File(dir, System.currentTimeMillis() + ".aac");
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order (source, format, encoder, file, prepare, start); a
            // wrong order throws IllegalStateException, which is caught below.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            // No microphone or no permission.
            mRecorder.release();
            mRecorder = null;
            Toast.makeText(getContext(), "录音失败，请检查录音权限", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set only after start succeeded, so the length counts recorded time.
        mStartTime = SystemClock.elapsedRealtime();
        setText(TEXT_RECORDING);
    }

    private void stopRecording(boolean keep) {
        // The label is reset even when no recording runs.
        setText(TEXT_NORMAL);
        if (mRecorder == null) {
            return;
        }
        // Measured before stop, so stop's own delay is not counted; a 0.8 s hold gives 0.8 and is
        // dropped below.
        float seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any audio came in.
            keep = false;
        }
        // Released on every path that got past the null check.
        mRecorder.release();
        mRecorder = null;
        // Only a kept recording gets the too-short toast; a cancelled one is deleted silently.
        if (keep && seconds < 1) {
            Toast.makeText(getContext(), "录音时间过短", Toast.LENGTH_SHORT).show();
            keep = false;
        }
        if (!keep) {
            mFile.delete();
        } else if (mListener != null) {
            // The file is left in place; this class does not delete it after reporting.
            mListener.onFinish(seconds, mFile.getAbsolutePath());
        }
    }

    public interface AudioFinishRecorderCallBack {
        /**
         * seconds is fractional, e.g. 2.35.
         */
        void onFinish(float seconds, String filePath);
    }
}
