/*
 * Models a doctor-home response: an int state, a message and one DataBean with the doctor's
 * profile, hospitals and patient evaluations. DataBean and its nested PatientevaluationBean both
 * implement MultiItemEntity, so either can sit in a multi-type adapter list. DataBean always
 * reports type 99, while each evaluation reports the type passed to its constructor. The classes
 * only hold values through getters and setters and do no checking.
 */
package ck.gz.shopnc.java.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DoctorHomeBean {


    /**
     * state : 1
     * message :
     */

    private DataBean data;
    /**
     * A plain int, so it reads 0 when never set.
     */
    private int state;
    private String message;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Null until setData runs, so callers must check before reading the profile.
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
     * Holds one doctor's profile. Its fields are declared partly above and partly below the
     * accessors, and Java treats both placements the same.
     */
    public static class DataBean implements MultiItemEntity {
        private String doctor_vicehospital1;
        private String professional_titles;
        private String user_avatar;
        private String doctor_vicehospital2;

        /**
         * Starts at -1, so a room id that nothing assigns reads -1 rather than the int default 0.
         */
        private int room_id=-1;

        public String getDoctor_vicehospital1() {
            return doctor_vicehospital1;
        }

        public void setDoctor_vicehospital1(String doctor_vicehospital1) {
            this.doctor_vicehospital1 = doctor_vicehospital1;
        }

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public String getAssociationofficeinformation() {
            return associationofficeinformation;
        }

        public void setAssociationofficeinformation(String associationofficeinformation) {
            this.associationofficeinformation = associationofficeinformation;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getDoctor_vicehospital2() {
            return doctor_vicehospital2;
        }

        public void setDoctor_vicehospital2(String doctor_vicehospital2) {
            this.doctor_vicehospital2 = doctor_vicehospital2;
        }

        public String getProfessional_titles() {
            return professional_titles;
        }

        public void setProfessional_titles(String professional_titles) {
            this.professional_titles = professional_titles;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getDoctor_vicehospital3() {
            return doctor_vicehospital3;
        }

        public void setDoctor_vicehospital3(String doctor_vicehospital3) {
            this.doctor_vicehospital3 = doctor_vicehospital3;
        }

        public String getDoctor_begood() {
            return doctor_begood;
        }

        public void setDoctor_begood(String doctor_begood) {
            this.doctor_begood = doctor_begood;
        }

        public String getDoctor_hospital() {
            return doctor_hospital;
        }

        public void setDoctor_hospital(String doctor_hospital) {
            this.doctor_hospital = doctor_hospital;
        }

        /**
         * A plain int that reads 0 when never set.
         */
        public int getUser_sex() {
            return user_sex;
        }

        public void setUser_sex(int user_sex) {
            this.user_sex = user_sex;
        }

        public String getDepartments_name() {
            return departments_name;
        }

        public void setDepartments_name(String departments_name) {
            this.departments_name = departments_name;
        }

        public String getDoctor_personalintroduction() {
            return doctor_personalintroduction;
        }

        public void setDoctor_personalintroduction(String doctor_personalintroduction) {
            this.doctor_personalintroduction = doctor_personalintroduction;
        }

        /**
         * Returns the stored list itself, or null when unset, so changes made through it show up
         * in this bean.
         */
        public List<PatientevaluationBean> getPatientevaluation() {
            return patientevaluation;
        }

        public void setPatientevaluation(List<PatientevaluationBean> patientevaluation) {
            this.patientevaluation = patientevaluation;
        }

        /**
         * Returns 99 for every instance, whatever its fields hold, so an adapter puts all
         * DataBeans under one view type. This differs from the 98 that
         * FollowUpDetailIndicatorsAdapter registers.
         */
        @Override
        public int getItemType() {
            return 99;
        }

        private String associationofficeinformation;
        private String user_name;
        private String doctor_vicehospital3;
        private String doctor_begood;
        private String doctor_hospital;
        private int user_sex;
        private String departments_name;
        private String doctor_personalintroduction;
        private List<PatientevaluationBean> patientevaluation;



        /**
         * One patient evaluation (id, score, text, author name, time) plus the adapter view type
         * it reports. Its only constructor takes that type, so code that builds one must choose
         * the view type up front.
         */
        public static class PatientevaluationBean implements MultiItemEntity{
            /**
             * pten_id : 51
             * pten_patientScore : 5
             * pten_patientEvaluate : 医生很好，很负责任。
             * pten_time :
             */

            private int type;

            public int getType() {
                return type;
            }

            /**
             * Changes what getItemType returns from then on.
             */
            public void setType(int type) {
                this.type = type;
            }

            public PatientevaluationBean(int type) {
                this.type = type;
            }

            public String getPten_patientEvaluate() {
                return pten_patientEvaluate;
            }

            public void setPten_patientEvaluate(String pten_patientEvaluate) {
                this.pten_patientEvaluate = pten_patientEvaluate;
            }

            public int getPten_id() {
                return pten_id;
            }

            public void setPten_id(int pten_id) {
                this.pten_id = pten_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            /**
             * A plain int; nothing here limits its range.
             */
            public int getPten_patientScore() {
                return pten_patientScore;
            }

            public void setPten_patientScore(int pten_patientScore) {
                this.pten_patientScore = pten_patientScore;
            }

            /**
             * Kept as a String rather than a date type, so any parsing or formatting is left to
             * callers.
             */
            public String getPten_time() {
                return pten_time;
            }

            public void setPten_time(String pten_time) {
                this.pten_time = pten_time;
            }

            /**
             * Declared after the accessors; the ints read 0 and the Strings null until set.
             */
            private int pten_id;
            private int pten_patientScore;
            private String pten_patientEvaluate;
            private String user_name;
            private String pten_time;

            /**
             * Returns the value from the constructor or setType, so evaluations in one list can
             * use different view types.
             */
            @Override
            public int getItemType() {
                return type;
            }
        }
    }
}
