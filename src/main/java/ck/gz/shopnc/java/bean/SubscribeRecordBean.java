/*
 * Holds the appointment list answer as a list of appointments, each also a list row. Every
 * appointment reports the same fixed row type, so one kind of row is drawn per entry;
 * SubscribedRecordBean reuses these fields and makes the type settable instead.
 */
package ck.gz.shopnc.java.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The patient's appointments (ReservationPatientApp/ReservationRecord.do).
 */
public class SubscribeRecordBean {

    /**
     * Null until set; there is no status field, so an empty answer and a failed one cannot be told
     * apart here.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One appointment: its id, the doctor, the hospital, the date and the kind of appointment. As a
     * SubscribeRecordAdapter1 row it is type 90.
     */
    public static class DataBean implements MultiItemEntity {

        /**
         * An int that defaults to 0 when absent, which cannot be told apart from a real id of 0.
         */
        private int appointment_id;
        private String user_avatar;
        private String user_name;
        private String hospital_name;
        private int hospital_id;
        /**
         * A String kept in the form it was set; no date parsing or ordering happens here.
         */
        private String appointment_date;
        private String appointment_typeStr;

        public int getAppointment_id() {
            return appointment_id;
        }

        public void setAppointment_id(int appointment_id) {
            this.appointment_id = appointment_id;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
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

        public String getAppointment_date() {
            return appointment_date;
        }

        public void setAppointment_date(String appointment_date) {
            this.appointment_date = appointment_date;
        }

        public String getAppointment_typeStr() {
            return appointment_typeStr;
        }

        public void setAppointment_typeStr(String appointment_typeStr) {
            this.appointment_typeStr = appointment_typeStr;
        }

        @Override
        public int getItemType() {
            // Returns a constant rather than a field, so every entry is the same row kind; a
            // subclass overrides this to make the type variable.
            return 90;
        }
    }
}
