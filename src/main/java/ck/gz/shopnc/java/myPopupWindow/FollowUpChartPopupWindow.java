package ck.gz.shopnc.java.myPopupWindow;

/**
 * Only declared as a field of FollowUpAbleContentAdater; never built or shown (a row's chart opens
 * SecondaryIndexActivity instead).
 */
public class FollowUpChartPopupWindow {
}
