/*
 * Holds one detailed record response as plain mutable objects: an outer object with an int state,
 * a String message and a single DataBean, where DataBean holds one member profile plus four lists.
 * Each list element type, and the TimeDataBean rows nested inside the medication entries,
 * implements MultiItemEntity from the BaseRecyclerViewAdapterHelper library, so the entries can go
 * straight into a multi-item RecyclerView adapter, and each reports the fixed type 99. No method
 * validates, copies or fills in defaults: unset ints read 0 and unset Strings, objects and lists
 * read null, so callers must check for null before use.
 */
package ck.gz.shopnc.java.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Outer response object. The class stores state and message without reading them, so any meaning
 * their values carry is decided by the code that consumes this object.
 */
public class EMRDetailBean {

    /**
     * Defaults to 0 until setState is called, so a never-assigned state cannot be told apart from
     * an assigned 0.
     */
    private int state;
    /**
     * A single DataBean rather than a list, unlike EmrBean's data; it stays null until setData is
     * called, and every nested access must check it first.
     */
    private DataBean data;
    /**
     * Free text returned as given; nothing here trims it or substitutes a default.
     */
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

    /**
     * Groups everything for one member: one profile bean and four lists, each set on its own, so
     * any of them may be null while the others are filled. Setters store the list reference they
     * are given and getters return that same list, so a change made through a getter is seen by
     * every holder of the list.
     */
    public static class DataBean {

        /**
         * This is the only non-list member of DataBean, and its type does not implement
         * MultiItemEntity, so it cannot be added to a multi-item adapter as it stands.
         */
        private EmrMembersBeanBean EmrMembersBean;
        /**
         * Each list is null until its setter runs. A null list and an empty list are different
         * states, so code that iterates these lists must handle both.
         */
        private List<PatientillnessListBean> patientillnessList;
        private List<DiseaseHistoryListBean> diseaseHistoryList;
        private List<PatientMedicationListBean> patientMedicationList;
        private List<StochasticVisitEmrMemberListBean> stochasticVisitEmrMemberList;

        /**
         * Returns the stored profile reference directly; it is null if setEmrMembersBean was never
         * called.
         */
        public EmrMembersBeanBean getEmrMembersBean() {
            return EmrMembersBean;
        }

        public void setEmrMembersBean(EmrMembersBeanBean EmrMembersBean) {
            this.EmrMembersBean = EmrMembersBean;
        }

        public List<PatientMedicationListBean> getPatientMedicationList() {
            return patientMedicationList;
        }

        public void setPatientMedicationList(List<PatientMedicationListBean> patientMedicationList) {
            this.patientMedicationList = patientMedicationList;
        }

        public List<DiseaseHistoryListBean> getDiseaseHistoryList() {
            return diseaseHistoryList;
        }

        public void setDiseaseHistoryList(List<DiseaseHistoryListBean> diseaseHistoryList) {
            this.diseaseHistoryList = diseaseHistoryList;
        }

        public List<StochasticVisitEmrMemberListBean> getStochasticVisitEmrMemberList() {
            return stochasticVisitEmrMemberList;
        }

        public void setStochasticVisitEmrMemberList(List<StochasticVisitEmrMemberListBean> stochasticVisitEmrMemberList) {
            this.stochasticVisitEmrMemberList = stochasticVisitEmrMemberList;
        }

        public List<PatientillnessListBean> getPatientillnessList() {
            return patientillnessList;
        }

        public void setPatientillnessList(List<PatientillnessListBean> patientillnessList) {
            this.patientillnessList = patientillnessList;
        }

        /**
         * Flat member profile with the same nine fields as EmrBean.DataBean, but without
         * MultiItemEntity, so it has no item type.
         */
        public static class EmrMembersBeanBean {
            /**
             * emrMember_id and patient_id are separate ints that both default to 0, so an id of 0
             * cannot be told apart from an id that was never set.
             */
            private int emrMember_id;
            private String emrMember_name;
            /**
             * Stored as an int code; this class gives no meaning to any particular value.
             */
            private int emrMember_sex;
            private String emrMember_phone;
            private String emrMember_allergy;
            private String emrMember_hospitalCard;
            /**
             * emrMember_birth and emrMember_time are kept as raw Strings; no date parsing or
             * format check happens in this class.
             */
            private String emrMember_birth;
            private String emrMember_time;
            private int patient_id;

            public int getPatient_id() {
                return patient_id;
            }

            public void setPatient_id(int patient_id) {
                this.patient_id = patient_id;
            }

            public String getEmrMember_birth() {
                return emrMember_birth;
            }

            public void setEmrMember_birth(String emrMember_birth) {
                this.emrMember_birth = emrMember_birth;
            }

            public String getEmrMember_time() {
                return emrMember_time;
            }

            public void setEmrMember_time(String emrMember_time) {
                this.emrMember_time = emrMember_time;
            }

            public int getEmrMember_id() {
                return emrMember_id;
            }

            public void setEmrMember_id(int emrMember_id) {
                this.emrMember_id = emrMember_id;
            }

            public String getEmrMember_name() {
                return emrMember_name;
            }

            public void setEmrMember_name(String emrMember_name) {
                this.emrMember_name = emrMember_name;
            }

            public int getEmrMember_sex() {
                return emrMember_sex;
            }

            public void setEmrMember_sex(int emrMember_sex) {
                this.emrMember_sex = emrMember_sex;
            }

            public String getEmrMember_phone() {
                return emrMember_phone;
            }

            public void setEmrMember_phone(String emrMember_phone) {
                this.emrMember_phone = emrMember_phone;
            }

            public String getEmrMember_allergy() {
                return emrMember_allergy;
            }

            public void setEmrMember_allergy(String emrMember_allergy) {
                this.emrMember_allergy = emrMember_allergy;
            }

            public String getEmrMember_hospitalCard() {
                return emrMember_hospitalCard;
            }

            public void setEmrMember_hospitalCard(String emrMember_hospitalCard) {
                this.emrMember_hospitalCard = emrMember_hospitalCard;
            }
        }

        /**
         * Entry type of patientillnessList, holding an id, two ints linking it to a member and
         * patient, and two free-text Strings.
         */
        public static class PatientillnessListBean implements MultiItemEntity {
            private int emrMembers_id;
            private int pi_id;
            /**
             * Typed Object rather than the int used for patient_id in the sibling beans, so it can
             * hold null or a value of any type; a caller wanting a number must check the runtime
             * type and cast before using it.
             */
            private Object patient_id;
            private String pi_diagnostictime;
            private String pi_diagnosticdescription;

            /**
             * Returns the constant 99 whatever the fields hold, so an adapter that picks layouts
             * by item type gives every illness entry the same layout as every other 99 bean in
             * this file.
             */
            @Override
            public int getItemType() {
                return 99;
            }

            public int getPi_id() {
                return pi_id;
            }

            public void setPi_id(int pi_id) {
                this.pi_id = pi_id;
            }

            public Object getPatient_id() {
                return patient_id;
            }

            public void setPatient_id(Object patient_id) {
                this.patient_id = patient_id;
            }

            public String getPi_diagnostictime() {
                return pi_diagnostictime;
            }

            public void setPi_diagnostictime(String pi_diagnostictime) {
                this.pi_diagnostictime = pi_diagnostictime;
            }

            public String getPi_diagnosticdescription() {
                return pi_diagnosticdescription;
            }

            public void setPi_diagnosticdescription(String pi_diagnosticdescription) {
                this.pi_diagnosticdescription = pi_diagnosticdescription;
            }

            public int getEmrMembers_id() {
                return emrMembers_id;
            }

            public void setEmrMembers_id(int emrMembers_id) {
                this.emrMembers_id = emrMembers_id;
            }
        }

        /**
         * Entry type of diseaseHistoryList. It carries its own patient_id and emrMembers_id
         * alongside di_id, so a single entry keeps both link ids even after it is taken out of the
         * list.
         */
        public static class DiseaseHistoryListBean implements MultiItemEntity {
            private int di_id;
            private int patient_id;
            /**
             * The time and the three descriptive fields below are stored exactly as given; none is
             * parsed or checked for emptiness.
             */
            private String di_occurrencetime;
            private String di_diseasename;
            private String di_treatmentmethods;
            private String di_efficacyevaluation;
            private int emrMembers_id;

            public int getDi_id() {
                return di_id;
            }

            public void setDi_id(int di_id) {
                this.di_id = di_id;
            }

            public int getPatient_id() {
                return patient_id;
            }

            public void setPatient_id(int patient_id) {
                this.patient_id = patient_id;
            }

            public String getDi_occurrencetime() {
                return di_occurrencetime;
            }

            public void setDi_occurrencetime(String di_occurrencetime) {
                this.di_occurrencetime = di_occurrencetime;
            }

            public String getDi_diseasename() {
                return di_diseasename;
            }

            public void setDi_diseasename(String di_diseasename) {
                this.di_diseasename = di_diseasename;
            }

            public String getDi_treatmentmethods() {
                return di_treatmentmethods;
            }

            public void setDi_treatmentmethods(String di_treatmentmethods) {
                this.di_treatmentmethods = di_treatmentmethods;
            }

            public String getDi_efficacyevaluation() {
                return di_efficacyevaluation;
            }

            public void setDi_efficacyevaluation(String di_efficacyevaluation) {
                this.di_efficacyevaluation = di_efficacyevaluation;
            }

            public int getEmrMembers_id() {
                return emrMembers_id;
            }

            public void setEmrMembers_id(int emrMembers_id) {
                this.emrMembers_id = emrMembers_id;
            }

            /**
             * Same fixed type 99 as the other EMR entries, so these rows cannot be told apart from
             * illness rows by item type alone.
             */
            @Override
            public int getItemType() {
                return 99;
            }
        }

        /**
         * Two-level entry: one timeName String paired with a list of TimeDataBean rows. Both this
         * outer bean and each inner row report type 99, so an adapter cannot separate the two
         * levels by item type; it must use the object's class instead.
         */
        public static class PatientMedicationListBean implements MultiItemEntity {

            private String timeName;
            /**
             * Null until setTimeData runs; this bean never creates, sorts or filters the list, so
             * row order is whatever order the stored list has.
             */
            private List<TimeDataBean> timeData;

            @Override
            public int getItemType() {
                return 99;
            }

            public String getTimeName() {
                return timeName;
            }

            public void setTimeName(String timeName) {
                this.timeName = timeName;
            }

            public List<TimeDataBean> getTimeData() {
                return timeData;
            }

            public void setTimeData(List<TimeDataBean> timeData) {
                this.timeData = timeData;
            }

            /**
             * One row inside a PatientMedicationListBean: two int ids plus four Strings kept
             * unparsed.
             */
            public static class TimeDataBean implements MultiItemEntity {
                /**
                 * The field name starts with a capital E while its accessors are getEmrMembers_id
                 * and setEmrMembers_id; both accessors read and write this field directly.
                 */
                private int EmrMembers_id;
                private int pm_id;
                private String pm_endtime;
                /**
                 * pm_statrtime and pm_endtime are independent Strings; nothing here checks that
                 * either is set or that one comes before the other.
                 */
                private String pm_statrtime;
                private String pm_inputtime;
                private String pm_drugname;

                public int getPm_id() {
                    return pm_id;
                }

                public void setPm_id(int pm_id) {
                    this.pm_id = pm_id;
                }

                public int getEmrMembers_id() {
                    return EmrMembers_id;
                }

                public void setEmrMembers_id(int EmrMembers_id) {
                    this.EmrMembers_id = EmrMembers_id;
                }

                public String getPm_endtime() {
                    return pm_endtime;
                }

                public void setPm_endtime(String pm_endtime) {
                    this.pm_endtime = pm_endtime;
                }

                public String getPm_statrtime() {
                    return pm_statrtime;
                }

                public void setPm_statrtime(String pm_statrtime) {
                    this.pm_statrtime = pm_statrtime;
                }

                public String getPm_inputtime() {
                    return pm_inputtime;
                }

                public void setPm_inputtime(String pm_inputtime) {
                    this.pm_inputtime = pm_inputtime;
                }

                public String getPm_drugname() {
                    return pm_drugname;
                }

                public void setPm_drugname(String pm_drugname) {
                    this.pm_drugname = pm_drugname;
                }

                /**
                 * Returns 99 like its enclosing bean, so rows and their groups share one item
                 * type.
                 */
                @Override
                public int getItemType() {
                    return 99;
                }
            }
        }

        /**
         * Entry type of stochasticVisitEmrMemberList. It has the same eight fields as
         * FollowDetailBean's StochasticVisitEmrMemberBeanBean, except that presentStochasticNum is
         * a String here and an int there.
         */
        public static class StochasticVisitEmrMemberListBean implements MultiItemEntity {

            private int stochasticVisit_EmrMember_id;
            private String stochasticVisit_title;
            /**
             * periodInterval and period are plain ints with no range check; 0 and negative values
             * are stored as given.
             */
            private int periodInterval;
            private int period;
            /**
             * Kept as a String, so any numeric use needs parsing: Integer.parseInt("3") gives 3,
             * while a null or non-numeric value throws NumberFormatException when it is parsed.
             */
            private String presentStochasticNum;
            private String stochasticNumTime;
            private String treatmen;
            private int emrMembers_id;

            public String getPresentStochasticNum() {
                return presentStochasticNum;
            }

            public void setPresentStochasticNum(String presentStochasticNum) {
                this.presentStochasticNum = presentStochasticNum;
            }

            public String getStochasticNumTime() {
                return stochasticNumTime;
            }

            public void setStochasticNumTime(String stochasticNumTime) {
                this.stochasticNumTime = stochasticNumTime;
            }

            public int getStochasticVisit_EmrMember_id() {
                return stochasticVisit_EmrMember_id;
            }

            public void setStochasticVisit_EmrMember_id(int stochasticVisit_EmrMember_id) {
                this.stochasticVisit_EmrMember_id = stochasticVisit_EmrMember_id;
            }

            public String getStochasticVisit_title() {
                return stochasticVisit_title;
            }

            public void setStochasticVisit_title(String stochasticVisit_title) {
                this.stochasticVisit_title = stochasticVisit_title;
            }

            public int getPeriodInterval() {
                return periodInterval;
            }

            public void setPeriodInterval(int periodInterval) {
                this.periodInterval = periodInterval;
            }

            public int getPeriod() {
                return period;
            }

            public void setPeriod(int period) {
                this.period = period;
            }

            public String getTreatmen() {
                return treatmen;
            }

            public void setTreatmen(String treatmen) {
                this.treatmen = treatmen;
            }

            public int getEmrMembers_id() {
                return emrMembers_id;
            }

            public void setEmrMembers_id(int emrMembers_id) {
                this.emrMembers_id = emrMembers_id;
            }

            /**
             * Fixed type 99, shared with every other list entry in this file.
             */
            @Override
            public int getItemType() {
                return 99;
            }
        }
    }
}
