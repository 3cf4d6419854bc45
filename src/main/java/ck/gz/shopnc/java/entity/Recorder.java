package ck.gz.shopnc.java.entity;

/**
 * A finished voice recording: its length in seconds and the file it was written to.
 */
public class Recorder {

    private float time;
    private String filePath;

    public Recorder(float time, String filePath) {
        this.time = time;
        this.filePath = filePath;
    }

    public float getTime() {
        return time;
    }

    public String getFilePath() {
        return filePath;
    }
}
