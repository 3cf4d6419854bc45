/*
 * Holds a search answer split into two lists, group rooms and doctors, where each element also
 * serves as a row of a multi-type list. Group rows report a fixed row type, while doctor rows
 * report a type field that defaults to 88 and can be replaced through the one-argument
 * constructor. Both kinds carry an isShow flag that is only ever changed from outside through
 * setShow; nothing here computes it.
 */
package ck.gz.shopnc.java.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Search result over the patient's group rooms and doctors
 * (DoctorOperationPatientApp/SelectFriendsOrGroup.do), state 0 on success. Both kinds are rows of
 * SearchDoctorAdapter; isShow marks the first row of each section, which shows the section title.
 */
public class PersonalGroupBean {

    private int state;
    private DataBean data;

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

    public static class DataBean {

        /**
         * Both lists are null until set, so a caller must guard each one before iterating.
         */
        private List<GroupBean> group;
        private List<PersonalBean> personal;

        public List<GroupBean> getGroup() {
            return group;
        }

        public void setGroup(List<GroupBean> group) {
            this.group = group;
        }

        public List<PersonalBean> getPersonal() {
            return personal;
        }

        public void setPersonal(List<PersonalBean> personal) {
            this.personal = personal;
        }

        /**
         * A group room, type 89 (SearchDoctorAdapter.TYPE_FOOTER2).
         */
        public static class GroupBean implements MultiItemEntity {

            private int room_id;
            private String room_name;
            /**
             * Defaults to false and only setShow changes it, so whoever builds the list has to
             * mark the section's first row itself.
             */
            private boolean isShow;

            public int getRoom_id() {
                return room_id;
            }

            public void setRoom_id(int room_id) {
                this.room_id = room_id;
            }

            public String getRoom_name() {
                return room_name;
            }

            public void setRoom_name(String room_name) {
                this.room_name = room_name;
            }

            public boolean isShow() {
                return isShow;
            }

            public void setShow(boolean show) {
                this.isShow = show;
            }

            @Override
            public int getItemType() {
                // Fixed, so a group row can never take another row type; there is no type field or
                // setter to change it.
                return 89;
            }
        }

        /**
         * A doctor, type 88 (SearchDoctorAdapter.TYPE_NORMAL2); SearchDoctorActivity builds one
         * with type 90 (TYPE_EMPTY) as the "nothing found" row.
         */
        public static class PersonalBean implements MultiItemEntity {

            /**
             * Defaults to 88, so any row made with the no-argument constructor reports the doctor
             * type; only the int constructor changes it and there is no setter.
             */
            private int type = 88;
            private int room_id;
            private String user_name;
            private String user_avatar;
            private boolean isShow;

            public PersonalBean() {
            }

            /**
             * Used for rows that are not doctors: new PersonalBean(90) gives a row whose
             * getItemType returns 90, with every other field null, zero or false.
             */
            public PersonalBean(int type) {
                this.type = type;
            }

            public int getRoom_id() {
                return room_id;
            }

            public void setRoom_id(int room_id) {
                this.room_id = room_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public boolean isShow() {
                return isShow;
            }

            public void setShow(boolean show) {
                this.isShow = show;
            }

            @Override
            public int getItemType() {
                return type;
            }
        }
    }
}
