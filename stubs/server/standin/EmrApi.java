/*
 * Stand-in of the clinic server, electronic medical records: the patient's EMR members (list, add,
 * edit, details with the doctors' records), the follow-up plan and examination data, the indicator
 * table, and the exam images, reports and case records (upload and list).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import standin.ClinicServer.Req;

import static standin.Store.fail;
import static standin.Store.num;
import static standin.Store.obj;
import static standin.Store.ok;
import static standin.Store.secs;
import static standin.Store.str;

final class EmrApi {

    static void routes(ClinicServer c) {
        c.route("EmrMembersRecord/findEmrMembersById.do", EmrApi::members);
        c.route("EmrMembersRecord/saveEmrMembers.do", r -> save(r, null));
        c.route("EmrMembersRecord/updateEmrMembers.do", r -> {
            JsonObject m = r.s.find("emrMembers", "emrMember_id", r.p("EmrMember_id"));
            return m == null ? fail(1, "成员不存在") : save(r, m);
        });
        c.route("EmrMembersRecord/findPatientillnessAndPatientMedicationAndDiseaseHistoryAndStochasticVisitEmrMember.do", EmrApi::record);
        c.route("UserModule/QueryEmrMembers.do", r -> {
            JsonObject m = r.s.find("emrMembers", "emrMember_id", r.p("EmrMembers_id"));
            return m == null ? fail(1, "成员不存在") : ok(200, "查询成功", obj("EmrMember_name", str(m, "emrMember_name")));
        });
        c.route("EmrMembersRecord/findSecondExamineData.do", EmrApi::examine);
        c.route("FollowUpIndex/FUIndex2Data.do", r -> {
            JsonObject m = r.s.find("emrMembers", "emrMember_id", r.p("EmrMembers_id"));
            return m == null ? fail(1, "成员不存在") : ok(0, "查询成功", m.has("indices") ? m.get("indices")
                    : obj("time", new JsonArray(), "data", new JsonArray()));
        });
        c.route("FollowUpIndex/QueryEmrMemberFUHistory.do", EmrApi::followUpHistory);
        c.route("EmrMembersRecord/uploadImageologicalDiagnosis_Emr.do", r -> upload(r, "image"));
        c.route("EmrMembersRecord/uploadInspectionReportImage1_Emr.do", r -> upload(r, "report"));
        c.route("EmrMembersRecord/findImageologicalDiagnosis_Emr.do", EmrApi::images);
        c.route("EmrMembersRecord/findInspectionReportImage1_Emr.do", EmrApi::reports);
    }

    static JsonObject member(Store s, JsonObject m) {
        JsonObject row = Store.pick(m, "emrMember_id", "patient_id", "emrMember_name", "emrMember_sex", "emrMember_phone",
                "emrMember_allergy", "emrMember_hospitalCard");
        row.addProperty("emrMember_birth", String.valueOf(secs(str(m, "emrMember_birth"))));
        row.addProperty("emrMember_time", String.valueOf(secs(str(m, "emrMember_time"))));
        return row;
    }

    /** EMRActivity, EMRDetailActivity: "state":0, data[member] (birth and time in epoch s). */
    static JsonElement members(Req r) {
        JsonArray data = new JsonArray();
        for (JsonObject m : r.s.all("emrMembers", "patient_id", r.p("patient_id"))) {
            data.add(member(r.s, m));
        }
        return ok(0, "查询成功", data);
    }

    /** PatientInfoActivity (POST, form): "state":0. Add (m null) or edit a member; the birth date is kept as sent. */
    static JsonElement save(Req r, JsonObject m) {
        JsonObject patient = r.s.user(r.p("patient_id"));
        if (patient == null) {
            return fail(1, "用户不存在");
        }
        if (r.p("EmrMember_name").trim().isEmpty() || secs(r.p("EmrMember_birth")) == 0) {
            return fail(1, "请填写姓名和出生日期");
        }
        if (m == null) {
            m = obj("emrMember_id", r.s.nextId("emrMembers", "emrMember_id"), "patient_id", num(patient, "user_id"),
                    "emrMember_time", Store.now());
            r.s.list("emrMembers").add(m);
        }
        m.addProperty("emrMember_name", r.p("EmrMember_name").trim());
        m.addProperty("emrMember_sex", r.i("EmrMember_sex") == 2 ? 2 : 1);
        m.addProperty("emrMember_birth", r.p("EmrMember_birth"));
        m.addProperty("emrMember_phone", r.p("EmrMember_phone"));
        m.addProperty("emrMember_allergy", r.p("EmrMember_allergy"));
        m.addProperty("emrMember_hospitalCard", r.p("EmrMember_hospitalCard"));
        return fail(0, "保存成功");
    }

    /** EMRDetailActivity: "state":0, data{EmrMembersBean, patientillnessList, patientMedicationList, diseaseHistoryList, stochasticVisitEmrMemberList}. */
    static JsonElement record(Req r) {
        JsonObject m = r.s.find("emrMembers", "emrMember_id", r.p("EmrMembers_id"));
        if (m == null) {
            return fail(1, "成员不存在");
        }
        JsonObject data = obj("EmrMembersBean", member(r.s, m));
        JsonObject rec = m.has("record") ? m.getAsJsonObject("record") : new JsonObject();
        for (String k : new String[]{"patientillnessList", "patientMedicationList", "diseaseHistoryList", "stochasticVisitEmrMemberList"}) {
            data.add(k, rec.has(k) ? rec.get(k) : new JsonArray());
        }
        return ok(0, "查询成功", data);
    }

    static JsonObject imageRow(Store s, JsonObject i) {
        JsonArray urls = new JsonArray();
        for (JsonElement e : i.getAsJsonArray("images")) {
            urls.add(s.url(e.getAsString()));
        }
        return obj("ir_id", num(i, "ir_id"), "imageologicalDiagnosis_id", num(i, "ir_id"), "emrMembers_id", num(i, "emrMembers_id"),
                "classify", num(i, "classify"), "remarks", str(i, "remarks"), "ir_uploadptime", str(i, "ir_uploadptime"), "imagesList", urls);
    }

    /** The images (kind "image") or reports of type (kind "report") of a member, newest first. */
    static List<JsonObject> uploads(Store s, String memberId, String kind, String type) {
        List<JsonObject> list = s.all("emrImages", "emrMembers_id", memberId);
        list.removeIf(i -> !str(i, "kind").equals(kind) || (type != null && !str(i, "type").equals(type)));
        list.sort((a, b) -> str(b, "ir_uploadptime").compareTo(str(a, "ir_uploadptime")));
        return list;
    }

    /** FollowUpRecordActivity: "state":0, data{imageologicalDiagnosis_EmrEntity (newest image), stochasticVisitEmrMemberBean (the plan), irimageinformation_Emr1List, secondExamine_EmrList}. */
    static JsonElement examine(Req r) {
        JsonObject m = r.s.find("emrMembers", "emrMember_id", r.p("EmrMembers_id"));
        if (m == null) {
            return fail(1, "成员不存在");
        }
        List<JsonObject> images = uploads(r.s, str(m, "emrMember_id"), "image", null);
        JsonObject rec = m.has("record") ? m.getAsJsonObject("record") : new JsonObject();
        JsonArray plans = rec.has("stochasticVisitEmrMemberList") ? rec.getAsJsonArray("stochasticVisitEmrMemberList") : new JsonArray();
        JsonObject exam = m.has("examine") ? m.getAsJsonObject("examine") : new JsonObject();
        return ok(0, "查询成功", obj("imageologicalDiagnosis_EmrEntity", images.isEmpty() ? null : imageRow(r.s, images.get(0)),
                "stochasticVisitEmrMemberBean", plans.size() == 0 ? null : plans.get(0),
                "irimageinformation_Emr1List", exam.has("irimageinformation_Emr1List") ? exam.get("irimageinformation_Emr1List") : new JsonArray(),
                "secondExamine_EmrList", exam.has("secondExamine_EmrList") ? exam.get("secondExamine_EmrList") : new JsonArray()));
    }

    /** FollowUpHistoryActivityM: state 0, data[{stochasticVisit_EmrMember_id, stochasticVisit_title, startime, endtime, frequency}]. */
    static JsonElement followUpHistory(Req r) {
        JsonObject m = r.s.find("emrMembers", "emrMember_id", r.p("EmrMembers_id"));
        JsonArray data = new JsonArray();
        if (m != null && m.has("record") && m.getAsJsonObject("record").has("stochasticVisitEmrMemberList")) {
            for (JsonElement e : m.getAsJsonObject("record").getAsJsonArray("stochasticVisitEmrMemberList")) {
                JsonObject p = e.getAsJsonObject();
                data.add(obj("stochasticVisit_EmrMember_id", num(p, "stochasticVisit_EmrMember_id"),
                        "stochasticVisit_title", str(p, "stochasticVisit_title"), "startime", str(p, "startime"), "endtime", str(p, "endtime"),
                        "frequency", "已随访" + str(p, "presentStochasticNum") + "/" + str(p, "period") + "次"));
            }
        }
        return m == null ? fail(1, "成员不存在") : ok(0, "查询成功", data);
    }

    /** UploadImageDataActivity: "state":0. images are the comma-joined upload paths; kind "image" (classify 1 B超/2 CT/3 MRI) or "report" (type 1 report, 3 case record). */
    static JsonElement upload(Req r, String kind) {
        JsonObject m = r.s.find("emrMembers", "emrMember_id", r.p("EmrMembers_id"));
        if (m == null) {
            return fail(1, "成员不存在");
        }
        JsonArray images = new JsonArray();
        for (String p : r.p("images").split(",")) {
            if (!p.trim().isEmpty()) {
                images.add(p.trim());
            }
        }
        if (images.size() == 0 || r.p("ir_uploadptime").isEmpty()) {
            return fail(1, "请选择日期和图片");
        }
        r.s.list("emrImages").add(obj("ir_id", r.s.nextId("emrImages", "ir_id"), "emrMembers_id", num(m, "emrMember_id"),
                "kind", kind, "classify", r.i("classify"), "type", r.i("type"), "remarks", r.p("remarks"),
                "ir_uploadptime", r.p("ir_uploadptime"), "images", images));
        return fail(0, "上传成功");
    }

    /** ImageDataFragment: state 0, data[{ir_uploadptime, classify, imagesList (URLs), remarks}], newest first. */
    static JsonElement images(Req r) {
        JsonArray data = new JsonArray();
        for (JsonObject i : uploads(r.s, r.p("EmrMembers_id"), "image", null)) {
            data.add(imageRow(r.s, i));
        }
        return ok(0, "查询成功", data);
    }

    /** InspectionReportFragment (type 1), MedicalRecordsFragment (type 3): state 0, data[{ir_id, ir_uploadptime, iri_imageList, type (1 report, 2 case record, as InspectionReportAdapterM reads it)}]. */
    static JsonElement reports(Req r) {
        JsonArray data = new JsonArray();
        for (JsonObject i : uploads(r.s, r.p("EmrMembers_id"), "report", r.p("type"))) {
            JsonObject row = imageRow(r.s, i);
            data.add(obj("ir_id", num(i, "ir_id"), "ir_uploadptime", str(i, "ir_uploadptime"), "iri_imageList", row.get("imagesList"),
                    "type", num(i, "type") == 3 ? 2 : 1));
        }
        return ok(0, "查询成功", data);
    }

    private EmrApi() {
    }
}
