/*
 * Event carrying one text message set at construction, plus a TYPE_NOTIFICATION value of 99, the
 * same name and value as NotificationEvent's.
 */
package ck.gz.shopnc.java.bean.event;

public class UploadPriceEvent {
    public static int TYPE_NOTIFICATION=99;
    private String mMsg;
    public UploadPriceEvent(String msg) {
        this.mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
