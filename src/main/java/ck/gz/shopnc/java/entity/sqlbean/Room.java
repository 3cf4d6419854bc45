package ck.gz.shopnc.java.entity.sqlbean;

import org.litepal.crud.DataSupport;

/**
 * LitePal row of the conversation list: one chat room of a user with its newest message. Rows
 * are queried by userid and roomid and listed newest first by id.
 */
public class Room extends DataSupport {

    /**
     * LitePal's generated primary key.
     */
    private int id;
    private String userId;
    private String roomId;
    private String roomName;
    private String lastMessage;
    private String lastMessageId;
    private String lastMessageTime;
    private int lastMessageType;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastMessageId(String lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public String getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(String lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public int getLastMessageType() {
        return lastMessageType;
    }

    public void setLastMessageType(int lastMessageType) {
        this.lastMessageType = lastMessageType;
    }
}
