package ck.gz.shopnc.java.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the patient form (PatientInfoAdapterM / PatientInfoAdapterMJ): 97 the header with the
 * patient's own fields, 99 a hospital row (hospital and card number), 98 the footer with the add
 * button. Not parsed from JSON; the screens build the rows and the adapters write edits into them.
 */
public class PatientInfoBean implements MultiItemEntity {

    private int type;
    /**
     * Whether a hospital row shows its delete icon.
     */
    private boolean isShow;
    /**
     * 1 lets PatientInfoAdapterM refill the header's fields from this bean.
     */
    private int executionType;
    private String name;
    private String phone;
    private int sex;
    private String birthday;
    private String history;
    private String hospitalName;
    private String idcardNum;

    public PatientInfoBean(int type) {
        this.type = type;
    }

    public PatientInfoBean(int type, boolean isShow) {
        this.type = type;
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }

    public int getExecutionType() {
        return executionType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getIdcardNum() {
        return idcardNum;
    }

    public void setIdcardNum(String idcardNum) {
        this.idcardNum = idcardNum;
    }

    /**
     * Two rows are alike when they are the same kind of row, so a footer matches any other footer.
     */
    public boolean equals(PatientInfoBean other) {
        return other != null && type == other.type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
