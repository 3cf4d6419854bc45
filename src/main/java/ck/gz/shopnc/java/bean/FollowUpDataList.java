package ck.gz.shopnc.java.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The follow-up index table of an EMR member (FollowUpIndex/FUIndex2Data.do), state 0 on success:
 * the examination dates (time) and, per index, its values at those dates (data). Every level is a
 * row of one of the FollowUp adapters, with the item type that adapter registers.
 */
public class FollowUpDataList {

    private int state;
    private DataBeanX data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * The whole table: one FollowUpRecordAdapterM row (type 98).
     */
    public static class DataBeanX implements MultiItemEntity {

        private List<TimeBean> time;
        private List<DataBean> data;

        public List<TimeBean> getTime() {
            return time;
        }

        public void setTime(List<TimeBean> time) {
            this.time = time;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        @Override
        public int getItemType() {
            return 98;
        }

        /**
         * One examination date, a header cell (type 90).
         */
        public static class TimeBean implements MultiItemEntity {

            private String ir_time;

            public String getIr_time() {
                return ir_time;
            }

            public void setIr_time(String ir_time) {
                this.ir_time = ir_time;
            }

            @Override
            public int getItemType() {
                return 90;
            }
        }

        /**
         * One index and its values, a FollowUpAbleContentAdater row (type 91).
         */
        public static class DataBean implements MultiItemEntity {

            private int i_ID;
            private String i_name;
            private List<IDataListBean> i_dataList;

            public int getI_ID() {
                return i_ID;
            }

            public void setI_ID(int i_ID) {
                this.i_ID = i_ID;
            }

            public String getI_name() {
                return i_name;
            }

            public void setI_name(String i_name) {
                this.i_name = i_name;
            }

            public List<IDataListBean> getI_dataList() {
                return i_dataList;
            }

            public void setI_dataList(List<IDataListBean> i_dataList) {
                this.i_dataList = i_dataList;
            }

            @Override
            public int getItemType() {
                return 91;
            }

            /**
             * One value cell (type 92); judg picks its colour: 0 black, 1 red, 2 green.
             */
            public static class IDataListBean implements MultiItemEntity {

                private String data;
                private int judg;

                public String getData() {
                    return data;
                }

                public void setData(String data) {
                    this.data = data;
                }

                public int getJudg() {
                    return judg;
                }

                public void setJudg(int judg) {
                    this.judg = judg;
                }

                @Override
                public int getItemType() {
                    return 92;
                }
            }
        }
    }
}
