/*
 * Holds one response of order records: an int state, a message string and a list of DataBean
 * entries, each describing one order with its ids, times, service, payment state, amount and a
 * type. All members are plain fields with getters and setters, so nothing is checked or derived
 * when a value is set. DataBean implements the BaseRecyclerViewAdapterHelper MultiItemEntity
 * interface, so a multi-item adapter can read each entry's type to choose a layout for its row.
 */
package ck.gz.shopnc.java.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class IndentBean {

    private int state;
    private String message;
    /**
     * Stays null until setData is called, so callers should check it before iterating; an empty
     * list is kept as given.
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
     * Static nested class, so an entry can be built without an IndentBean, as new
     * IndentBean.DataBean().
     */
    public static class DataBean implements MultiItemEntity {

        private String doctor_id;
        private String orderid;
        private String orderForm_paytime;
        private int pof_id;
        private String orderForm_time;
        private String orderForm_serve;
        private String orderForm_serveid;
        private int payment_state;
        /**
         * Stored as a double, so amounts are binary approximations; for example 0.1 plus 0.2 gives
         * 0.30000000000000004, which matters if values are summed or compared.
         */
        private double orderForm_money;
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getOrderForm_serve() {
            return orderForm_serve;
        }

        public void setOrderForm_serve(String orderForm_serve) {
            this.orderForm_serve = orderForm_serve;
        }

        public double getOrderForm_money() {
            return orderForm_money;
        }

        public void setOrderForm_money(double orderForm_money) {
            this.orderForm_money = orderForm_money;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public int getPayment_state() {
            return payment_state;
        }

        public void setPayment_state(int payment_state) {
            this.payment_state = payment_state;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getOrderForm_paytime() {
            return orderForm_paytime;
        }

        public void setOrderForm_paytime(String orderForm_paytime) {
            this.orderForm_paytime = orderForm_paytime;
        }

        public int getPof_id() {
            return pof_id;
        }

        public void setPof_id(int pof_id) {
            this.pof_id = pof_id;
        }

        public String getOrderForm_time() {
            return orderForm_time;
        }

        public void setOrderForm_time(String orderForm_time) {
            this.orderForm_time = orderForm_time;
        }

        public String getOrderForm_serveid() {
            return orderForm_serveid;
        }

        public void setOrderForm_serveid(String orderForm_serveid) {
            this.orderForm_serveid = orderForm_serveid;
        }

        /**
         * Returns the same field as getType, so a call to setType also changes which item type an
         * adapter sees for this entry; an unset type is 0.
         */
        @Override
        public int getItemType() {
            return type;
        }
    }
}
