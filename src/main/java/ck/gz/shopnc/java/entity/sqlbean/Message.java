/*
 * Stores one chat message as a LitePal row: extending DataSupport lets an instance save itself,
 * and each field becomes a column. Every message value is held as a String, whereas
 * SingleMessageBean keeps is_own_say, message_format and message_time as ints, so copying one into
 * the other needs a conversion. Besides the message data it keeps room_name, count, msgShowType
 * and isShow.
 */
package ck.gz.shopnc.java.entity.sqlbean;

import org.litepal.crud.DataSupport;

public class Message extends DataSupport {

    /**
     * LitePal treats the int field named id as the table's primary key and fills it in when the
     * row is first saved.
     */
    private int id;
    private String get_user;
    private String get_user_id;
    private String is_own_say;
    private String message_content;
    private String message_format;
    private String message_id;
    private String message_time;
    private String room_id;
    private String room_name;

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    /**
     * Defaults to 0. With LitePal's update, a field left at its Java default is not written, so
     * setting this back to 0 on a saved row needs setToDefault.
     */
    private int msgShowType;

    private String send_user_id;

    private String count;

    /**
     * Despite the is prefix, this returns the String count, which is null until setCount is
     * called.
     */
    public String isCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
    /**
     * Starts false. The same update rule applies, so clearing it on a saved row needs setToDefault
     * rather than setShow(false) alone.
     */
    private boolean isShow = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getMsgShowType() {
        return msgShowType;
    }

    public void setMsgShowType(int msgShowType) {
        this.msgShowType = msgShowType;
    }

    private String type;

    public String getGet_user() {
        return get_user;
    }

    public void setGet_user(String get_user) {
        this.get_user = get_user;
    }

    public String getGet_user_id() {
        return get_user_id;
    }

    public void setGet_user_id(String get_user_id) {
        this.get_user_id = get_user_id;
    }

    public String getIs_own_say() {
        return is_own_say;
    }

    public void setIs_own_say(String is_own_say) {
        this.is_own_say = is_own_say;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public String getMessage_format() {
        return message_format;
    }

    public void setMessage_format(String message_format) {
        this.message_format = message_format;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getMessage_time() {
        return message_time;
    }

    public void setMessage_time(String message_time) {
        this.message_time = message_time;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getSend_user_id() {
        return send_user_id;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds a log-friendly dump of the message fields. room_name, msgShowType, count and isShow
     * do not appear in the output, and null fields print as null.
     */
    @Override
    public String toString() {
        return "Message{" +
                "id=" + id +
                ", get_user='" + get_user + '\'' +
                ", get_user_id='" + get_user_id + '\'' +
                ", is_own_say='" + is_own_say + '\'' +
                ", message_content='" + message_content + '\'' +
                ", message_format='" + message_format + '\'' +
                ", message_id='" + message_id + '\'' +
                ", message_time='" + message_time + '\'' +
                ", room_id='" + room_id + '\'' +
                ", send_user_id='" + send_user_id + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
