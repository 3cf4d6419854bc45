/*
 * Holds the follow-up history query: a status and a list of past plans. Each plan is one list row
 * of constant type 99. Its dates and frequency are kept as the text the server sent, with no
 * parsing, so any date arithmetic must parse them first.
 */
package ck.gz.shopnc.java.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Past follow-up plans of an EMR member (FollowUpIndex/QueryEmrMemberFUHistory.do), state 0 on
 * success.
 */
public class FollowUpHistoryBean {

    /**
     * 0 means success; check it before reading data.
     */
    private int state;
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
     * One plan, a FollowUpHistoryAdapterM row (type 99).
     */
    public static class DataBean implements MultiItemEntity {

        /**
         * Numeric id of the EMR member's plan record; stays 0 until set.
         */
        private int stochasticVisit_EmrMember_id;
        private String stochasticVisit_title;
        /**
         * Start and end are separate strings; nothing here checks that the start comes before the
         * end.
         */
        private String startime;
        private String endtime;
        /**
         * Frequency is free text, shown as received.
         */
        private String frequency;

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

        public String getStartime() {
            return startime;
        }

        public void setStartime(String startime) {
            this.startime = startime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        @Override
        public int getItemType() {
            // Every history plan shares this one row type.
            return 99;
        }
    }
}
