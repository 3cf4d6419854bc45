/*
 * Empty event type with no fields or behaviour, so its instances carry no data.
 */
package ck.gz.shopnc.java.bean.event;

public class ErrorInfo {}
