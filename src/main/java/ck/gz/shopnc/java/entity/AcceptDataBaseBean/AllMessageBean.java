/*
 * Holds one frame of missed chat messages as a list of records. Each record keeps most values as
 * Strings, including ids, time and format, so they must be compared as text; only the own-message
 * flag is an int. No member converts or checks anything.
 */
package ck.gz.shopnc.java.entity.AcceptDataBaseBean;

import java.util.List;

/**
 * The chat server's "madd" frame: the messages the user missed since the last login.
 */
public class AllMessageBean {

    /**
     * Null until set, so check it before iterating.
     */
    private List<MessgelistBean> messgelist;

    public List<MessgelistBean> getMessgelist() {
        return messgelist;
    }

    public void setMessgelist(List<MessgelistBean> messgelist) {
        this.messgelist = messgelist;
    }

    /**
     * One missed message. is_own_say is 1 for the user's own; message_format 1 text, 2 picture,
     * 3 video, 4 share; message_info is the content (JSON for shares); user1 is the sender's id.
     */
    public static class MessgelistBean {

        /**
         * An int that defaults to 0 when missing, which reads the same as a message from someone
         * else.
         */
        private int is_own_say;
        private String message_info;
        /**
         * A String, so test it with equals("2") for a picture, for example; comparing it with the
         * int 2 will not compile.
         */
        private String message_format;
        private String message_id;
        /**
         * Kept as the received text and never parsed, so sorting by it is textual unless the
         * caller converts it.
         */
        private String message_time;
        private String room_id;
        private String room_name;
        private String user1;

        public int getIs_own_say() {
            return is_own_say;
        }

        public void setIs_own_say(int is_own_say) {
            this.is_own_say = is_own_say;
        }

        public String getMessage_info() {
            return message_info;
        }

        public void setMessage_info(String message_info) {
            this.message_info = message_info;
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

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        public String getUser1() {
            return user1;
        }

        public void setUser1(String user1) {
            this.user1 = user1;
        }
    }
}
