/*
 * Event object that carries one message string, set when it is built.
 */
package ck.gz.shopnc.java.eventbus;

public class UploadDoctorMainBean {

    private String mMsg;

    public UploadDoctorMainBean(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

}
