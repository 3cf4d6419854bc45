/*
 * Event holding one int code given at construction, with TYPE_NOTIFICATION as a code value to
 * pass.
 */
package ck.gz.shopnc.java.bean.event;

public class NotificationEvent {
    public static int TYPE_NOTIFICATION=99;
    private int mMsg = 0;
    public NotificationEvent(int msg) {
        this.mMsg = msg;
    }

    public int getMsg() {
        return mMsg;
    }
}
