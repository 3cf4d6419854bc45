/*
 * Stores a set of service and membership prices as one LitePal row, each in its own String field.
 * Extending DataSupport lets an instance save and load itself, with every field mapped to a column
 * named from the field, so renaming a field changes the column it reads and writes. Nothing here
 * parses or checks the values: a price is kept exactly as set, or null when unset, and any
 * arithmetic or formatting is left to callers.
 */
package ck.gz.shopnc.java.entity.sqlbean;

import org.litepal.crud.DataSupport;

public class ServicePrice extends DataSupport {
    /**
     * Field names start with an upper-case letter, so the setters below can assign them without
     * this.; the parameter, spelled with a lower-case first letter, is a different name.
     */
    private String SeniorMember_Money;
    /**
     * Several entries have both a _Money and a _MoneyAndYear field. The two are stored
     * independently, and nothing here keeps them consistent.
     */
    private String SeniorMember_MoneyAndYear;
    private String ReservationService_AppointmentCheck_Money;
    private String GuidingService_Money;
    private String HealthConsultation_OfflineConsultation_Money;
    private String MDTGroupConsultatio_Money;
    private String FollowUpConsultation_StartPriceOfFollowUp_Money;

    private String GoldenCardVipMember_MoneyAndYear;
    private String OrdinaryMember_MoneyAndYear;
    private String FollowUpConsultation_ChiefPhysicianOrProfessor_Money;
    private String VipMember_MoneyAndYear;
    private String GeneralPhysicalCheckup_Money;
    private String VipMember_Money;
    private String FollowUpConsultation_AttendingDoctor_Money;
    private String ReservationService_ReservationBilling_Money;
    private String GoldenCardVipMember_Money;
    private String OrdinaryMember_Money;
    private String HealthConsultation_OnlineConsultation_Money;


    /**
     * Declared apart from the other prices but stored the same way, as a String column.
     */
    private String VIPLeadDiagnosise_Money;
    private String ElectronicMedicalRecord_Money;

    /**
     * Returns null if no value was set or loaded, since no default is assigned.
     */
    public String getSeniorMember_Money() {
        return SeniorMember_Money;
    }

    public void setSeniorMember_Money(String seniorMember_Money) {
        SeniorMember_Money = seniorMember_Money;
    }

    public String getSeniorMember_MoneyAndYear() {
        return SeniorMember_MoneyAndYear;
    }

    public void setSeniorMember_MoneyAndYear(String seniorMember_MoneyAndYear) {
        SeniorMember_MoneyAndYear = seniorMember_MoneyAndYear;
    }

    public String getReservationService_AppointmentCheck_Money() {
        return ReservationService_AppointmentCheck_Money;
    }

    /**
     * Setter names are the field names with a set prefix, so a caller must match the full
     * underscore-separated name exactly.
     */
    public void setReservationService_AppointmentCheck_Money(String reservationService_AppointmentCheck_Money) {
        ReservationService_AppointmentCheck_Money = reservationService_AppointmentCheck_Money;
    }

    public String getGuidingService_Money() {
        return GuidingService_Money;
    }

    public void setGuidingService_Money(String guidingService_Money) {
        GuidingService_Money = guidingService_Money;
    }

    public String getHealthConsultation_OfflineConsultation_Money() {
        return HealthConsultation_OfflineConsultation_Money;
    }

    public void setHealthConsultation_OfflineConsultation_Money(String healthConsultation_OfflineConsultation_Money) {
        HealthConsultation_OfflineConsultation_Money = healthConsultation_OfflineConsultation_Money;
    }

    public String getMDTGroupConsultatio_Money() {
        return MDTGroupConsultatio_Money;
    }

    /**
     * Here the parameter has the same name as the field, so this. is required. Without it, the
     * assignment would copy the parameter onto itself and leave the field unchanged.
     */
    public void setMDTGroupConsultatio_Money(String MDTGroupConsultatio_Money) {
        this.MDTGroupConsultatio_Money = MDTGroupConsultatio_Money;
    }

    public String getFollowUpConsultation_StartPriceOfFollowUp_Money() {
        return FollowUpConsultation_StartPriceOfFollowUp_Money;
    }

    public void setFollowUpConsultation_StartPriceOfFollowUp_Money(String followUpConsultation_StartPriceOfFollowUp_Money) {
        FollowUpConsultation_StartPriceOfFollowUp_Money = followUpConsultation_StartPriceOfFollowUp_Money;
    }

    public String getGoldenCardVipMember_MoneyAndYear() {
        return GoldenCardVipMember_MoneyAndYear;
    }

    public void setGoldenCardVipMember_MoneyAndYear(String goldenCardVipMember_MoneyAndYear) {
        GoldenCardVipMember_MoneyAndYear = goldenCardVipMember_MoneyAndYear;
    }

    public String getOrdinaryMember_MoneyAndYear() {
        return OrdinaryMember_MoneyAndYear;
    }

    public void setOrdinaryMember_MoneyAndYear(String ordinaryMember_MoneyAndYear) {
        OrdinaryMember_MoneyAndYear = ordinaryMember_MoneyAndYear;
    }

    public String getFollowUpConsultation_ChiefPhysicianOrProfessor_Money() {
        return FollowUpConsultation_ChiefPhysicianOrProfessor_Money;
    }

    public void setFollowUpConsultation_ChiefPhysicianOrProfessor_Money(String followUpConsultation_ChiefPhysicianOrProfessor_Money) {
        FollowUpConsultation_ChiefPhysicianOrProfessor_Money = followUpConsultation_ChiefPhysicianOrProfessor_Money;
    }

    public String getVipMember_MoneyAndYear() {
        return VipMember_MoneyAndYear;
    }

    public void setVipMember_MoneyAndYear(String vipMember_MoneyAndYear) {
        VipMember_MoneyAndYear = vipMember_MoneyAndYear;
    }

    public String getGeneralPhysicalCheckup_Money() {
        return GeneralPhysicalCheckup_Money;
    }

    /**
     * Setters store the argument as given, so an empty string and null remain different values.
     */
    public void setGeneralPhysicalCheckup_Money(String generalPhysicalCheckup_Money) {
        GeneralPhysicalCheckup_Money = generalPhysicalCheckup_Money;
    }

    public String getVipMember_Money() {
        return VipMember_Money;
    }

    public void setVipMember_Money(String vipMember_Money) {
        VipMember_Money = vipMember_Money;
    }

    public String getFollowUpConsultation_AttendingDoctor_Money() {
        return FollowUpConsultation_AttendingDoctor_Money;
    }

    public void setFollowUpConsultation_AttendingDoctor_Money(String followUpConsultation_AttendingDoctor_Money) {
        FollowUpConsultation_AttendingDoctor_Money = followUpConsultation_AttendingDoctor_Money;
    }

    public String getReservationService_ReservationBilling_Money() {
        return ReservationService_ReservationBilling_Money;
    }

    public void setReservationService_ReservationBilling_Money(String reservationService_ReservationBilling_Money) {
        ReservationService_ReservationBilling_Money = reservationService_ReservationBilling_Money;
    }

    public String getGoldenCardVipMember_Money() {
        return GoldenCardVipMember_Money;
    }

    public void setGoldenCardVipMember_Money(String goldenCardVipMember_Money) {
        GoldenCardVipMember_Money = goldenCardVipMember_Money;
    }

    /**
     * Getters return the stored value as is: for example, a value set as "100.00" comes back as
     * "100.00", with no rounding or currency handling.
     */
    public String getOrdinaryMember_Money() {
        return OrdinaryMember_Money;
    }

    public void setOrdinaryMember_Money(String ordinaryMember_Money) {
        OrdinaryMember_Money = ordinaryMember_Money;
    }

    public String getHealthConsultation_OnlineConsultation_Money() {
        return HealthConsultation_OnlineConsultation_Money;
    }

    public void setHealthConsultation_OnlineConsultation_Money(String healthConsultation_OnlineConsultation_Money) {
        HealthConsultation_OnlineConsultation_Money = healthConsultation_OnlineConsultation_Money;
    }

    public String getVIPLeadDiagnosise_Money() {
        return VIPLeadDiagnosise_Money;
    }

    /**
     * As in setMDTGroupConsultatio_Money, the parameter shadows the field, so dropping this. would
     * leave VIPLeadDiagnosise_Money unset.
     */
    public void setVIPLeadDiagnosise_Money(String VIPLeadDiagnosise_Money) {
        this.VIPLeadDiagnosise_Money = VIPLeadDiagnosise_Money;
    }

    public String getElectronicMedicalRecord_Money() {
        return ElectronicMedicalRecord_Money;
    }

    /**
     * Adding another price follows this pattern: a private String field and a getter-setter pair,
     * with the column derived from the field name.
     */
    public void setElectronicMedicalRecord_Money(String electronicMedicalRecord_Money) {
        ElectronicMedicalRecord_Money = electronicMedicalRecord_Money;
    }
}
