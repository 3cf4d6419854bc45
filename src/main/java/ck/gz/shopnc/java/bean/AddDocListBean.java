/*
 * Wraps one map from string keys to RecommdDoctorListBean entries; the map is null until
 * setmAddDocListBean is called.
 */
package ck.gz.shopnc.java.bean;

import java.util.Map;

public class AddDocListBean {
    private Map<String,RecommdDoctorListBean> mAddDocListBean;

    public Map<String, RecommdDoctorListBean> getmAddDocListBean() {
        return mAddDocListBean;
    }

    public void setmAddDocListBean(Map<String, RecommdDoctorListBean> mAddDocListBean) {
        this.mAddDocListBean = mAddDocListBean;
    }
}
