package ck.gz.shopnc.java.bean.info;

/**
 * The payload of a home list row (StoreItemListInfo) and of HomeEvent. Nothing in the app fills
 * or reads its content.
 */
public class HomeIndexInfo {
}
