/*
 * Holds one appointment's details: an int status, a message, and a data object with the
 * appointment's id, state, kind, a name, the date, the hospital's name and id, a doctor id and an
 * editing time. Unlike the list entry, it is not a list row and reports no row type. It only
 * stores values; any countdown or state handling is left to the code that reads it.
 */
package ck.gz.shopnc.java.bean;

/**
 * One appointment (ReservationPatientApp/getReservationRecordDetails.do), state 0 on success.
 */
public class SubscribeRecordDetails {

    private int state;
    /**
     * The server's text for the answer, useful when the status is not 0; it stays null if never
     * set.
     */
    private String message;
    /**
     * Null until set; guard it before reading any field.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * appointment_state: 1, 2 or 3 (see SubscribeRecordDetailsActivity); appointment_editing_time
     * is the countdown, in seconds, during which the appointment can still be changed.
     */
    public static class DataBean {

        private int appointment_id;
        /**
         * Stored as a raw int with no validation, so an unexpected value passes through unchanged.
         */
        private int appointment_state;
        private String appointment_typeStr;
        private String user_name;
        private String appointment_date;
        private String hospital_name;
        private int hospital_id;
        private int doctor_userid;
        /**
         * A snapshot of the time left when the answer was set; nothing here counts it down, so a
         * reader must track elapsed time itself: a value of 300 read now means 240 seconds are
         * left a minute later.
         */
        private int appointment_editing_time;

        public int getAppointment_id() {
            return appointment_id;
        }

        public void setAppointment_id(int appointment_id) {
            this.appointment_id = appointment_id;
        }

        public int getAppointment_state() {
            return appointment_state;
        }

        public void setAppointment_state(int appointment_state) {
            this.appointment_state = appointment_state;
        }

        public String getAppointment_typeStr() {
            return appointment_typeStr;
        }

        public void setAppointment_typeStr(String appointment_typeStr) {
            this.appointment_typeStr = appointment_typeStr;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getAppointment_date() {
            return appointment_date;
        }

        public void setAppointment_date(String appointment_date) {
            this.appointment_date = appointment_date;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public int getHospital_id() {
            return hospital_id;
        }

        public void setHospital_id(int hospital_id) {
            this.hospital_id = hospital_id;
        }

        public int getDoctor_userid() {
            return doctor_userid;
        }

        public void setDoctor_userid(int doctor_userid) {
            this.doctor_userid = doctor_userid;
        }

        public int getAppointment_editing_time() {
            return appointment_editing_time;
        }

        public void setAppointment_editing_time(int appointment_editing_time) {
            this.appointment_editing_time = appointment_editing_time;
        }
    }
}
