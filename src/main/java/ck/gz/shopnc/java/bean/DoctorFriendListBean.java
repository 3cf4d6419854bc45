/*
 * Holds the doctor list: a status and one entry per doctor, each with its shared chat room. Each
 * entry is also a list row of type 99. DoctorFriendListBean1.DataBean reuses these fields but
 * overrides the type.
 */
package ck.gz.shopnc.java.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The patient's doctors (DoctorOperationPatientApp/SelectFriend.do), state 0 on success.
 */
public class DoctorFriendListBean {

    /**
     * 0 means success here; callers check it before reading data.
     */
    private int state;
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One doctor and the chat room shared with them. lastTime is not in the JSON: ShareAdapter
     * fills it from the room's newest stored message. Listed as type 99.
     */
    public static class DataBean implements MultiItemEntity {

        /**
         * Numeric user id, while room_id below is text; the two are not interchangeable.
         */
        private int user_id;
        private String user_name;
        private String user_avatar;
        private String room_id;
        /**
         * Null until ShareAdapter sets it, so code that reads it first must handle null.
         */
        private String lastTime;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        @Override
        public int getItemType() {
            // A constant for this class only; the subclass returns its own stored type (99 or 98),
            // so do not assume 99 for every instance.
            return 99;
        }
    }
}
