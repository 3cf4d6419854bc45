/*
 * Holds the bank card query: a status and the list of cards. Each card carries only a numeric id
 * and a name string.
 */
package ck.gz.shopnc.java.bean;

import java.util.List;

/**
 * The user's bank cards (UserModule/QueryBankCard.do), state 0 on success.
 */
public class BankCard {

    /**
     * Unlike AddServiceBean, success here is 0, not 200.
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

    public static class DataBean {

        /**
         * Stays 0 until set, so 0 cannot tell a missing id from a real one.
         */
        private int b_id;
        private String c_name;

        public int getB_id() {
            return b_id;
        }

        public void setB_id(int b_id) {
            this.b_id = b_id;
        }

        public String getC_name() {
            return c_name;
        }

        public void setC_name(String c_name) {
            this.c_name = c_name;
        }
    }
}
