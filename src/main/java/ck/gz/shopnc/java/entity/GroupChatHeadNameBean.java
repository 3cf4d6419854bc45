package ck.gz.shopnc.java.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A cell of the upload grid (UploadImageDataAdapter), by type: 0 header, 1 a chosen picture, 2 the
 * "+" cell, 3 the remark, 4 the footer. A picture cell holds the picture's path, whether its
 * delete button shows and whether it holds data.
 */
public class GroupChatHeadNameBean implements MultiItemEntity {

    private int type;
    private String photo;
    private int deletBtnIsShow;
    private int ifData;

    public GroupChatHeadNameBean(int type) {
        this.type = type;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setDeletBtnIsShow(int deletBtnIsShow) {
        this.deletBtnIsShow = deletBtnIsShow;
    }

    public void setIfData(int ifData) {
        this.ifData = ifData;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
