/*
 * Wraps an int event code, plus an optional hospital name and position, in one object that can be
 * passed around to signal what happened.
 */
package ck.gz.shopnc.java.entity;

public class MessageEvent {

    /**
     * These are the codes for eventType. The constructor takes any int, so nothing ties an event
     * to this set.
     */
    public static final int REFLASHMAINLIST=10001;
    public static final int NOTIFICATION=10002;
    public static final int BINDBANKCARD=10003;

    public static final int UPLOADLEVEL =10004;
    public static final int RECHARGE =10005;
    public static final int UPLOADPSG =10006;

    public static final int REOPENAPP =10016;



    private int eventType;
    private String hospitalName;//选择医院后的名称
    /**
     * Stays 0 until setPos is called.
     */
    private int pos;

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }


    public MessageEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }


}
