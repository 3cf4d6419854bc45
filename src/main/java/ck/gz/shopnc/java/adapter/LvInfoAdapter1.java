package ck.gz.shopnc.java.adapter;

/**
 * Only declared as a field of FollowUpRecordActivity (its name column list); never built or used.
 */
public class LvInfoAdapter1 {
}
