/*
 * Holds a news search answer: an int status, a list of items each with a String id and a title,
 * and an outer type with a setter but no getter. Items are list rows whose row type is the value
 * last set, so the same class can stand for results and for a placeholder row.
 */
package ck.gz.shopnc.java.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * News search result (InformationPlatformPatientApp/findPatientAppConsultEntityById.do), state 0
 * on success.
 */
public class SearchMessageList {

    /**
     * Set to 101 by SearchMessageActivity along with its rows; nothing reads it.
     */
    private int type;
    private int state;
    private List<DataBean> data;

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One news item; SearchMessageActivity sets the row type (101 result, 100 "nothing found").
     */
    public static class DataBean implements MultiItemEntity {

        private int type;
        /**
         * A String here, while MessageListBean holds the same kind of id as an int, so code moving
         * ids between the two must convert.
         */
        private String pedn_id;
        private String pedn_title;

        public DataBean() {
        }

        /**
         * Builds a row with only its type set; the id and title stay null.
         */
        public DataBean(int type) {
            this.type = type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPedn_id() {
            return pedn_id;
        }

        public void setPedn_id(String pedn_id) {
            this.pedn_id = pedn_id;
        }

        public String getPedn_title() {
            return pedn_title;
        }

        public void setPedn_title(String pedn_title) {
            this.pedn_title = pedn_title;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }
}
