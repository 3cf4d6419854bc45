/*
 * Carries one message record as eleven fields with a getter and a setter each. Nothing is computed
 * or checked, so each field holds exactly what was last set, null included.
 */
package ck.gz.shopnc.java.entity.AcceptDataBaseBean;

public class SingleMessageBean {

    private String get_user;
    private String get_user_id;
    /**
     * is_own_say, message_format and message_time are ints here, so an unset value reads as 0
     * rather than null. Message in the sqlbean package keeps the same-named values as Strings, so
     * copying between the two needs a conversion such as String.valueOf.
     */
    private int is_own_say;
    private String message_content;
    private int message_format;
    private String message_id;
    /**
     * An int holds at most 2147483647, so only time values within that range fit in this field.
     */
    private int message_time;
    private String room_id;
    private String send_user;
    private String send_user_id;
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

    public int getIs_own_say() {
        return is_own_say;
    }

    public void setIs_own_say(int is_own_say) {
        this.is_own_say = is_own_say;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public int getMessage_format() {
        return message_format;
    }

    public void setMessage_format(int message_format) {
        this.message_format = message_format;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
