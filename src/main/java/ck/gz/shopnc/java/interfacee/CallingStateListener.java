package ck.gz.shopnc.java.interfacee;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Watches the phone's call state while started and reports it in the app's own codes:
 * 0 hung up, 1 answered, 2 dialling (an outgoing call), 3 ringing.
 */
public class CallingStateListener extends PhoneStateListener {

    private static final int STATE_HANG_UP = 0;
    private static final int STATE_ANSWERED = 1;
    private static final int STATE_DIALLING = 2;
    private static final int STATE_RINGING = 3;

    private final TelephonyManager telephonyManager;
    private OnCallStateChangedListener onCallStateChangedListener;
    /**
     * The last state TelephonyManager reported, to tell an answered call (ringing first) from an
     * outgoing one.
     */
    private int lastState = TelephonyManager.CALL_STATE_IDLE;

    public CallingStateListener(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public void setOnCallStateChangedListener(OnCallStateChangedListener onCallStateChangedListener) {
        this.onCallStateChangedListener = onCallStateChangedListener;
    }

    public void startListener() {
        telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void stopListener() {
        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public void onCallStateChanged(int state, String number) {
        int previous = lastState;
        lastState = state;
        int code;
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                code = STATE_RINGING;
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                code = previous == TelephonyManager.CALL_STATE_RINGING ? STATE_ANSWERED : STATE_DIALLING;
                break;
            default:
                // The idle state reported on registering is not the end of a call.
                if (previous == TelephonyManager.CALL_STATE_IDLE) {
                    return;
                }
                code = STATE_HANG_UP;
                break;
        }
        if (onCallStateChangedListener != null) {
            onCallStateChangedListener.onCallStateChanged(code, number);
        }
    }

    public interface OnCallStateChangedListener {
        /**
         * @param state  0 hung up, 1 answered, 2 dialling, 3 ringing
         * @param number the caller's number when ringing; may be empty
         */
        void onCallStateChanged(int state, String number);
    }
}
