/*
 * Gives a list row the fixed item type 2 for a multi-type adapter.
 */
package ck.gz.shopnc.java.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WorkingHospitalBeanFooter implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 2;
    }
}
