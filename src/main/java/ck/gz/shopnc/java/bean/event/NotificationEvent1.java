/*
 * Event pairing an int type with an optional text message; the two type values it can carry are
 * declared here as statics.
 */
package ck.gz.shopnc.java.bean.event;

public class NotificationEvent1 {
    public static int TYPE_QUESTIONNAIRE=101;
    public static int TYPE_TOKEN=102;
    private String mMsg;
    private int type;

    public NotificationEvent1(int type,String msg) {
        this.mMsg = msg;
        this.type=type;
    }
    /**
     * The type-only constructor leaves the message null, so getMsg returns null for these events.
     */
    public NotificationEvent1(int type) {
        this.type=type;
    }

    public String getMsg() {
        return mMsg;
    }

    public int getType() {
        return type;
    }
}
