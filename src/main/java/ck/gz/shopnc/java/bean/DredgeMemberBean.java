package ck.gz.shopnc.java.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Doctors offered for a follow-up membership (PurchaseModule/SearchDoctorByTitle.do), state 200 on
 * success.
 */
public class DredgeMemberBean {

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
     * One doctor with the price of their follow-up service. doctor_professionaltitle is 1 for a
     * chief physician, 2 for an associate chief and 3 for an attending doctor. checked is the
     * row's selection in BindDoctorAdapter (type 99), not part of the JSON.
     */
    public static class DataBean implements MultiItemEntity {

        private int user_id;
        private String user_name;
        private int doctor_professionaltitle;
        private String service_id;
        private String service_money;
        private boolean checked;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public int getDoctor_professionaltitle() {
            return doctor_professionaltitle;
        }

        public void setDoctor_professionaltitle(int doctor_professionaltitle) {
            this.doctor_professionaltitle = doctor_professionaltitle;
        }

        public String getService_id() {
            return service_id;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        public String getService_money() {
            return service_money;
        }

        public void setService_money(String service_money) {
            this.service_money = service_money;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public int getItemType() {
            return 99;
        }
    }
}
