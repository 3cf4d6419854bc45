package ck.gz.shopnc.java.entity.sqlbean;

import org.litepal.crud.DataSupport;

/**
 * LitePal row remembering where the voice file of a chat message was saved.
 */
public class Voice extends DataSupport {

    private String messageId;
    private String voicePath;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }
}
