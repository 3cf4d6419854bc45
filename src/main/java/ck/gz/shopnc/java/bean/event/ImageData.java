/*
 * Event holding one int code given at construction, such as one of the two upload codes declared
 * here.
 */
package ck.gz.shopnc.java.bean.event;

public class ImageData {
    public  static final int UPLOADIMAGE=80;
    public  static final int UPLOADREPORT=81;
    private int mMsg = 0;


    public ImageData(int msg) {
        this.mMsg = msg;
    }

    public int getMsg() {
        return mMsg;
    }
}
