/*
 * Holds a room lookup nested two levels deep: datas carries the status and data carries the room.
 * Callers must check that datas is not null and that its type is 200 before reading data.
 */
package ck.gz.shopnc.java.bean;

/**
 * A chat room's details from the chat server (api/message.php?type=room_info): datas.type 200 on
 * success; room_type "1" is a one-to-one room, "3" a group.
 */
public class GetRoomDetailBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {

        /**
         * A number; 200 means the lookup succeeded.
         */
        private int type;
        /**
         * Stays null until set, so read it only after checking type.
         */
        private DataBean data;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private String room_id;
            private String room_name;
            /**
             * A string, so test it with equals("1") or equals("3"), never with ==.
             */
            private String room_type;

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getRoom_name() {
                return room_name;
            }

            public void setRoom_name(String room_name) {
                this.room_name = room_name;
            }

            public String getRoom_type() {
                return room_type;
            }

            public void setRoom_type(String room_type) {
                this.room_type = room_type;
            }
        }
    }
}
