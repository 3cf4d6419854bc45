/*
 * Event carrying one text message set at construction, shaped like PersonAvatar1.
 */
package ck.gz.shopnc.java.bean.event;

public class PersonAvatar2 {

    private String mMsg;

    public PersonAvatar2(String msg) {
        this.mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
