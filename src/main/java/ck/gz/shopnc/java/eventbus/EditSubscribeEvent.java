/*
 * Event object that carries one message string, set when it is built.
 */
package ck.gz.shopnc.java.eventbus;

public class EditSubscribeEvent {

    private String mMsg;

    public EditSubscribeEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
