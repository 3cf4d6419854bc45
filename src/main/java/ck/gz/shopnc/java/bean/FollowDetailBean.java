/*
 * Holds one detail response: state, message and a single DataBean that groups a visit record, an
 * image diagnosis record and two lists of numeric entries. The image data nests two levels: each
 * IrimageinformationEmr1ListBean pairs an irif_time String with its own list of
 * IrimageinformationEmr2ListBean rows, and each row is a String label, an int id and a double
 * value. Only ImageologicalDiagnosisEmrEntityBean implements MultiItemEntity, and it reports type
 * 96 rather than the 99 used by the EMR beans, so an adapter can give it its own layout. All the
 * types are plain mutable holders with no validation.
 */
package ck.gz.shopnc.java.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class FollowDetailBean {

    private int state;
    /**
     * A single DataBean that is null until set; callers must check it before reaching any nested
     * record.
     */
    private DataBean data;
    private String message;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Each of the four members is set on its own, so any of them may be null while the others are
     * filled; lists are stored and returned by reference.
     */
    public static class DataBean {

        private ImageologicalDiagnosisEmrEntityBean imageologicalDiagnosis_EmrEntity;
        private StochasticVisitEmrMemberBeanBean stochasticVisitEmrMemberBean;
        private List<IrimageinformationEmr1ListBean> irimageinformation_Emr1List;
        private List<SecondExamineEmrListBean> secondExamine_EmrList;

        public ImageologicalDiagnosisEmrEntityBean getImageologicalDiagnosis_EmrEntity() {
            return imageologicalDiagnosis_EmrEntity;
        }

        public void setImageologicalDiagnosis_EmrEntity(ImageologicalDiagnosisEmrEntityBean imageologicalDiagnosis_EmrEntity) {
            this.imageologicalDiagnosis_EmrEntity = imageologicalDiagnosis_EmrEntity;
        }

        public StochasticVisitEmrMemberBeanBean getStochasticVisitEmrMemberBean() {
            return stochasticVisitEmrMemberBean;
        }

        public void setStochasticVisitEmrMemberBean(StochasticVisitEmrMemberBeanBean stochasticVisitEmrMemberBean) {
            this.stochasticVisitEmrMemberBean = stochasticVisitEmrMemberBean;
        }

        public List<IrimageinformationEmr1ListBean> getIrimageinformation_Emr1List() {
            return irimageinformation_Emr1List;
        }

        public void setIrimageinformation_Emr1List(List<IrimageinformationEmr1ListBean> irimageinformation_Emr1List) {
            this.irimageinformation_Emr1List = irimageinformation_Emr1List;
        }

        public List<SecondExamineEmrListBean> getSecondExamine_EmrList() {
            return secondExamine_EmrList;
        }

        public void setSecondExamine_EmrList(List<SecondExamineEmrListBean> secondExamine_EmrList) {
            this.secondExamine_EmrList = secondExamine_EmrList;
        }

        /**
         * Has the same eight fields as EMRDetailBean's StochasticVisitEmrMemberListBean, but
         * presentStochasticNum is an int here, so an unset value reads 0 rather than null. It does
         * not implement MultiItemEntity.
         */
        public static class StochasticVisitEmrMemberBeanBean {

            private int stochasticVisit_EmrMember_id;
            private String stochasticVisit_title;
            /**
             * periodInterval and period are unchecked ints; 0 and negative values are stored as
             * given.
             */
            private int periodInterval;
            private int period;
            /**
             * Int here, so no parsing is needed, but a real 0 and an unset value look the same.
             */
            private int presentStochasticNum;
            private String stochasticNumTime;
            private String treatmen;
            private int emrMembers_id;

            public int getStochasticVisit_EmrMember_id() {
                return stochasticVisit_EmrMember_id;
            }

            public void setStochasticVisit_EmrMember_id(int stochasticVisit_EmrMember_id) {
                this.stochasticVisit_EmrMember_id = stochasticVisit_EmrMember_id;
            }

            public String getStochasticVisit_title() {
                return stochasticVisit_title;
            }

            public void setStochasticVisit_title(String stochasticVisit_title) {
                this.stochasticVisit_title = stochasticVisit_title;
            }

            public int getPeriodInterval() {
                return periodInterval;
            }

            public void setPeriodInterval(int periodInterval) {
                this.periodInterval = periodInterval;
            }

            public int getPeriod() {
                return period;
            }

            public void setPeriod(int period) {
                this.period = period;
            }

            public String getTreatmen() {
                return treatmen;
            }

            public void setTreatmen(String treatmen) {
                this.treatmen = treatmen;
            }

            public int getPresentStochasticNum() {
                return presentStochasticNum;
            }

            public void setPresentStochasticNum(int presentStochasticNum) {
                this.presentStochasticNum = presentStochasticNum;
            }

            public String getStochasticNumTime() {
                return stochasticNumTime;
            }

            public void setStochasticNumTime(String stochasticNumTime) {
                this.stochasticNumTime = stochasticNumTime;
            }

            public int getEmrMembers_id() {
                return emrMembers_id;
            }

            public void setEmrMembers_id(int emrMembers_id) {
                this.emrMembers_id = emrMembers_id;
            }
        }

        /**
         * Outer level of a two-level list: one irif_time String plus the rows stored under it.
         */
        public static class IrimageinformationEmr1ListBean {

            private String irif_time;
            /**
             * Inner list that is null until set; each element is an IrimageinformationEmr2ListBean
             * row.
             */
            private List<IrimageinformationEmr2ListBean> irimageinformation_Emr2List;

            public String getIrif_time() {
                return irif_time;
            }

            public void setIrif_time(String irif_time) {
                this.irif_time = irif_time;
            }

            public List<IrimageinformationEmr2ListBean> getIrimageinformation_Emr2List() {
                return irimageinformation_Emr2List;
            }

            public void setIrimageinformation_Emr2List(List<IrimageinformationEmr2ListBean> irimageinformation_Emr2List) {
                this.irimageinformation_Emr2List = irimageinformation_Emr2List;
            }

            /**
             * Row made of a String label, an int id and a double value. The double defaults to 0.0
             * when unset, which cannot be told apart from a stored 0.0.
             */
            public static class IrimageinformationEmr2ListBean {

                private String irif_index2;
                private int irif_index2id;
                private double irif_index2data;

                public String getIrif_index2() {
                    return irif_index2;
                }

                public void setIrif_index2(String irif_index2) {
                    this.irif_index2 = irif_index2;
                }

                public int getIrif_index2id() {
                    return irif_index2id;
                }

                public void setIrif_index2id(int irif_index2id) {
                    this.irif_index2id = irif_index2id;
                }

                public double getIrif_index2data() {
                    return irif_index2data;
                }

                public void setIrif_index2data(double irif_index2data) {
                    this.irif_index2data = irif_index2data;
                }
            }
        }

        /**
         * Flat entry with the same shape as an IrimageinformationEmr2ListBean (int id, String
         * label, double value), but held directly in DataBean with no time grouping.
         */
        public static class SecondExamineEmrListBean {

            private int fid_id;
            private String fid_index2;
            private double fid_indexdata;

            public int getFid_id() {
                return fid_id;
            }

            public void setFid_id(int fid_id) {
                this.fid_id = fid_id;
            }

            public String getFid_index2() {
                return fid_index2;
            }

            public void setFid_index2(String fid_index2) {
                this.fid_index2 = fid_index2;
            }

            public double getFid_indexdata() {
                return fid_indexdata;
            }

            public void setFid_indexdata(double fid_indexdata) {
                this.fid_indexdata = fid_indexdata;
            }
        }

        /**
         * Image diagnosis record holding ids, an int classify code, free-text remarks, an upload
         * time String and a list of Strings.
         */
        public static class ImageologicalDiagnosisEmrEntityBean implements MultiItemEntity {

            private int imageologicalDiagnosis_id;
            private int ir_id;
            /**
             * Int code; this class gives no meaning to any particular value.
             */
            private int classify;
            private String remarks;
            private int emrMembers_id;
            private String ir_uploadptime;
            /**
             * List of Strings stored by reference; it is null until set, and the getter returns
             * the same list.
             */
            private List<String> imagesList;

            public int getImageologicalDiagnosis_id() {
                return imageologicalDiagnosis_id;
            }

            public void setImageologicalDiagnosis_id(int imageologicalDiagnosis_id) {
                this.imageologicalDiagnosis_id = imageologicalDiagnosis_id;
            }

            public int getIr_id() {
                return ir_id;
            }

            public void setIr_id(int ir_id) {
                this.ir_id = ir_id;
            }

            public int getClassify() {
                return classify;
            }

            public void setClassify(int classify) {
                this.classify = classify;
            }

            public List<String> getImagesList() {
                return imagesList;
            }

            public void setImagesList(List<String> imagesList) {
                this.imagesList = imagesList;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public String getIr_uploadptime() {
                return ir_uploadptime;
            }

            public void setIr_uploadptime(String ir_uploadptime) {
                this.ir_uploadptime = ir_uploadptime;
            }

            public int getEmrMembers_id() {
                return emrMembers_id;
            }

            public void setEmrMembers_id(int emrMembers_id) {
                this.emrMembers_id = emrMembers_id;
            }

            /**
             * 96 differs from the 99 returned by the EMR beans, so a multi-item adapter that
             * registers both types can lay this record out separately.
             */
            @Override
            public int getItemType() {
                return 96;
            }
        }
    }
}
