/*
 * Holds a single custom permission name as a compile-time string constant.
 */
package ck.gz.shopnc.java;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.haoyiduo.patient.permission.JPUSH_MESSAGE";
    }
}
