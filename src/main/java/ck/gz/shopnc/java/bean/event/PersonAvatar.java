/*
 * Event holding one int code given at construction; five code values are declared here, and its
 * UPLOADIMAGE value differs from ImageData's.
 */
package ck.gz.shopnc.java.bean.event;

public class PersonAvatar {
    public  static final int UPLOADIMAGE=1004;
    public  static final int UPLOADREPORT=1005;
    private int mMsg = 0;
    public final static int IMAGEDATA=102;
    public final static int UPLOADIDCARD=103;
    public final static int LOGIN=104;


    public PersonAvatar(int msg) {
        this.mMsg = msg;
    }

    public int getMsg() {
        return mMsg;
    }

}
