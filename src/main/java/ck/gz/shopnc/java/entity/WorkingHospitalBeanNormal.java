package ck.gz.shopnc.java.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A hospital row of WorkingHospitalAdapter (type 1): the hospital's name and id.
 */
public class WorkingHospitalBeanNormal implements MultiItemEntity {

    private String name;
    private String hospitalId;

    public String getName() {
        return name;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
