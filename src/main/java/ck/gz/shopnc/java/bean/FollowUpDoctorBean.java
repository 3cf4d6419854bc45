/*
 * Builds a JSON-like object string from three Strings: service_id is quoted under the key
 * serve_id, while money and doctor_id are inserted unquoted.
 */
package ck.gz.shopnc.java.bean;

public class FollowUpDoctorBean {
    public FollowUpDoctorBean(String service_id,String money,String doctor_id){
        this.service_id = service_id;
        this.money = money;
        this.doctor_id = doctor_id;
    }

    String service_id;
    String money;
    String doctor_id;

    @Override
    public String toString() {
        return "{" +
                "\"money\":" + money +
                ",\"serve_id\":\"" + service_id + '\"' +
                ",\"doctor_id\":" + doctor_id +
                '}';
    }
}
