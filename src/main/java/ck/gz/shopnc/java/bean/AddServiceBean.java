/*
 * Holds the value-added service response: a status, a message and the service list. Each service
 * item inherits DredgeGoldenCardBean's selection flag and item type. The same objects therefore
 * serve as selectable rows, and the adapters write the user's picks back into them.
 */
package ck.gz.shopnc.java.bean;

import java.util.List;

/**
 * Value-added services of a membership level (PurchaseModule/SelectValueAddedService.do), state 200
 * on success.
 */
public class AddServiceBean {

    /**
     * Callers compare this with 200 before they read data.
     */
    private int state;
    private String message;
    /**
     * Returns null until it is set; the list is returned as is, so edits by an adapter change this
     * response's items.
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
     * One service. service_money is text and may hold "起" ("from"); subscribemoney and
     * subscribe_num are also written by the adapters as the user picks a count. Reports item type
     * 90 through DredgeGoldenCardBean.
     */
    public static class DataBean extends DredgeGoldenCardBean {

        /**
         * Kept as text, so compare ids with equals rather than by number.
         */
        private String service_id;
        private String service_name;
        private String service_money;
        /**
         * Text like service_money; any arithmetic on it needs parsing first.
         */
        private String subscribemoney;
        /**
         * A primitive int, so an item the user has not touched counts 0 rather than null.
         */
        private int subscribe_num;
        private String service_picture;

        public String getService_id() {
            return service_id;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public String getService_money() {
            return service_money;
        }

        public void setService_money(String service_money) {
            this.service_money = service_money;
        }

        public String getSubscribemoney() {
            return subscribemoney;
        }

        public void setSubscribemoney(String subscribemoney) {
            this.subscribemoney = subscribemoney;
        }

        /**
         * Read together with the inherited isSelect when totting up an order; the two are set
         * separately.
         */
        public int getSubscribe_num() {
            return subscribe_num;
        }

        public void setSubscribe_num(int subscribe_num) {
            this.subscribe_num = subscribe_num;
        }

        public String getService_picture() {
            return service_picture;
        }

        public void setService_picture(String service_picture) {
            this.service_picture = service_picture;
        }
    }
}
