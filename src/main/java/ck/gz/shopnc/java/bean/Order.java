/*
 * Wraps the order answer as an int status plus a nested object with the order number as a String;
 * no member does more than store or return it.
 */
package ck.gz.shopnc.java.bean;

/**
 * The answer to placing an order (PurchaseModule2/PlaceAnOrder.do): state 0 and the new order
 * number.
 */
public class Order {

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
         * Kept as a String, so the number is passed on in the form it was set.
         */
        private String orderid;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }
    }
}
