/*
 * Keeps a local LitePal table of user id, avatar and name, which serves as a cache of user display
 * details. Lookups return the first row whose userId matches, or null if there is none. Saving is
 * an upsert built on that lookup: it inserts when no row exists and otherwise updates the found
 * row in place.
 */
package ck.gz.shopnc.java.manager;

import android.content.ContentValues;

import ck.gz.shopnc.java.entity.sqlbean.UserInfo;

import java.util.List;

import org.litepal.crud.DataSupport;

public class UserInfoBaseManager {

    private static UserInfoBaseManager userInfoBaseManager;

    private UserInfoBaseManager() {
    }

    public static UserInfoBaseManager getSendMessageUtils() {
        if (userInfoBaseManager == null) {
            synchronized (UserInfoBaseManager.class) {
                userInfoBaseManager = new UserInfoBaseManager();
            }
        }
        return userInfoBaseManager;
    }

    public UserInfo getUserInfo(int userId) {
        List<UserInfo> userInfoList = DataSupport.where("userId = ?", "" + userId).find(UserInfo.class);
        // With duplicate userId rows, only the first is returned, and null means no row.
        if (userInfoList.size() > 0) {
            return userInfoList.get(0);
        } else {
            return null;
        }
    }

    public UserInfo getImageName(int imageName) {

        return null;
    }

    public void svaeUserInfo(int userId, String user_avatar, String user_name) {
        // The lookup and the insert or update share the class lock, so two saves through this
        // method cannot both find no row and both insert.
        synchronized (UserInfoBaseManager.class) {
            UserInfo userInfo = getUserInfo(userId);
            if (userInfo == null) {
                userInfo = new UserInfo();
                userInfo.setUserId(userId);
                userInfo.setUser_avatar(user_avatar);
                userInfo.setUser_name(user_name);
                userInfo.save();
            } else {
                ContentValues values = new ContentValues();
                values.put("userId", userId);
                values.put("user_avatar", user_avatar);
                values.put("user_name", user_name);
                // The update matches LitePal's row id from the lookup, not userId, so only that
                // one row changes.
                DataSupport.updateAll(UserInfo.class, values, "id = ?", (userInfo.getId()) + "");
            }
        }
    }
}
