/*
 * Holds the bill query: only a list of lines, with no status field. Each line reports the constant
 * type 99. That lets the multi-type adapter from the BaseRecyclerViewAdapterHelper library pick
 * the one layout registered for it.
 */
package ck.gz.shopnc.java.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The wallet bill (WalletModular/QueryBill.do).
 */
public class BillBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One bill line, shown as a BillAdapterM row (type 99).
     */
    public static class DataBean implements MultiItemEntity {

        /**
         * Amount, remark and time are all strings, shown as received with no parsing or formatting
         * here.
         */
        private String money;
        private String remarkStr;
        private String time;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getRemarkStr() {
            return remarkStr;
        }

        public void setRemarkStr(String remarkStr) {
            this.remarkStr = remarkStr;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        @Override
        public int getItemType() {
            // Every bill line shares this one type; an adapter without a layout registered for 99
            // cannot show it.
            return 99;
        }
    }
}
