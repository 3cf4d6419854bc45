/*
 * Holds the APP_ID string constant for use across the app.
 */
package ck.gz.shopnc.java.base;

public class ConstantValue {

    public static final String APP_ID = "YOUR_APP_ID";
}
