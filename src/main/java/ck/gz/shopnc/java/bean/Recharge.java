/*
 * Holds the last top-up answer: an int status, then a payment method code, the amount as text and
 * bank card details nested one level deeper. No member computes anything; each getter returns the
 * stored value.
 */
package ck.gz.shopnc.java.bean;

/**
 * The user's last wallet top-up (WalletModular/QueryLastPayment.do), state 0 on success.
 * paymentmethod starts with W (WeChat), Z (Alipay) or Y (bank card, then bankcard is set).
 */
public class Recharge {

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
         * Only its leading letter carries meaning; a null or empty value has no leading letter, so
         * check its length before reading it.
         */
        private String paymentmethod;
        /**
         * Kept as text; parse it only where arithmetic is needed.
         */
        private String money;
        /**
         * Only promised for the bank card method; guard against null before reading its fields.
         */
        private BankcardBean bankcard;

        public String getPaymentmethod() {
            return paymentmethod;
        }

        public void setPaymentmethod(String paymentmethod) {
            this.paymentmethod = paymentmethod;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public BankcardBean getBankcard() {
            return bankcard;
        }

        public void setBankcard(BankcardBean bankcard) {
            this.bankcard = bankcard;
        }

        public static class BankcardBean {

            /**
             * Card number, holder name and ID card number, all stored as the Strings that were
             * set, with no masking done here.
             */
            private String b_card;
            private String b_name;
            private String id_card;

            public String getB_card() {
                return b_card;
            }

            public void setB_card(String b_card) {
                this.b_card = b_card;
            }

            public String getB_name() {
                return b_name;
            }

            public void setB_name(String b_name) {
                this.b_name = b_name;
            }

            public String getId_card() {
                return id_card;
            }

            public void setId_card(String id_card) {
                this.id_card = id_card;
            }
        }
    }
}
