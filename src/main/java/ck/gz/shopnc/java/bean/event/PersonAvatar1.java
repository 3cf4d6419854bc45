/*
 * Event carrying one text message set at construction, with no setter.
 */
package ck.gz.shopnc.java.bean.event;

public class PersonAvatar1 {

    private String mMsg;


    public PersonAvatar1(String msg) {
        this.mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
