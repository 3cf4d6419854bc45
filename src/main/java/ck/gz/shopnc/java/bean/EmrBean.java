/*
 * Holds a list response: an int state, a String message and a List of DataBean member records.
 * Each DataBean has the same nine member fields as EMRDetailBean's EmrMembersBeanBean, and it also
 * implements MultiItemEntity with the fixed type 99, so the list can be passed straight to a
 * multi-item adapter.
 */
package ck.gz.shopnc.java.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class EmrBean {

    private int state;
    private String message;
    /**
     * Unlike EMRDetailBean, data here is a list. It is null until setData runs, and the getter
     * returns the stored list itself, not a copy.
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

    /**
     * Each record reports type 99 from getItemType, so all rows share one adapter layout whatever
     * their field values.
     */
    public static class DataBean implements MultiItemEntity {

        /**
         * patient_id and emrMember_id are separate ints that both read 0 when unset.
         */
        private int patient_id;
        private String emrMember_name;
        private int emrMember_sex;
        /**
         * The birth and time fields stay raw Strings; no date parsing happens here.
         */
        private String emrMember_birth;
        private String emrMember_phone;
        private String emrMember_allergy;
        private String emrMember_hospitalCard;
        private String emrMember_time;
        private int emrMember_id;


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

        public String getEmrMember_hospitalCard() {
            return emrMember_hospitalCard;
        }

        public void setEmrMember_hospitalCard(String emrMember_hospitalCard) {
            this.emrMember_hospitalCard = emrMember_hospitalCard;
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


        @Override
        public int getItemType() {
            return 99;
        }
    }
}
