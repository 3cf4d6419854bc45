/*
 * Wraps a list of home-index entries so it can be passed around as one event object, and reading
 * the list never yields null.
 */
package ck.gz.shopnc.java.bean.event;

import ck.gz.shopnc.java.bean.info.HomeIndexInfo;

import java.util.ArrayList;

public class HomeEvent {

    private ArrayList<HomeIndexInfo> itemList;

    public ArrayList<HomeIndexInfo> getItemList() {
        // When no list is set, each call returns a new empty list that is not stored here, so
        // anything added to it is lost.
        if (itemList==null){
            return new ArrayList<>();
        }
        return itemList;
    }

    public void setItemList(ArrayList<HomeIndexInfo> itemList) {
        this.itemList = itemList;
    }

    @Override
    public String toString() {
        return "HomeEvent{" +
                "itemList=" + itemList +
                '}';
    }
}
