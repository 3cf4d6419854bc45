/*
 * Carries a caller-chosen list item type; getItemType returns the constructor's value unchanged.
 */
package ck.gz.shopnc.java.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HeaderFooterBean implements MultiItemEntity {
    private int type;

    public HeaderFooterBean(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
