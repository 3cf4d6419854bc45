/*
 * Stand-in of the clinic server, news and notices: the health news list, its search and details,
 * and the notification center of the logged-in patient.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import standin.ClinicServer.Req;

import static standin.Store.fail;
import static standin.Store.num;
import static standin.Store.ok;
import static standin.Store.pick;
import static standin.Store.str;

final class NewsApi {

    static void routes(ClinicServer c) {
        c.route("InformationPlatformPatientApp/AllInformation.do", NewsApi::news);
        c.route("InformationPlatformPatientApp/findPatientAppConsultEntityById.do", NewsApi::search);
        c.route("InformationPlatformPatientApp/InformationDetailed.do", NewsApi::details);
        c.route("MessageNotification/QueryMessagePatient.do", NewsApi::notices);
    }

    /** MessageFragment: state 0, data[{pedn_id, pedn_title}], newest first. */
    static JsonElement news(Req r) {
        List<JsonObject> list = r.s.objects("news");
        list.sort((a, b) -> str(b, "pedn_creationtime").compareTo(str(a, "pedn_creationtime")));
        JsonArray data = new JsonArray();
        for (JsonObject n : list) {
            data.add(pick(n, "pedn_id", "pedn_title", "pedn_creationtime"));
        }
        return ok(0, "查询成功", data);
    }

    /** SearchMessageActivity: state 0 with the titles containing pedn_title; no match is a non-zero state. */
    static JsonElement search(Req r) {
        JsonArray data = new JsonArray();
        for (JsonElement e : r.s.list("news")) {
            if (str(e.getAsJsonObject(), "pedn_title").contains(r.p("pedn_title").trim())) {
                data.add(pick(e.getAsJsonObject(), "pedn_id", "pedn_title"));
            }
        }
        return data.size() == 0 ? ok(1, "暂无相关资讯", data) : ok(0, "查询成功", data);
    }

    /** MessageContentActivity.initData (never called): data{pedn_title, pedn_text, pedn_creationtime}. */
    static JsonElement details(Req r) {
        JsonObject n = r.s.find("news", "pedn_id", r.p("pedn_id"));
        return n == null ? fail(1, "资讯不存在") : ok(0, "查询成功", n);
    }

    /** NotificationCenterActivity: state 0, data[notice], newest first. */
    static JsonElement notices(Req r) {
        JsonObject u = r.me();
        if (u == null) {
            return fail(1, "登录已失效，请重新登录");
        }
        List<JsonObject> list = r.s.all("notices", "user_id", num(u, "user_id"));
        list.sort((a, b) -> str(b, "mn_time").compareTo(str(a, "mn_time")));
        JsonArray data = new JsonArray();
        for (JsonObject n : list) {
            data.add(n);
        }
        return ok(0, "查询成功", data);
    }

    private NewsApi() {
    }
}
