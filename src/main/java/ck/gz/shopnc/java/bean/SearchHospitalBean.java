/*
 * Holds one page of hospitals, each of which doubles as a list row whose type is whatever was last
 * set, so the same class serves for hospital rows and for a footer row.
 */
package ck.gz.shopnc.java.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A page of the hospital library (DoctorOperationPatientApp/SelectHospitalLibrary.do).
 */
public class SearchHospitalBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One hospital; SearchHospitalActivityM sets the row type (99 hospital, 100 footer).
     */
    public static class DataBean implements MultiItemEntity {

        /**
         * Zero until set, as the no-argument constructor leaves it, so a row that is never given a
         * type reports 0.
         */
        private int type;
        private String hospital_name;

        public DataBean() {
        }

        public DataBean(int type) {
            this.type = type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }
}
