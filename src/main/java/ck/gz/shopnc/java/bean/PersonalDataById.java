/*
 * Holds only the profile data object and has no status field, so nothing in this class tells a
 * failed answer apart from a successful one. The nested object carries name, phone, balance, ID
 * card, avatar, sex and email, and its members only store and return values.
 */
package ck.gz.shopnc.java.bean;

/**
 * The patient's profile (PersonalDataContorller/findPersonalDataById.do); the callers test for
 * "state":0 in the text before parsing.
 */
public class PersonalDataById {

    /**
     * Null until set, and getData returns it as is, so callers must handle null before reading any
     * field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * user_money is the wallet balance as the server writes it; user_sex 0 is male.
     */
    public static class DataBean {

        private String patient_name;
        private String user_phone;
        /**
         * A String rather than a number, so it can be shown without formatting; converting it for
         * arithmetic is left to the caller and can fail on text that is not numeric.
         */
        private String user_money;
        private String user_IDCard;
        private String user_avatar;
        /**
         * An int defaults to 0, so a missing sex reads the same as the value 0.
         */
        private int user_sex;
        private String user_email;

        public String getPatient_name() {
            return patient_name;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getUser_money() {
            return user_money;
        }

        public void setUser_money(String user_money) {
            this.user_money = user_money;
        }

        public String getUser_IDCard() {
            return user_IDCard;
        }

        public void setUser_IDCard(String user_IDCard) {
            this.user_IDCard = user_IDCard;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public int getUser_sex() {
            return user_sex;
        }

        public void setUser_sex(int user_sex) {
            this.user_sex = user_sex;
        }

        public String getUser_email() {
            return user_email;
        }

        public void setUser_email(String user_email) {
            this.user_email = user_email;
        }
    }
}
