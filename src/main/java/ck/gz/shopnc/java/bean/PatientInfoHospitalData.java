package ck.gz.shopnc.java.bean;

/**
 * Value type of the patient form adapters' per-row hospital map. The adapters only create the
 * map; nothing is stored in it.
 */
public class PatientInfoHospitalData {
}
