/*
 * Holds one response of questionnaire records: an int state, a message and a list of DataBean
 * entries. Each entry has ids for itself, the doctor and the patient, a title, a text, an answer
 * string, an int pp_fillinstatic value and two time strings, pp_sendouttime and pp_fillintime.
 * Every member is a plain getter or setter pair, so values are stored exactly as given with no
 * checks.
 */
package ck.gz.shopnc.java.bean;

import java.util.List;

public class QuestionnaireBean {

    private int state;
    private String message;
    /**
     * Null until setData is called; an empty list is stored as given.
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

        private int doctor_id;
        private int pp_id;
        private String pp_text;
        private int patient_id;
        private String pp_title;
        /**
         * An int with no range check, so any value can be set; it starts at 0 when never set.
         */
        private int pp_fillinstatic;
        private String get_answer;
        /**
         * Times are Strings, so they are neither parsed nor compared as dates here; ordering
         * entries by them compares text.
         */
        private String pp_sendouttime;
        private String pp_fillintime;

        public int getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(int doctor_id) {
            this.doctor_id = doctor_id;
        }

        public int getPp_id() {
            return pp_id;
        }

        public void setPp_id(int pp_id) {
            this.pp_id = pp_id;
        }

        public String getPp_text() {
            return pp_text;
        }

        public void setPp_text(String pp_text) {
            this.pp_text = pp_text;
        }

        public int getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(int patient_id) {
            this.patient_id = patient_id;
        }

        public String getPp_title() {
            return pp_title;
        }

        public void setPp_title(String pp_title) {
            this.pp_title = pp_title;
        }

        public int getPp_fillinstatic() {
            return pp_fillinstatic;
        }

        public void setPp_fillinstatic(int pp_fillinstatic) {
            this.pp_fillinstatic = pp_fillinstatic;
        }

        public String getGet_answer() {
            return get_answer;
        }

        public void setGet_answer(String get_answer) {
            this.get_answer = get_answer;
        }

        public String getPp_sendouttime() {
            return pp_sendouttime;
        }

        public void setPp_sendouttime(String pp_sendouttime) {
            this.pp_sendouttime = pp_sendouttime;
        }

        public String getPp_fillintime() {
            return pp_fillintime;
        }

        public void setPp_fillintime(String pp_fillintime) {
            this.pp_fillintime = pp_fillintime;
        }
    }
}
