/*
 * Same list as InspectionReportFragment, but it loads type "3" instead of "1".
 */
package ck.gz.shopnc.java.ui.fragment.chat;

/**
 * 影像资料页的"病历"标签：与检查报告相同，只是类别不同
 */
public class MedicalRecordsFragment extends InspectionReportFragment {

    @Override
    protected String getType() {
        return "3";
    }
}
