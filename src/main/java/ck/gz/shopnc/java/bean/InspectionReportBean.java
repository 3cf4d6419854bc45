package ck.gz.shopnc.java.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The uploaded inspection reports or medical records of an EMR member, state 0 on success.
 */
public class InspectionReportBean {

    private int state;
    private String message;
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
     * One upload: its time and images; type is 1 for an inspection report, 2 for a medical record.
     * Listed as an InspectionReportAdapterM row (type 99).
     */
    public static class DataBean implements MultiItemEntity {

        private int ir_id;
        private String ir_uploadptime;
        private List<String> iri_imageList;
        private int type;

        public int getIr_id() {
            return ir_id;
        }

        public void setIr_id(int ir_id) {
            this.ir_id = ir_id;
        }

        public String getIr_uploadptime() {
            return ir_uploadptime;
        }

        public void setIr_uploadptime(String ir_uploadptime) {
            this.ir_uploadptime = ir_uploadptime;
        }

        public List<String> getIri_imageList() {
            return iri_imageList;
        }

        public void setIri_imageList(List<String> iri_imageList) {
            this.iri_imageList = iri_imageList;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            return 99;
        }
    }
}
