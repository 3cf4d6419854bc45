package ck.gz.shopnc.java.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The patient's diary list (PersonalDataContorller/findPatientDiaryBeanById.do).
 */
public class DiaryBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One diary entry, the same fields as SingleDiaryBean's. The row type (90 to 94, see
     * DiaryAdapter) is set by MyDiaryActivity from the number of images.
     */
    public static class DataBean extends SingleDiaryBean.DataBean implements MultiItemEntity {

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
