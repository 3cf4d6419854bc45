/*
 * Holds a single message record as flat fields: an id, an int time, a room id, a string type,
 * sender and receiver names and ids, a format, two paths, the content and an int flag. Unlike the
 * response classes beside it, it has no state, message or data wrapper and no nested type. Every
 * member is a plain getter or setter pair with no checks, so any String may be null and any int
 * starts at 0.
 */
package ck.gz.shopnc.java.bean;

public class MessageType {

    private String message_id;
    /**
     * An int, so it holds only values from -2147483648 to 2147483647; a time counted in
     * milliseconds would not fit.
     */
    private int message_time;
    private String room_id;
    /**
     * The type here is a String, so code comparing it must use equals rather than ==.
     */
    private String type;
    private String send_user;
    private String send_user_id;
    private String get_user;
    private String get_user_id;
    private String message_format;
    private String path1;
    private String path2;
    private String message_content;
    /**
     * Kept as an int rather than a boolean, so any int value can be stored; nothing limits it to 0
     * or 1.
     */
    private int is_own_say;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSend_user() {
        return send_user;
    }

    public void setSend_user(String send_user) {
        this.send_user = send_user;
    }

    public String getSend_user_id() {
        return send_user_id;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }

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

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public int getMessage_time() {
        return message_time;
    }

    public void setMessage_time(int message_time) {
        this.message_time = message_time;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getMessage_format() {
        return message_format;
    }

    public void setMessage_format(String message_format) {
        this.message_format = message_format;
    }

    public String getPath1() {
        return path1;
    }

    public void setPath1(String path1) {
        this.path1 = path1;
    }

    public String getPath2() {
        return path2;
    }

    public void setPath2(String path2) {
        this.path2 = path2;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public int getIs_own_say() {
        return is_own_say;
    }

    public void setIs_own_say(int is_own_say) {
        this.is_own_say = is_own_say;
    }
}
