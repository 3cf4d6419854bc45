package ck.gz.shopnc.java.entity.sqlbean;

import org.litepal.crud.DataSupport;

/**
 * LitePal row holding, per user, the time of the newest chat message stored; it is sent as
 * "lastlogin" when the chat connection opens.
 */
public class LoginBean extends DataSupport {

    private String userId;
    private String msgLastTime;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMsgLastTime() {
        return msgLastTime;
    }

    public void setMsgLastTime(String msgLastTime) {
        this.msgLastTime = msgLastTime;
    }
}
