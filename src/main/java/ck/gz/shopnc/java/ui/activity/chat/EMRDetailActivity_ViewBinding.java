/*
 * Connects the view fields of EMRDetailActivity to views in its layout, following ButterKnife's
 * Unbinder contract. The constructors look up each view by resource id under a root view, check
 * its class and assign it straight to the matching field. unbind then drops the target and sets
 * every one of those fields back to null. The object is single-use: a second unbind fails. The
 * field list in the constructor and the one in unbind must be kept in step.
 */
package ck.gz.shopnc.java.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ck.gz.shopnc.java.R;

/**
 * The activity being bound; it is set by the constructor and set to null by unbind, and null means
 * the bindings are already cleared.
 */
public class EMRDetailActivity_ViewBinding implements Unbinder {
  private EMRDetailActivity target;

  /**
   * Activity form: it searches the whole window by passing the decor view as root, so the
   * activity's content must already be in place, or the required lookups below throw.
   */
  @UiThread
  public EMRDetailActivity_ViewBinding(EMRDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: if an id is missing under source or the view is not of the
   * stated class, Utils.findRequiredViewAsType throws, and the quoted field text says which field
   * failed. Fields are assigned directly, so in the activity they must be non-private and declared
   * with exactly these types.
   */
  @UiThread
  public EMRDetailActivity_ViewBinding(EMRDetailActivity target, View source) {
    // Stored before any lookup; unbind reads this reference to know which activity to clear.
    this.target = target;

    // First group: one ImageView, several TextViews and LinearLayout containers, each fetched from
    // the same source root.
    target.patientRecordBack = Utils.findRequiredViewAsType(source, R.id.patient_record_back, "field 'patientRecordBack'", ImageView.class);
    target.patientRecordPatientNameTitle = Utils.findRequiredViewAsType(source, R.id.patient_record_patientName_title, "field 'patientRecordPatientNameTitle'", LinearLayout.class);
    target.patientRecordPatientName = Utils.findRequiredViewAsType(source, R.id.patient_record_patientName, "field 'patientRecordPatientName'", TextView.class);
    target.patientRecordSex = Utils.findRequiredViewAsType(source, R.id.patient_record_sex, "field 'patientRecordSex'", TextView.class);
    target.patientRecordBirthday = Utils.findRequiredViewAsType(source, R.id.patient_record_birthday, "field 'patientRecordBirthday'", TextView.class);
    target.patientRecordPhone = Utils.findRequiredViewAsType(source, R.id.patient_record_phone, "field 'patientRecordPhone'", TextView.class);
    target.patientRecordAllergyHistory = Utils.findRequiredViewAsType(source, R.id.patient_record_Allergy_history, "field 'patientRecordAllergyHistory'", TextView.class);
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    target.patientRecordPatientinfoItem = Utils.findRequiredViewAsType(source, R.id.patient_record_patientinfo_item, "field 'patientRecordPatientinfoItem'", LinearLayout.class);
    // The item and item-initial containers are both bound, so both ids must exist in the layout at
    // once, even if only one is visible at a time.
    target.activeDiseaseUpdatadate = Utils.findRequiredViewAsType(source, R.id.active_disease_updatadate, "field 'activeDiseaseUpdatadate'", TextView.class);
    target.patientRecordActiveDiseaseInfo = Utils.findRequiredViewAsType(source, R.id.patient_record_active_disease_info, "field 'patientRecordActiveDiseaseInfo'", TextView.class);
    target.patientRecordMedicationRecord = Utils.findRequiredViewAsType(source, R.id.patient_record_medication_record, "field 'patientRecordMedicationRecord'", TextView.class);
    target.patientRecordActiveDiseaseItem = Utils.findRequiredViewAsType(source, R.id.patient_record_active_disease_item, "field 'patientRecordActiveDiseaseItem'", LinearLayout.class);
    target.patientRecordActiveDiseaseItemInitial = Utils.findRequiredViewAsType(source, R.id.patient_record_active_disease_item_initial, "field 'patientRecordActiveDiseaseItemInitial'", LinearLayout.class);
    // Follow-up fields: two TextViews and two LinearLayout containers, where the second container
    // id differs only by its 2 suffix.
    target.patientFollowupPlanName = Utils.findRequiredViewAsType(source, R.id.patient_followup_plan_Name, "field 'patientFollowupPlanName'", TextView.class);
    target.patientFollowupPlanDate = Utils.findRequiredViewAsType(source, R.id.patient_followup_plan_Date, "field 'patientFollowupPlanDate'", TextView.class);
    target.patientRecordFollowupPlanItem = Utils.findRequiredViewAsType(source, R.id.patient_record_followup_plan_item, "field 'patientRecordFollowupPlanItem'", LinearLayout.class);
    target.patientRecordFollowupPlanItem2 = Utils.findRequiredViewAsType(source, R.id.patient_record_followup_plan_item2, "field 'patientRecordFollowupPlanItem2'", LinearLayout.class);
    // Four TextViews and two LinearLayout containers; as above, the plain and 2-suffixed ids are
    // separate views and both must be present.
    target.patientRecordDiseaseName = Utils.findRequiredViewAsType(source, R.id.patient_record_disease_name, "field 'patientRecordDiseaseName'", TextView.class);
    target.patientRecordHappenDate = Utils.findRequiredViewAsType(source, R.id.patient_record_happen_date, "field 'patientRecordHappenDate'", TextView.class);
    target.patientRecordTreatmentMethods = Utils.findRequiredViewAsType(source, R.id.patient_record_treatment_methods, "field 'patientRecordTreatmentMethods'", TextView.class);
    target.patientRecordEfficacyEvaluation = Utils.findRequiredViewAsType(source, R.id.patient_record_efficacy_evaluation, "field 'patientRecordEfficacyEvaluation'", TextView.class);
    target.patientRecordNoActiveDiseaseItem = Utils.findRequiredViewAsType(source, R.id.patient_record_no_active_disease_item, "field 'patientRecordNoActiveDiseaseItem'", LinearLayout.class);
    target.patientRecordNoActiveDiseaseItem2 = Utils.findRequiredViewAsType(source, R.id.patient_record_no_active_disease_item2, "field 'patientRecordNoActiveDiseaseItem2'", LinearLayout.class);
    // The only RecyclerView among these bindings.
    target.patientRecordPatienMorePatient = Utils.findRequiredViewAsType(source, R.id.patient_record_patien_more_patient, "field 'patientRecordPatienMorePatient'", RecyclerView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.update = Utils.findRequiredViewAsType(source, R.id.update, "field 'update'", TextView.class);
    // These two ids share a stem but bind to different classes, LinearLayout here and TextView on
    // the next line; each field type in the activity must match its own line.
    target.patientRecordActiveDiseaseItemInitialRoot = Utils.findRequiredViewAsType(source, R.id.patient_record_active_disease_item_initial_root, "field 'patientRecordActiveDiseaseItemInitialRoot'", LinearLayout.class);
    target.patientRecordActiveDiseaseItemInitialRoot2 = Utils.findRequiredViewAsType(source, R.id.patient_record_active_disease_item_initial_root2, "field 'patientRecordActiveDiseaseItemInitialRoot2'", TextView.class);
    target.detailhistory = Utils.findRequiredViewAsType(source, R.id.detailhistory, "field 'detailhistory'", TextView.class);
    target.moresuifang = Utils.findRequiredViewAsType(source, R.id.moresuifang, "field 'moresuifang'", TextView.class);
    target.suifangtime = Utils.findRequiredViewAsType(source, R.id.suifangtime, "field 'suifangtime'", TextView.class);
    // The et_ ids bind as EditText next to the TextViews bound above, so both sets of views live
    // in one layout.
    target.etPatientName = Utils.findRequiredViewAsType(source, R.id.et_patientName, "field 'etPatientName'", EditText.class);
    target.etBirthday = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'etBirthday'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAllergyHistory = Utils.findRequiredViewAsType(source, R.id.et_Allergy_history, "field 'etAllergyHistory'", EditText.class);
    target.etSex = Utils.findRequiredViewAsType(source, R.id.et_sex, "field 'etSex'", EditText.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    // Three parallel groups follow, each made of two EditTexts and one RelativeLayout; the second
    // and third reuse the hospital1cardId stem with a 2 or 3 suffix, so each id must be copied
    // exactly.
    target.patientRecordHospital1 = Utils.findRequiredViewAsType(source, R.id.patient_record_hospital1, "field 'patientRecordHospital1'", EditText.class);
    target.patientRecordHospital1cardId = Utils.findRequiredViewAsType(source, R.id.patient_record_hospital1cardId, "field 'patientRecordHospital1cardId'", EditText.class);
    target.llGotodoctor1 = Utils.findRequiredViewAsType(source, R.id.ll_Gotodoctor1, "field 'llGotodoctor1'", RelativeLayout.class);
    target.patientRecordHospital2 = Utils.findRequiredViewAsType(source, R.id.patient_record_hospital2, "field 'patientRecordHospital2'", EditText.class);
    target.patientRecordHospital1cardId2 = Utils.findRequiredViewAsType(source, R.id.patient_record_hospital1cardId2, "field 'patientRecordHospital1cardId2'", EditText.class);
    target.llGotodoctor2 = Utils.findRequiredViewAsType(source, R.id.ll_Gotodoctor2, "field 'llGotodoctor2'", RelativeLayout.class);
    target.patientRecordHospital3 = Utils.findRequiredViewAsType(source, R.id.patient_record_hospital3, "field 'patientRecordHospital3'", EditText.class);
    target.patientRecordHospital1cardId3 = Utils.findRequiredViewAsType(source, R.id.patient_record_hospital1cardId3, "field 'patientRecordHospital1cardId3'", EditText.class);
    target.llGotodoctor3 = Utils.findRequiredViewAsType(source, R.id.ll_Gotodoctor3, "field 'llGotodoctor3'", RelativeLayout.class);
    // Last binding; any view added to the layout and to the activity needs a line here and a
    // matching null line in unbind.
    target.morepatientDetail = Utils.findRequiredViewAsType(source, R.id.morepatientDetail, "field 'morepatientDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EMRDetailActivity target = this.target;
    // A null target means unbind already ran, or this object was built without a target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the layout's views, so they can be
    // collected even if the activity object stays around; after this point the activity must not
    // read these fields.
    target.patientRecordBack = null;
    target.patientRecordPatientNameTitle = null;
    target.patientRecordPatientName = null;
    target.patientRecordSex = null;
    target.patientRecordBirthday = null;
    target.patientRecordPhone = null;
    target.patientRecordAllergyHistory = null;
    target.textView5 = null;
    target.patientRecordPatientinfoItem = null;
    target.activeDiseaseUpdatadate = null;
    target.patientRecordActiveDiseaseInfo = null;
    target.patientRecordMedicationRecord = null;
    target.patientRecordActiveDiseaseItem = null;
    target.patientRecordActiveDiseaseItemInitial = null;
    target.patientFollowupPlanName = null;
    target.patientFollowupPlanDate = null;
    target.patientRecordFollowupPlanItem = null;
    target.patientRecordFollowupPlanItem2 = null;
    target.patientRecordDiseaseName = null;
    target.patientRecordHappenDate = null;
    target.patientRecordTreatmentMethods = null;
    target.patientRecordEfficacyEvaluation = null;
    target.patientRecordNoActiveDiseaseItem = null;
    target.patientRecordNoActiveDiseaseItem2 = null;
    target.patientRecordPatienMorePatient = null;
    target.name = null;
    target.update = null;
    target.patientRecordActiveDiseaseItemInitialRoot = null;
    target.patientRecordActiveDiseaseItemInitialRoot2 = null;
    target.detailhistory = null;
    target.moresuifang = null;
    target.suifangtime = null;
    target.etPatientName = null;
    target.etBirthday = null;
    target.etPhone = null;
    target.etAllergyHistory = null;
    target.etSex = null;
    target.tv = null;
    target.tv1 = null;
    target.patientRecordHospital1 = null;
    target.patientRecordHospital1cardId = null;
    target.llGotodoctor1 = null;
    target.patientRecordHospital2 = null;
    target.patientRecordHospital1cardId2 = null;
    target.llGotodoctor2 = null;
    target.patientRecordHospital3 = null;
    target.patientRecordHospital1cardId3 = null;
    target.llGotodoctor3 = null;
    target.morepatientDetail = null;
  }
}
