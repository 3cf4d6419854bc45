package ck.gz.shopnc.java.bean;

/**
 * The name of a service the user ticked on a membership screen.
 */
public class SelectSevice {

    private String service;

    public SelectSevice(String service) {
        this.service = service;
    }

    public String getService() {
        return service;
    }
}
