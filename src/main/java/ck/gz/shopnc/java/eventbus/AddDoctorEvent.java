/*
 * Event object that carries one message string, set when it is built.
 */
package ck.gz.shopnc.java.eventbus;

public class AddDoctorEvent {
    private String mMsg ;

    public AddDoctorEvent(String msg) {
        this.mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
