package ck.gz.shopnc.java.bean;

import java.util.List;

/**
 * The imaging records of an EMR member (EmrMembersRecord/findImageologicalDiagnosis_Emr.do), state
 * 0 on success.
 */
public class ImageDataBean {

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
     * One record, the same fields as FollowDetailBean's imaging entity. ImageDataFragment lists
     * copies of the parsed records with the row type it picks: 98 for the first record of an upload
     * time (with its header), 99 for the others.
     */
    public static class DataBean extends FollowDetailBean.DataBean.ImageologicalDiagnosisEmrEntityBean {

        private int type;

        public DataBean() {
        }

        public DataBean(int type, DataBean record) {
            this.type = type;
            setImageologicalDiagnosis_id(record.getImageologicalDiagnosis_id());
            setIr_id(record.getIr_id());
            setClassify(record.getClassify());
            setRemarks(record.getRemarks());
            setEmrMembers_id(record.getEmrMembers_id());
            setIr_uploadptime(record.getIr_uploadptime());
            setImagesList(record.getImagesList());
        }

        @Override
        public int getItemType() {
            return type;
        }
    }
}
