/*
 * Holds a chosen service as money, service id, an optional doctor id and a frequency, and renders
 * them as JSON-style text through three toString variants, one for each combination of optional
 * fields.
 */
package ck.gz.shopnc.java.bean;

public class SelectSevice1 {
    /**
     * Starts at -1 and only the int constructor or setFrequency changes it, so toString2 on an
     * object made otherwise writes "frequency":-1.
     */
    private int frequency=-1;
    private String money;
    private String service_id;
    private String doctor_id;

    public SelectSevice1(String money, String service_id) {
        this.money = money;
        this.service_id = service_id;
    }

    public SelectSevice1(String money, String service_id,int frequency) {
        this.money = money;
        this.service_id = service_id;
        this.frequency=frequency;
    }
    public SelectSevice1(String money,String service_id,String doctor_id){
        this.money = money;
        this.doctor_id=doctor_id;
        this.service_id=service_id;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
    @Override
    public String toString() {
        // money is inserted without quotes while service_id is quoted under the key serve_id; for
        // money "12.5" and id "3" the result is {"money":12.5,"serve_id":"3"}.
        return "{\"money\":" + money + ",\"serve_id\":\"" + service_id + "\"}";
    }
    public String toString1(){
        // doctor_id is also unquoted, and when it was never set the concatenation writes the text
        // null, giving "doctor_id":null.
        return "{\"money\":"+money+",\"serve_id\":\""+service_id+"\",\"doctor_id\":"+doctor_id+"}";
    }
    public String toString2(){
        return "{\"money\":"+money+",\"serve_id\":\""+service_id+"\",\"frequency\":"+frequency+"}";
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }
}
