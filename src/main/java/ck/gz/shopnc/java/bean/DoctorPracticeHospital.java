/*
 * Models a doctor's practice-hospital response: an int state, a message and a DataBean naming a
 * main hospital and three vice hospitals. Each hospital name is paired with an int id. The class
 * only stores and returns values through getters and setters.
 */
package ck.gz.shopnc.java.bean;

public class DoctorPracticeHospital {

    /**
     * state : 1
     * message :
     */

    private DataBean data;
    private int state;
    private String message;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Null until setData runs.
     */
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

    /**
     * Names are Strings and ids are ints, so an unset name is null while an unset id is 0. In the
     * sample above, 0 is the id paired with each empty name.
     */
    public static class DataBean {
        /**
         * doctor_vicehospital1 :
         * doctor_vicehospital2 :
         * doctor_vicehospital1id : 0
         * doctor_vicehospital2id : 0
         * doctor_vicehospital3 :
         * doctor_vicehospital3id : 0
         * doctor_hospitalid : 3
         */

        private String doctor_vicehospital1;
        private String doctor_vicehospital2;
        private int doctor_vicehospital1id;
        private int doctor_vicehospital2id;
        private String doctor_vicehospital3;
        private int doctor_vicehospital3id;
        private int doctor_hospitalid;
        /**
         * The only field absent from the sample above; it pairs with doctor_hospitalid.
         */
        private String doctor_hospital;

        public String getDoctor_vicehospital1() {
            return doctor_vicehospital1;
        }

        public void setDoctor_vicehospital1(String doctor_vicehospital1) {
            this.doctor_vicehospital1 = doctor_vicehospital1;
        }

        public String getDoctor_vicehospital2() {
            return doctor_vicehospital2;
        }

        public void setDoctor_vicehospital2(String doctor_vicehospital2) {
            this.doctor_vicehospital2 = doctor_vicehospital2;
        }

        /**
         * Kept apart from the name, so setting one never changes the other.
         */
        public int getDoctor_vicehospital1id() {
            return doctor_vicehospital1id;
        }

        public void setDoctor_vicehospital1id(int doctor_vicehospital1id) {
            this.doctor_vicehospital1id = doctor_vicehospital1id;
        }

        public int getDoctor_vicehospital2id() {
            return doctor_vicehospital2id;
        }

        public void setDoctor_vicehospital2id(int doctor_vicehospital2id) {
            this.doctor_vicehospital2id = doctor_vicehospital2id;
        }

        public String getDoctor_vicehospital3() {
            return doctor_vicehospital3;
        }

        public void setDoctor_vicehospital3(String doctor_vicehospital3) {
            this.doctor_vicehospital3 = doctor_vicehospital3;
        }

        public int getDoctor_vicehospital3id() {
            return doctor_vicehospital3id;
        }

        public void setDoctor_vicehospital3id(int doctor_vicehospital3id) {
            this.doctor_vicehospital3id = doctor_vicehospital3id;
        }

        /**
         * An int, so a missing main-hospital id reads 0, the same value the empty vice-hospital
         * entries show.
         */
        public int getDoctor_hospitalid() {
            return doctor_hospitalid;
        }

        public void setDoctor_hospitalid(int doctor_hospitalid) {
            this.doctor_hospitalid = doctor_hospitalid;
        }

        public String getDoctor_hospital() {
            return doctor_hospital;
        }

        public void setDoctor_hospital(String doctor_hospital) {
            this.doctor_hospital = doctor_hospital;
        }
    }
}
