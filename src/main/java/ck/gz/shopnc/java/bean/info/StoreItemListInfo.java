/*
 * Wraps one home-index entry together with an int item type, so a multi-type list adapter can pick
 * a layout for each row. The type is fixed by the constructor, while the entry can be swapped
 * later through the setter.
 */
package ck.gz.shopnc.java.bean.info;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StoreItemListInfo implements MultiItemEntity {

    /**
     * The no-arg constructor leaves itemType at 0, which matches none of the declared codes, and
     * leaves item null.
     */
    public StoreItemListInfo(){}
    public StoreItemListInfo(int itemType, HomeIndexInfo item) {
        this.itemType = itemType;
        this.item = item;
    }
    //    广告-1，商品-2
    public static final int ad=1;
    public static final int goods=2;
    /**
     * Codes 3 to 9 mark the seven home layouts, home1 to home7, after the ad and goods codes.
     */
    public static final int home1=3;
    public static final int home2=4;
    public static final int home3=5;
    public static final int home4=6;
    public static final int home5=7;
    public static final int home6=8;
    public static final int home7=9;
    private int itemType;
    private HomeIndexInfo item;

    public HomeIndexInfo getItem() {
        return item;
    }

    public void setItem(HomeIndexInfo item) {
        this.item = item;
    }

    /**
     * The multi-item adapter library reads this value to choose which view layout each entry gets.
     */
    @Override
    public int getItemType() {
        return itemType;
    }



    @Override
    public String toString() {
        return "StoreItemListInfo{" +
                "itemType=" + itemType +
                ", item=" + item +
                '}';
    }
}
