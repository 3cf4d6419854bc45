/*
 * Holds one response for a single order: an int state, a message and one DataBean rather than a
 * list. DataBean carries the order id, service name and id, a double amount, payment and order
 * times as strings, a payment method, an int payment state and a user id. Inside DataBean sits a
 * static ValueAddedserviceBean with a doctor id, service name, int money and service id. Every
 * member is a plain getter or setter pair, so no value is checked or derived.
 */
package ck.gz.shopnc.java.bean;

public class OrderDetails {

    private int state;
    /**
     * A single object, not a list as in IndentBean, so it is null until setData is called and
     * callers read its fields directly.
     */
    private DataBean data;
    private String message;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        private String orderForm_serve;
        /**
         * A double here, while ValueAddedserviceBean.money is an int, so moving amounts between
         * them needs explicit conversion, and a cast to int drops any fraction, for example 12.5
         * becoming 12.
         */
        private double orderForm_money;
        private String orderForm_paytime;
        private String orderForm_serveid;
        private int payment_state;
        private String orderid;
        private String paymentmethod;
        private String orderForm_time;
        private int user_id;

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


        public int getPayment_state() {
            return payment_state;
        }

        public void setPayment_state(int payment_state) {
            this.payment_state = payment_state;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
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

        public String getOrderForm_time() {
            return orderForm_time;
        }

        public void setOrderForm_time(String orderForm_time) {
            this.orderForm_time = orderForm_time;
        }


        public String getPaymentmethod() {
            return paymentmethod;
        }

        public void setPaymentmethod(String paymentmethod) {
            this.paymentmethod = paymentmethod;
        }


        public String getOrderForm_serveid() {
            return orderForm_serveid;
        }

        public void setOrderForm_serveid(String orderForm_serveid) {
            this.orderForm_serveid = orderForm_serveid;
        }

        /**
         * Static, so it is built without an enclosing DataBean instance, as new
         * OrderDetails.DataBean.ValueAddedserviceBean().
         */
        public static class ValueAddedserviceBean {

            /**
             * An int, as in NotificationCenterBean, but unlike the String doctor_id in IndentBean.
             */
            private int doctor_id;
            private String serve_name;
            /**
             * Whole units only as an int; its range tops out at 2147483647.
             */
            private int money;
            private String serve_id;

            public int getDoctor_id() {
                return doctor_id;
            }

            public void setDoctor_id(int doctor_id) {
                this.doctor_id = doctor_id;
            }

            public String getServe_name() {
                return serve_name;
            }

            public void setServe_name(String serve_name) {
                this.serve_name = serve_name;
            }

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public String getServe_id() {
                return serve_id;
            }

            public void setServe_id(String serve_id) {
                this.serve_id = serve_id;
            }
        }
    }
}
