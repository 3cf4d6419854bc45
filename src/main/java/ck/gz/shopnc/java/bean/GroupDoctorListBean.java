package ck.gz.shopnc.java.bean;

import java.util.List;

/**
 * The doctors of a group chat room (DocAppSide/SelectRoomMemberShipInformation.do).
 */
public class GroupDoctorListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<DoctorListBean> doctorList;

        public List<DoctorListBean> getDoctorList() {
            return doctorList;
        }

        public void setDoctorList(List<DoctorListBean> doctorList) {
            this.doctorList = doctorList;
        }

        /**
         * One doctor: user_id, user_name and user_avatar, listed as type 99 like a friend row.
         */
        public static class DoctorListBean extends DoctorFriendListBean.DataBean {
        }
    }
}
