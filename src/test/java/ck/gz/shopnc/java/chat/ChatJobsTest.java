/*
 * Drives the chat screens end to end as the logged-in demo patient and checks two things: what the
 * screens render through the Phone helper, and what the backend stored. Each test calls login
 * first, which builds a fresh Phone, so the phone field is shared only within one test. said
 * parses the backend's messages store and keeps only the patient's own lines in one room; lastSaid
 * and waitForSaid build on it. Media sends finish on the app's own threads, so those tests poll
 * through waitForSaid. The fast-tap test pauses the Choreographer so two taps share one clock
 * reading.
 */
package ck.gz.shopnc.java.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.VideoView;

import ck.gz.shopnc.java.Phone;
import ck.gz.shopnc.java.R;
import ck.gz.shopnc.java.ui.activity.ChainingActivity;
import ck.gz.shopnc.java.ui.activity.GroupChatActivity;
import ck.gz.shopnc.java.ui.activity.MainActivity;
import ck.gz.shopnc.java.ui.activity.OpenMediaActivity;
import ck.gz.shopnc.java.ui.activity.SingleChatActivity;
import ck.gz.shopnc.java.ui.activity.WebViewActivity;
import ck.gz.shopnc.java.ui.activity.chat.DoctorMainActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/**
 * Conversations and chat with doctors, through the app's screens on the stand-ins (the seed: the
 * demo patient 李明 has rooms with 王建国 (10 follow-up messages left), 陈思远 (none left),
 * 刘晓红 (no follow-up bought) and the group 肝病多学科会诊群 with the first two).
 */
@RunWith(Phone.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the chat compresses and decodes pictures
public class ChatJobsTest {

    /**
     * Set by login at the start of every test; said, lastSaid and waitForSaid read it, so they
     * must only run after login.
     */
    private Phone phone;

    private void login() {
        // A new Phone per test, so no open screen or typed text carries over from an earlier test.
        phone = new Phone();
        phone.logIn("13800000000", "12345678");
    }

    /** What the patient (user 1) has said in the room, as the stand-in stored it: "format content". */
    private List<String> said(int room) {
        List<String> out = new ArrayList<>();
        // Re-parses the whole messages store on every call, so each result reflects what the
        // backend holds at that moment, in the store's own order.
        for (JsonElement e : new JsonParser().parse(phone.server().data("messages")).getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            // Keeps only rows of this room sent by user 1, the logged-in patient; doctors' lines
            // are left out, so counts measure the patient's sends alone.
            if (m.get("room_id").getAsInt() == room && m.get("user1").getAsInt() == 1) {
                // Joined as format, a space, then the stored info; for typed text that is 4
                // followed by a JSON object with a content field, which the tests' regexes match.
                out.add(m.get("message_format").getAsString() + " " + m.get("message_info").getAsString());
            }
        }
        return out;
    }

    private String lastSaid(int room) {
        List<String> all = said(room);
        // With nothing said in the room, index -1 makes ArrayList.get throw
        // IndexOutOfBoundsException and fails the test, so callers use it only after a send.
        return all.get(all.size() - 1);
    }

    /** Waits (for the app's own threads, e.g. ffmpeg) until the patient has said n things in the room. */
    private void waitForSaid(int room, int n) throws InterruptedException {
        // At most 100 rounds of 100 ms, about ten seconds, re-reading the store each round;
        // waitIdle lets the main looper run whatever the background work posted.
        for (int i = 0; i < 100 && said(room).size() < n; i++) {
            Thread.sleep(100);
            phone.waitIdle();
        }
        // An exact count, not a minimum, so an extra unexpected send fails too; after a timeout
        // the message shows the count that was reached.
        assertEquals(n, said(room).size());
    }

    @Test
    public void conversationListOpensOneToOneAndGroupChats() {
        login();
        phone.assertShows("- name: 肝病多学科会诊群 | time: 2025-03-04 16:25 | msg: 请把最近一次的B超报告上传到病历里。",
                "- name: 刘晓红 | time: 2025-03-03 08:45 | msg: [文章]",
                "- name: 陈思远 | time: 2025-03-02 14:01 | msg: [问卷]",
                "- name: 王建国 | time: 2025-03-01 10:02 | msg: 王医生好，我最近转氨酶有点高。");
        // The conversation list is fetched with a GET over HTTPS; the check reads the request line
        // Phone.sent recorded for that path.
        assertTrue(Phone.sent("PatientData.do").startsWith("GET https://"));
        phone.clickAndWait("王建国");
        phone.assertTop(SingleChatActivity.class);
        // The one-to-one chat header shows the seed's remaining follow-up count of 10.
        phone.assertShows("tvTitle: 王建国", "msg: 王医生好，我最近转氨酶有点高。 | tv_isShow_count: 您的随访咨询消息剩余10条");
        phone.back();
        phone.clickAndWait("肝病多学科会诊群");
        phone.assertTop(GroupChatActivity.class);
        phone.assertShows("tvTitle: 肝病多学科会诊群", "msg: 会诊群已建立，我和陈医生会一起讨论您的治疗方案。");
    }

    @Test
    public void conversationListSaysWhyAChatCannotOpen() {
        login();
        phone.clickAndWait("陈思远");
        // A room with no follow-up messages left shows a dialog instead of opening; cancelling
        // leaves the main screen on top.
        phone.assertShows("DIALOG: message: 与医生聊天次数不足，请重新购买随访服务");
        phone.click("取消");
        phone.assertTop(MainActivity.class);
        phone.clickAndWait("刘晓红");
        phone.assertShows("DIALOG: message: 你没有购买与该医生聊天的服务，请购买随访服务");
        // For a doctor whose service was never bought, confirming the dialog opens the follow-up
        // service web page rather than the chat.
        phone.clickAndWait("确定");
        phone.assertTop(WebViewActivity.class);
        phone.assertShows("tvTitle: 随访咨询");
    }

    @Test
    public void chatWithADoctorInWordsAndEmoji() {
        login();
        phone.clickAndWait("王建国");
        // Questionnaire cards show their filled or unfilled state; tapping the filled one opens it
        // in ChainingActivity with an HTTPS url extra.
        phone.assertShows("msg: 肝功能随访问卷 | tv_type: 已填写", "msg: 饮食与运动问卷 | tv_type: 未填写",
                "您的随访咨询消息剩余10条");
        phone.click("已填写");
        phone.assertTop(ChainingActivity.class);
        assertTrue(phone.top().getIntent().getStringExtra("url").startsWith("https://"));
        assertTrue(Phone.sent("QueryQuestionnairePatient.do").startsWith("GET https://"));
        phone.assertShows("tvTitle: 肝功能随访问卷");
        phone.back();
        // two taps within 100 ms: no frame moves the clock on between them
        ShadowChoreographer.setPaused(true);
        phone.type("edt", "王医生，我今天复查了肝功能");
        phone.click("tv_send");
        // An accepted send clears the field at once, before the second text is typed.
        assertEquals("", phone.text("edt"));
        // a second message at once is refused, and kept in the field
        phone.type("edt", "结果正常");
        phone.click("tv_send");
        ShadowChoreographer.setPaused(false);
        phone.waitFor(50); // the frames held back are drawn
        // The refusal toast is read only after the held frames have run.
        assertEquals("亲,不要点击太快哦", ShadowToast.getTextOfLatestToast());
        phone.waitIdle();
        // Two patient lines: one already in the seed plus the accepted send; the refused text
        // never reached the backend.
        assertEquals(2, said(1001).size());
        assertTrue(lastSaid(1001), lastSaid(1001).matches("4 \\{.*\"content\":\"王医生，我今天复查了肝功能\".*"));
        // Each accepted send lowers the remaining count by one, here from 10 to 9.
        phone.assertShows("msg: 王医生，我今天复查了肝功能 | tv_isShow_count: 您的随访咨询消息剩余9条");
        // The refused text stays in the field and is reused by the emoji step below.
        assertEquals("结果正常", phone.text("edt"));

        // Two seconds of clock take the next tap past the fast-tap window, so this send is
        // accepted.
        phone.waitFor(2000);
        phone.click("chat_emoji_icon");
        phone.click("[点赞]");
        // The emoji is inserted as its bracketed name after the text already in the field.
        assertEquals("结果正常[点赞]", phone.text("edt"));
        phone.clickAndWait("tv_send");
        assertTrue(lastSaid(1001), lastSaid(1001).contains("\"content\":\"结果正常[点赞]\""));
        // A second accepted send takes the count from 9 to 8.
        phone.assertShows("msg: 结果正常[点赞] | tv_isShow_count: 您的随访咨询消息剩余8条");

        // The title bar's right button opens the doctor's own page.
        phone.clickAndWait("ivRight");
        phone.assertTop(DoctorMainActivity.class);
        phone.assertShows("tvNameDoctorMain: 王建国");
    }

    @Test
    public void sendPicturesVoiceAndVideoAndOpenThem() throws Exception {
        login();
        phone.clickAndWait("王建国");
        phone.putInGallery("liver-report.jpg");
        phone.click("chat_more_icon");
        phone.click("photo");
        // Two lines expected: the seed's one plus the picture; the compression and upload run on
        // the app's threads, hence the polling.
        waitForSaid(1001, 2);
        // A picture message is format 1 with a JSON array holding a showTime object, an uploaded
        // jpg name and a png name.
        assertTrue(lastSaid(1001), lastSaid(1001).matches("1 \\[\\{\"showTime\":1},\"u\\d+\\.jpg\",\"u\\d+\\.png\"]"));
        // The picture upload is a POST tagged upload_type=1.
        assertTrue(Phone.sent("upload_type=1").startsWith("POST https://www.clinic.example/service/"));
        phone.clickAndWait("contentPhoto");
        phone.assertTop(OpenMediaActivity.class);
        assertTrue(((ImageView) phone.top().findViewById(R.id.openPhoto)).getDrawable() != null);
        phone.back();

        // Waits out the fast-tap window again before the camera send.
        phone.waitFor(2000);
        phone.camera();
        phone.click("camera");
        waitForSaid(1001, 3);
        // The camera photo is stored as a third patient line with the same picture format.
        assertTrue(lastSaid(1001), lastSaid(1001).startsWith("1 ["));

        phone.click("voiceifshow");
        // Holding the voice button for 3000 ms records a clip whose length the message stores as
        // "3" and the bubble shows as 3''.
        phone.hold("voicebtn", 3000);
        waitForSaid(1001, 4);
        assertTrue(lastSaid(1001), lastSaid(1001).matches("2 \\[\"3\",\"(u\\d+\\.aac)\",\\{\"showTime\":\\d}]"));
        phone.assertShows("voicelength: 3''");
        // Pulls the aac file name out of the stored line so playback can be matched against it.
        String voice = lastSaid(1001).replaceAll(".*\"(u\\d+\\.aac)\".*", "$1");
        phone.click("voice");
        // 3500 ms lets the 3-second clip finish; played() lists what the phone played, and its
        // last entry must be that file.
        phone.waitFor(3500);
        assertEquals(voice, phone.played().get(phone.played().size() - 1));

        phone.click("voiceifshow");
        phone.putInGallery("VID_20250301_101500.mp4");
        phone.click("photo");
        waitForSaid(1001, 5);
        // A video is format 3; unlike pictures, it keeps the gallery file name instead of a
        // generated one.
        assertTrue(lastSaid(1001), lastSaid(1001).matches("3 \\[\\{\"showTime\":\\d},\"VID_20250301_101500\\.mp4\",\"u\\d+\\.png\"]"));
        phone.clickAndWait("vediophoto");
        phone.assertTop(OpenMediaActivity.class);
        String playing = shadowOf((VideoView) phone.top().findViewById(R.id.videoView)).getVideoURIString();
        // Playback uses the compressed copy of the video, not the gallery original.
        assertTrue(playing, playing.endsWith("compressedVideo/VID_20250301_101500.mp4"));
    }

    @Test
    public void doctorsMessagesArriveLiveAndAfterTheAppWasAway() {
        login();
        phone.clickAndWait("王建国");
        // A doctor message pushed into room 1001 while the chat is open shows up without reopening
        // the screen.
        phone.doctorSays(101, "1001", "李先生，转氨酶偏高要注意休息，下周复查。");
        phone.assertShows("msg: 李先生，转氨酶偏高要注意休息，下周复查。");
        phone.back();
        String list = phone.screen();
        // Back on the list, the room with the new message sorts above the group room, which came
        // first in the seed, and shows that message as its latest.
        assertTrue(list, list.indexOf("- name: 王建国 | time: ") < list.indexOf("- name: 肝病多学科会诊群")
                && list.contains("msg: 李先生，转氨酶偏高要注意休息，下周复查。"));

        phone.click("tvMineMain");
        phone.click("设置");
        phone.click("logout");
        phone.clickAndWait("确定");
        phone.doctorSays(102, "1002", "复查结果出来后请发给我看看。");
        phone.doctorSays(101, "2001", "会诊意见：继续抗病毒治疗。");
        // After logout, messages pushed to the patient's rooms must not appear on the screen.
        assertFalse(phone.screen().contains("会诊意见"));
        phone.click("login");
        // Logging in from the login screen that logout left open, rather than through a fresh
        // Phone.
        phone.logInHere("13800000000", "12345678");
        // After the new login, both rooms show the messages that arrived while the patient was
        // logged out.
        phone.assertShows("- name: 肝病多学科会诊群 | time: ", "msg: 会诊意见：继续抗病毒治疗。",
                "- name: 陈思远 | time: ", "msg: 复查结果出来后请发给我看看。");
    }

    @Test
    public void groupConsultation() throws InterruptedException {
        login();
        phone.clickAndWait("肝病多学科会诊群");
        phone.type("edt", "两位医生好，B超报告我明天上传。");
        phone.clickAndWait("tv_send");
        // A typed group message is stored the same way as a one-to-one one, with a content field.
        assertTrue(lastSaid(2001), lastSaid(2001).contains("\"content\":\"两位医生好，B超报告我明天上传。\""));
        phone.doctorSays(102, "2001", "好的，收到后我们再讨论。");
        phone.assertShows("msg: 两位医生好，B超报告我明天上传。", "msg: 好的，收到后我们再讨论。");
        // Counted before the picture send, so the wait below checks for exactly one more line.
        int before = said(2001).size();
        phone.putInGallery("liver-report.jpg");
        phone.click("chat_more_icon");
        phone.click("photo");
        waitForSaid(2001, before + 1);
        // The group chat's picture upload goes to a different base address than the one-to-one
        // chat's upload.
        assertTrue(Phone.sent("upload_type=1").startsWith("POST https://api.clinic-chat.example/"));

        phone.click("医生列表");
        // The doctor list loads asynchronously; the wait and waitIdle let it arrive before the
        // rows are checked.
        phone.waitFor(1000);
        phone.waitIdle();
        phone.assertShows("- tv_name: 王建国", "- tv_name: 陈思远");
        // Tapping a member in the group's doctor list opens that doctor's page.
        phone.clickAndWait("陈思远");
        phone.assertTop(DoctorMainActivity.class);
        phone.assertShows("tvNameDoctorMain: 陈思远");
    }
}
