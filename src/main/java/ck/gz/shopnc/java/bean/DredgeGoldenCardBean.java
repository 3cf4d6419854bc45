package ck.gz.shopnc.java.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A selectable row of DredgeGoldenCardAdapter (type 90, its only registered type). The selection
 * is kept on the item itself. AddServiceBean.DataBean extends it, so the service items that
 * DredgeGoldenCardActivity loads can be listed there.
 */
public class DredgeGoldenCardBean implements MultiItemEntity {

    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int getItemType() {
        return 90;
    }
}
