package ck.gz.shopnc.java.bean;

/**
 * An option of the bottom wheel picker (Util.alertBottomWheelOption): an id and the name shown.
 */
public class TypeBean {

    private int id;
    private String name;

    public TypeBean() {
    }

    public TypeBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
