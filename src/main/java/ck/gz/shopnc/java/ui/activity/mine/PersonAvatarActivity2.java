package ck.gz.shopnc.java.ui.activity.mine;

/**
 * 我的资料里的头像查看（extra "url"）
 */
public class PersonAvatarActivity2 extends PersonAvatarActivity {
}
