package ck.gz.shopnc.java.bean;

import java.util.List;

/**
 * SelectFriend.do read by the booking tabs, whose rows carry their own type: 99 for a doctor, 98
 * for the "no doctor" placeholder (see BillingAdapter).
 */
public class DoctorFriendListBean1 {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends DoctorFriendListBean.DataBean {

        private int type;

        public DataBean() {
        }

        public DataBean(int type) {
            this.type = type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }
}
