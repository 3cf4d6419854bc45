/*
 * Runs one background thread that every 30 seconds sends a fixed heartbeat message through the
 * App's message sender and records when it was sent. newInstance creates the single instance under
 * the class lock, and the constructor starts the thread itself, so getting the instance is enough
 * to start the sending.
 */
package ck.gz.shopnc.java.utlis;

import ck.gz.shopnc.java.base.App;

public class HeartbeatThead extends Thread {
    private boolean isRunning = true;
    private static HeartbeatThead heartbeatThead;
    private int sendTime = -1;

    public HeartbeatThead() {
        start();
    }

    public synchronized static HeartbeatThead newInstance() {
        if (heartbeatThead == null)
            heartbeatThead = new HeartbeatThead();
        return heartbeatThead;
    }

    @Override
    public void run() {
        super.run();
        while (isRunning) {
            try {


                sleep(30000);
                App.getInstance().getSendMessageUtils().sendMsg("&!@#///%^");
                sendTime = Integer.valueOf(DateUtils.dataOne1(DateUtils.getCurrentTime()));

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
