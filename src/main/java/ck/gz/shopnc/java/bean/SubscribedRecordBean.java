package ck.gz.shopnc.java.bean;

import java.util.List;

/**
 * One page of the patient's appointments in one state (ReservationRecord.do with state and
 * pageCurrent), state 0 on success.
 */
public class SubscribedRecordBean {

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
     * An appointment as in SubscribeRecordBean. The tabs set the row type of
     * SubscribeRecordAdapter2: 90 an appointment, 91 the "no appointment" row.
     */
    public static class DataBean extends SubscribeRecordBean.DataBean {

        private int type;

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }
}
