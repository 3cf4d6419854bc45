package ck.gz.shopnc.java.view;

import ck.gz.shopnc.java.bean.DoctorHomeBean;

import java.util.List;

/**
 * All patient comments on a doctor (PatientFunctionPatientApp/PatientEvaluation.do). A Gson bean,
 * although it lives in the view package.
 */
public class AllComment {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One comment, the same fields as the doctor page's patientevaluation entries.
     */
    public static class DataBean extends DoctorHomeBean.DataBean.PatientevaluationBean {

        public DataBean() {
            super(0);
        }
    }
}
