/*
 * Declares an empty class with no fields or methods, so it carries no state.
 */
package ck.gz.shopnc.java.entity;

public class BaseBean {
}
