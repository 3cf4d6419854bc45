package ck.gz.shopnc.java.entity.sqlbean;

import org.litepal.crud.DataSupport;

/**
 * LitePal cache of a user's avatar and name, looked up by userid.
 */
public class UserInfo extends DataSupport {

    /**
     * LitePal's generated primary key.
     */
    private int id;
    private int userId;
    private String user_avatar;
    private String user_name;

    public int getId() {
        return id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
