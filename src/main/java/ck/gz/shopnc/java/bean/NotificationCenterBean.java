/*
 * Holds one response of notification records: an int state, a message and a list of DataBean
 * entries. Each entry carries an id, content, a time string, an int type with a separate type
 * string, a jump id, user, doctor and member ids, an order id and an int mn_static value. All
 * members are plain getters and setters, so nothing ties the int type to its string form or checks
 * any value.
 */
package ck.gz.shopnc.java.bean;

import java.util.List;

public class NotificationCenterBean {

    private int state;
    private String message;
    /**
     * Null until setData is called; nothing replaces a missing list with an empty one.
     */
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String mn_content;
        private int EmrMembers_id;
        /**
         * An int here, while IndentBean.DataBean keeps doctor_id as a String, so values cannot be
         * moved between the two without conversion.
         */
        private int doctor_id;
        private int jump_id;
        private int user_id;
        /**
         * Stored apart from mn_type; setting one leaves the other unchanged, so both must be set
         * together to stay in step.
         */
        private String mn_type_str;
        private String orderid;
        private int mn_type;
        private String mn_time;
        private int mn_id;
        private int mn_static;

        public int getEmrMembers_id() {
            return EmrMembers_id;
        }

        /**
         * The field name starts with a capital letter, and the getter and setter keep that
         * spelling rather than the usual camel case.
         */
        public void setEmrMembers_id(int EmrMembers_id) {
            this.EmrMembers_id = EmrMembers_id;
        }

        public int getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(int doctor_id) {
            this.doctor_id = doctor_id;
        }

        public String getMn_type_str() {
            return mn_type_str;
        }

        public void setMn_type_str(String mn_type_str) {
            this.mn_type_str = mn_type_str;
        }

        public int getJump_id() {
            return jump_id;
        }

        public void setJump_id(int jump_id) {
            this.jump_id = jump_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getMn_type() {
            return mn_type;
        }

        public void setMn_type(int mn_type) {
            this.mn_type = mn_type;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getMn_time() {
            return mn_time;
        }

        public void setMn_time(String mn_time) {
            this.mn_time = mn_time;
        }

        public String getMn_content() {
            return mn_content;
        }

        public void setMn_content(String mn_content) {
            this.mn_content = mn_content;
        }

        public int getMn_id() {
            return mn_id;
        }

        public void setMn_id(int mn_id) {
            this.mn_id = mn_id;
        }

        public int getMn_static() {
            return mn_static;
        }

        public void setMn_static(int mn_static) {
            this.mn_static = mn_static;
        }
    }
}
