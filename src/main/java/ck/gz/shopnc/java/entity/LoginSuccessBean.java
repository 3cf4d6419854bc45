package ck.gz.shopnc.java.entity;

/**
 * What a successful login hands to EDJHelper.loginSuccess: the user token, the user id, the
 * membership level, the phone number and the user name.
 */
public class LoginSuccessBean {

    private String token;
    private String id;
    private String level;
    private String phoneNum;
    private String name;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
