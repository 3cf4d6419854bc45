/*
 * Carries the news list answer: an int status and a list of items, each an int id and a title. No
 * member does more than store a value or return it as is.
 */
package ck.gz.shopnc.java.bean;

import java.util.List;

/**
 * The health news list (InformationPlatformPatientApp/AllInformation.do), state 0 on success.
 */
public class MessageListBean {

    private int state;
    /**
     * Null until set, so an answer without data leaves it null rather than empty; guard before
     * iterating.
     */
    private List<DataBean> data;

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
     * One news item; pedn_id opens it in MessageContentActivity.
     */
    public static class DataBean {

        private int pedn_id;
        private String pedn_title;

        public int getPedn_id() {
            return pedn_id;
        }

        public void setPedn_id(int pedn_id) {
            this.pedn_id = pedn_id;
        }

        public String getPedn_title() {
            return pedn_title;
        }

        public void setPedn_title(String pedn_title) {
            this.pedn_title = pedn_title;
        }
    }
}
