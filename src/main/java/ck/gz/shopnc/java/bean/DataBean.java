package ck.gz.shopnc.java.bean;

/**
 * One of a doctor's practice hospitals (id and name) offered by CustomDatePicker when booking.
 */
public class DataBean {

    private int id;
    private String name;

    public DataBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
