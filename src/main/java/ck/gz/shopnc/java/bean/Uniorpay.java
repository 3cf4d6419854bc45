package ck.gz.shopnc.java.bean;

/**
 * The answer to a UnionPay top-up order: state 0 and the transaction number (tn) handed to the
 * UnionPay SDK.
 */
public class Uniorpay {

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

        private String tn;

        public String getTn() {
            return tn;
        }

        public void setTn(String tn) {
            this.tn = tn;
        }
    }
}
