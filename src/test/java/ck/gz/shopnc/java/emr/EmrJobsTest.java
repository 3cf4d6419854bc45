/*
 * Exercises the medical record screens of family members, starting from the home tile as the demo
 * patient. Most tests get their Phone from records, which also checks that both seeded members are
 * listed. After driving the screens, they read the backend's stored JSON to check what was saved.
 * member and last read the emrMembers and emrImages stores, pictures reads the upload grid's
 * adapter, and loadedUrl reads the WebView's last URL. noMembersAndNotAMember rewrites the
 * runner's server data before any Phone exists, so the login sees the changed seed.
 */
package ck.gz.shopnc.java.emr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import ck.gz.shopnc.java.Phone;
import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.entity.GroupChatHeadNameBean;
import ck.gz.shopnc.java.ui.activity.CheckImageActivity;
import ck.gz.shopnc.java.ui.activity.FollowUpHistoryActivityM;
import ck.gz.shopnc.java.ui.activity.SecondaryIndexActivity;
import ck.gz.shopnc.java.ui.activity.WebViewActivity;
import ck.gz.shopnc.java.ui.activity.chat.EMRActivity;
import ck.gz.shopnc.java.ui.activity.chat.EMRDetailActivity;
import ck.gz.shopnc.java.ui.activity.chat.PatientInfoActivity;
import ck.gz.shopnc.java.ui.activity.chat.PerviewActivity;
import ck.gz.shopnc.java.ui.activity.chat.UploadImageDataActivity;
import ck.gz.shopnc.java.ui.activity.chat.WebViewActivity3Extra;
import ck.gz.shopnc.java.ui.activity.chat.WebViewActivity4History;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of the family members' medical records (电子病历): members, a member's record, the
 * follow-up file, uploading exam pictures and viewing them; each from the launcher as the demo
 * patient, whose seed has the members 李明 (id 1, full record) and 王秀英 (id 2).
 */
@RunWith(Phone.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // uploaded pictures and thumbnails are decoded
public class EmrJobsTest {

    /** Adds a member with two hospital cards (one searched, one typed in); empty fields are refused. */
    @Test
    public void addMember() {
        Phone phone = records();
        // The first right-button tap opens the add form; the second tries to save it while every
        // field is still empty.
        phone.click("tvRight");
        phone.click("tvRight");
        assertEquals("你有未填写的信息", ShadowToast.getTextOfLatestToast());
        phone.type("etNamePatient", "李小红");
        phone.click("sex");
        phone.click("女性");
        phone.click("tvDOBPatient");
        phone.click("确定");
        phone.type("etcontactNumberPatient", "13700001111");
        phone.type("etallergiesPatient", "无");
        phone.clickAndWait("hospitalbtn");
        phone.type("search", "中山");
        phone.waitIdle();
        // Searching filters the hospital library to the one match, followed by the end-of-list
        // row.
        assertTrue(phone.screen().contains("- text1: 中山大学附属第三医院\n  - text1: 已经到底了"));
        // The hospital search goes to SelectHospitalLibrary.do as a GET.
        assertTrue(Phone.sent("SelectHospitalLibrary.do").startsWith("GET https://"));
        phone.click("中山大学附属第三医院");
        phone.type("cardid", "C300123");
        phone.click("add");
        phone.click("tvRight"); // the second card is still empty
        assertEquals("你有未填写的信息", ShadowToast.getTextOfLatestToast());
        phone.back(); // the form asks before it is left unsaved, and stays
        phone.assertTop(PatientInfoActivity.class);
        assertTrue(phone.screen().contains("返回后数据将不会保存，确定返回吗？"));
        phone.click("取消");
        phone.click("add"); // a third card, then the middle one deleted: the last one moves up
        phone.click("iv_delete");
        phone.clickAndWait("hospitalbtn");
        // selfname lets a hospital name be typed in instead of picked from the library.
        phone.click("selfname");
        phone.type("custom", "社区卫生服务中心");
        phone.click("确定");
        // After the middle card is deleted, the remaining new card becomes the second card and
        // takes the label 就医医院2.
        assertTrue(phone.screen().contains("- hospital: 就医医院2 | hospitalbtn: 社区卫生服务中心 |"));
        phone.type("cardid", "S2");
        phone.clickAndWait("tvRight");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A successful save returns to the member list.
        assertEquals(EMRActivity.class, phone.top().getClass());
        assertEquals("POST https://www.medserver.example/app/EmrMembersRecord/saveEmrMembers.do", Phone.sent("saveEmrMembers.do"));
        // After the save, the list is reloaded with a GET to findEmrMembersById.do.
        assertTrue(Phone.sent("findEmrMembersById.do").startsWith("GET https://"));
        assertTrue(phone.screen().contains("- tvNameEmr: 李小红 | tvAgeEmr: 0岁"));
        // The new member is looked up with id 3, next after the two seeded ones.
        JsonObject added = member(phone, 3);
        // Cards are stored as hospital,card pairs joined by semicolons, in card order.
        assertEquals("中山大学附属第三医院,C300123;社区卫生服务中心,S2", added.get("emrMember_hospitalCard").getAsString());
        // The 女性 choice is stored as sex 2.
        assertEquals(2, added.get("emrMember_sex").getAsInt());
        assertEquals("13700001111", added.get("emrMember_phone").getAsString());
    }

    /** A member's record, its illness, medication and history pages, another member, and an edit. */
    @Test
    public void readAndEditMember() {
        Phone phone = records();
        phone.clickAndWait("李明");
        // The birthday is shown with slashes between year, month and day.
        assertEquals("1978/06/15", phone.text("patient_record_birthday"));
        // Opening a member's record sends a GET to StochasticVisitEmrMember.do.
        assertTrue(Phone.sent("StochasticVisitEmrMember.do").startsWith("GET https://"));
        assertEquals("用药记录:2024年1月", phone.text("patient_record_medication_record"));
        phone.click("textView5");
        assertEquals("广州市第一人民医院", phone.text("patient_record_hospital1"));
        assertEquals("B2007781", phone.text("patient_record_hospital1cardId2"));
        // Opens the illness page; the swipe below moves to the medication page of the same pager.
        phone.click("patient_record_active_disease_item_initial_root2");
        String illnesses = phone.screen();
        assertTrue(illnesses.contains("慢性乙型肝炎，肝功能轻度异常") && illnesses.contains("HBV-DNA低于检测下限"));
        phone.swipe("vpActiveDisease");
        String drugs = phone.screen();
        assertTrue(drugs.contains("tv_drug: 2024年1月") && drugs.contains("tv_drug: 2025年1月"));
        phone.back();
        phone.click("detailhistory");
        String history = phone.screen();
        // The history page lists each past illness with a 疾病名称 label.
        assertTrue(history.contains("疾病名称:  脂肪肝") && history.contains("疾病名称:  胆囊结石"));
        phone.back();

        // Tapping the title lets another member be picked without going back to the list.
        phone.click("patient_record_patientName_title");
        phone.clickAndWait("王秀英");
        assertEquals("女", phone.text("patient_record_sex"));
        assertEquals("G5500321", phone.text("patient_record_hospital1cardId"));
        // The second member has no illness history, so the placeholder shows.
        assertTrue(phone.screen().contains("暂无疾病史"));
        phone.click("update");
        phone.type("etallergiesPatient", "青霉素");
        phone.type("etNamePatient", "");
        // A blank name is refused on save even though the allergy field was filled.
        phone.click("tvRight");
        assertEquals("你有未填写的信息", ShadowToast.getTextOfLatestToast());
        phone.type("etNamePatient", "王秀英");
        phone.clickAndWait("tvRight");
        // The update is a POST that carries the member id in the query.
        assertEquals("POST https://www.medserver.example/app/EmrMembersRecord/updateEmrMembers.do?EmrMember_id=2",
                Phone.sent("updateEmrMembers.do"));
        assertEquals(EMRDetailActivity.class, phone.top().getClass());
        assertEquals("青霉素", phone.text("patient_record_Allergy_history"));
        assertEquals("广东省人民医院", phone.text("patient_record_hospital1"));
        // An edit that leaves the card untouched keeps the stored hospital,card pair as it was.
        assertEquals("广东省人民医院,G5500321", member(phone, 2).get("emrMember_hospitalCard").getAsString());

        JsonArray members = new JsonParser().parse(phone.server().data("emrMembers")).getAsJsonArray();
        members.get(1).getAsJsonObject().addProperty("emrMember_hospitalCard", "广东省人民医院"); // a card without its number
        phone.server().setData("emrMembers", members.toString());
        phone.click("patient_record_patientName_title");
        phone.clickAndWait("王秀英");
        // With no number after the hospital, the card number field is shown empty.
        assertEquals("", phone.text("patient_record_hospital1cardId"));
        phone.click("update");
        phone.assertTop(PatientInfoActivity.class);
        // The edit form still fills in the hospital from a card that has no number.
        assertEquals("广东省人民医院", phone.text("hospitalbtn"));
    }

    /** The follow-up file: plan, latest images, indicator table and its pages; the plans' history. */
    @Test
    public void followUp() {
        Phone phone = records();
        phone.clickAndWait("李明");
        // The steps run before the server answers the follow-up request, so its response lands
        // after the screen has been left.
        phone.server().answerAfter(() -> { // back before its data arrives
            phone.click("moresuifang");
            phone.back();
        });
        phone.waitIdle();
        // Reopening afterwards must load normally.
        phone.clickAndWait("moresuifang");
        assertEquals("慢性乙肝随访计划", phone.text("tvTitleFollowUp"));
        assertEquals("180", phone.text("tvTotalLengthFollowUp"));
        assertEquals("2025-02-20 10:30", phone.text("tv_time"));
        // The indicator table shows each indicator's name followed by its values, row by row.
        assertTrue(phone.screen().contains("textView1: ALT(U/L) | textview: 68 | textview: 56 | textView1: AST(U/L)"));
        phone.click("ALT(U/L)");
        assertEquals(SecondaryIndexActivity.class, phone.top().getClass());
        // Tapping an indicator opens a web page addressed by the member's id and fid_id 1.
        assertTrue(loadedUrl(phone).endsWith("19_Eos.html?EmrMembers_id=1&fid_id=1"));
        phone.back();
        // The right button opens another web page for the same member.
        phone.click("tvRight");
        assertEquals(WebViewActivity3Extra.class, phone.top().getClass());
        assertTrue(loadedUrl(phone).contains("EmrMembers_id=1"));
        phone.back();
        phone.back();

        phone.clickAndWait("patient_followup_plan_Name");
        assertEquals(FollowUpHistoryActivityM.class, phone.top().getClass());
        // The plan name opens the plan history, loaded with a GET to QueryEmrMemberFUHistory.do.
        assertTrue(Phone.sent("QueryEmrMemberFUHistory.do").startsWith("GET https://"));
        assertTrue(phone.screen().contains("tvName: 抗病毒治疗初期随访 | tvCompledHistory: 已随访4/4次"));
        phone.click("抗病毒治疗初期随访");
        assertEquals(WebViewActivity4History.class, phone.top().getClass());
        // Tapping a past plan loads its page with that plan's followUpId.
        assertTrue(loadedUrl(phone).contains("followUpId=2&"));
    }

    /** Imaging from the album: date and a picture are required; a deleted picture is not uploaded. */
    @Test
    public void uploadFromAlbum() {
        Phone phone = records();
        phone.clickAndWait("李明");
        phone.clickAndWait("moresuifang");
        phone.putInGallery("liver1.jpg");
        phone.putInGallery("liver2.jpg");
        phone.click("btnFollowUp");
        phone.click("B超");
        phone.click("上传");
        // The date is checked before the pictures: without a date, the toast asks for one.
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        phone.click("rlDateUploadImage");
        phone.click("确定");
        phone.click("上传");
        // With a date set but no picture, the upload is refused.
        assertEquals("至少需要一张图片", ShadowToast.getTextOfLatestToast());
        phone.click("plus");
        phone.click("从相册选择");
        phone.click("liver1.jpg");
        phone.click("liver2.jpg");
        phone.clickAndWait("完成");
        // Both album pictures are uploaded into the grid before the form is sent.
        assertEquals(2, pictures(phone).size());
        phone.click("delet"); // the first picture of the grid
        // Kept holds the server names left in the grid, which the saved upload must match.
        List<String> kept = pictures(phone);
        assertEquals(1, kept.size());
        phone.click("tv_remark");
        phone.type("et_remark", "复查B超，肝脏回声均匀");
        phone.click("完成");
        phone.click("rl02");
        // The category is switched to CT after B超 was chosen; the saved classify of 2 matches this
        // later choice.
        phone.click("CT影像");
        phone.clickAndWait("上传");
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonObject upload = last(phone, "emrImages");
        assertEquals(2, upload.get("classify").getAsInt());
        assertEquals("复查B超，肝脏回声均匀", upload.get("remarks").getAsString());
        // Only the remaining picture is sent, as a one-element JSON array of its name.
        assertEquals("[\"" + kept.get(0) + "\"]", upload.get("images").toString());
        phone.clickAndWait("rl_picture");
        // The new upload is listed in the picture tab with its stored upload time and type CT.
        assertTrue(phone.screen().contains("  - tv_data: " + upload.get("ir_uploadptime").getAsString() + " | tv_typeName: CT\n"));
    }

    /** The three tabs of the uploads, a preview with its remark, and a case record from the camera. */
    @Test
    public void viewUploads() {
        Phone phone = records();
        phone.clickAndWait("李明");
        phone.clickAndWait("moresuifang");
        phone.clickAndWait("rl_picture");
        assertEquals(CheckImageActivity.class, phone.top().getClass());
        // The picture tab lists the seeded uploads newest first, each with its type name.
        assertTrue(phone.screen().contains("- tv_data: 2025-02-20 10:30 | tv_typeName: B超\n  - tv_data: 2025-01-15 09:30 | tv_typeName: CT"));
        phone.click("B超");
        assertEquals(PerviewActivity.class, phone.top().getClass());
        assertEquals("腹部B超，肝脏回声稍增粗", phone.text("tv_text_imageDetails"));
        phone.click("tv_detail_imageDetails");
        // The detail button shows the remark in a dialog with a close button.
        assertTrue(phone.screen().contains("DIALOG: 备注 | 腹部B超，肝脏回声稍增粗 | 关闭"));
        phone.click("关闭");
        phone.back();
        phone.swipe("vp_check_image");
        phone.waitIdle();
        assertTrue(phone.screen().contains("tv_data: 2025-02-20 11:00\n  - 上传时间： | tv_data: 2025-01-15 09:40"));
        // The second tab's reports are fetched with a GET to findInspectionReportImage1_Emr.do.
        assertTrue(Phone.sent("findInspectionReportImage1_Emr.do").startsWith("GET https://www.clinic.example/portal/"));
        phone.click("2025-01-15 09:40");
        // A report row opens a screen titled 检查报告.
        assertEquals("检查报告", phone.text("tvTitle"));
        phone.back();
        phone.swipe("vp_check_image");
        phone.waitIdle();

        phone.click("tv_uploading");
        // The upload button of the third tab with the 病历 type opens the upload form for case
        // records.
        phone.click("病历");
        assertEquals(UploadImageDataActivity.class, phone.top().getClass());
        phone.camera();
        phone.click("plus");
        phone.clickAndWait("拍照");
        // A camera shot adds exactly one picture to the grid.
        assertEquals(1, pictures(phone).size());
        phone.click("rlDateUploadImage");
        phone.click("确定");
        phone.clickAndWait("上传");
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonObject upload = last(phone, "emrImages");
        // The case record upload is stored with type 3.
        assertEquals(3, upload.get("type").getAsInt());
        String rows = phone.screen();
        // The new case record is listed above the seeded one.
        assertTrue(rows, rows.contains("- 上传时间： | tv_data: " + upload.get("ir_uploadptime").getAsString()
                + "\n  - 上传时间： | tv_data: 2025-01-15 09:00"));
        phone.click("2025-01-15 09:00");
        assertEquals("病历", phone.text("tvTitle"));
    }

    /** Not a member (level 1) and no records yet: the list says so and offers the record service at its price. */
    @Test
    public void noMembersAndNotAMember() {
        // Changes the server seed through the runner before logging in: the first user gets level
        // "1" and the member list is emptied.
        JsonArray users = new JsonParser().parse(Phone.Runner.server().data("users")).getAsJsonArray();
        users.get(0).getAsJsonObject().addProperty("user_level", "1");
        Phone.Runner.server().setData("users", users.toString());
        Phone.Runner.server().setData("emrMembers", "[]");
        Phone phone = new Phone();
        phone.logIn("13800000000", "12345678");
        phone.clickAndWait("tvCaseHistoryHome");
        assertTrue(phone.screen().contains("还没有添加病历成员"));
        phone.click("ivheaderEmr");
        assertEquals(WebViewActivity.class, phone.top().getClass());
        // The service page opened from the header gets its price and type as intent extras, which
        // the asserts fix at 100 and 8.
        assertEquals("100", phone.top().getIntent().getStringExtra("priceType1"));
        assertEquals(8, phone.top().getIntent().getIntExtra("type", 0));
    }

    /** Logged in as the demo patient, on the list of members (电子病历). */
    private static Phone records() {
        // Logs in as the demo patient and opens the record list; the tests that start here rely on
        // both seeded members being listed.
        Phone phone = new Phone();
        phone.logIn("13800000000", "12345678");
        phone.clickAndWait("tvCaseHistoryHome");
        assertTrue(phone.screen().contains("- tvNameEmr: 李明 | tvAgeEmr:"));
        assertTrue(phone.screen().contains("- tvNameEmr: 王秀英 | tvAgeEmr:"));
        return phone;
    }

    private static JsonObject member(Phone phone, int id) {
        // Re-reads the stored members on each call and returns the first with the given id.
        for (JsonElement e : new JsonParser().parse(phone.server().data("emrMembers")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("emrMember_id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        // A missing id fails the test with the id in the message.
        throw new AssertionError("no member " + id);
    }

    private static JsonObject last(Phone phone, String key) {
        JsonArray all = new JsonParser().parse(phone.server().data(key)).getAsJsonArray();
        // The last element of the stored array is the newest one saved; an empty store throws
        // IndexOutOfBoundsException.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /** The pictures the upload grid shows (what the server gave for each). */
    private static List<String> pictures(Phone phone) {
        // Reads the grid on the top activity, so the upload form must be on top.
        RecyclerView grid = phone.top().findViewById(R.id.id_recyclerview);
        List<String> photos = new ArrayList<>();
        for (Object item : ((BaseMultiItemQuickAdapter<?, ?>) grid.getAdapter()).getData()) {
            // Only items of type 1 are pictures; items of any other type are skipped.
            if (((MultiItemEntity) item).getItemType() == 1) {
                photos.add(((GroupChatHeadNameBean) item).getPhoto());
            }
        }
        return photos;
    }

    private static String loadedUrl(Phone phone) {
        // The URL is the last one the top activity's webview was told to load.
        return shadowOf((WebView) phone.top().findViewById(R.id.webview)).getLastLoadedUrl();
    }
}
