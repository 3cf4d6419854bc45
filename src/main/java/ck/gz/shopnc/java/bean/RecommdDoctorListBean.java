package ck.gz.shopnc.java.bean;

/**
 * Value type of AddDocListBean's map of recommended doctors. Nothing in the app fills or reads
 * one.
 */
public class RecommdDoctorListBean {
}
