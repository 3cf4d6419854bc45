/*
 * Holds one response for a single diary record: an int state, a message and one DataBean. The
 * entry has its own id and a patient id as ints, a text, three image strings, a time and a current
 * time string. Every member is a plain getter or setter pair with no checks.
 */
package ck.gz.shopnc.java.bean;

public class SingleDiaryBean {

    private int state;
    /**
     * A single object, null until setData is called.
     */
    private DataBean data;
    private String message;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        /**
         * The int ids start at 0 when never set.
         */
        private int pd_id;
        private int patient_id;
        /**
         * These six strings start as empty strings, so a new DataBean returns "" rather than null
         * from their getters; passing null to a setter still stores null.
         */
        private String pd_text="";
        private String pd_image1="";
        private String pd_image2="";
        private String pd_image3="";
        private String pd_time="";
        private String currentTime="";

        public int getPd_id() {
            return pd_id;
        }

        public void setPd_id(int pd_id) {
            this.pd_id = pd_id;
        }

        public int getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(int patient_id) {
            this.patient_id = patient_id;
        }

        public String getPd_text() {
            return pd_text;
        }

        public void setPd_text(String pd_text) {
            this.pd_text = pd_text;
        }

        public String getPd_image1() {
            return pd_image1;
        }

        public void setPd_image1(String pd_image1) {
            this.pd_image1 = pd_image1;
        }

        public String getPd_image2() {
            return pd_image2;
        }

        public void setPd_image2(String pd_image2) {
            this.pd_image2 = pd_image2;
        }

        public String getPd_image3() {
            return pd_image3;
        }

        public void setPd_image3(String pd_image3) {
            this.pd_image3 = pd_image3;
        }

        public String getPd_time() {
            return pd_time;
        }

        public void setPd_time(String pd_time) {
            this.pd_time = pd_time;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }
    }
}
