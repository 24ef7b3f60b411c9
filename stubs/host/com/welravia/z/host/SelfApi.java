/*
 * Stand-in for the platform's calls of the user's own pages: the logged-in user's profile and its
 * change, the password change, the user's supervision reports and a report's detail, the user's
 * talk account on the SIP platform (Platform.sip), and the app's latest version with the APK it
 * serves; and, as the supervision platform's operator would, /control/sip/invite?device=..&tcp=0|1
 * and /control/sip/bye?device=.., which call or hang up on a registered device. Part of Platform.
 */
package com.welravia.z.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class SelfApi {

    static void mount(Platform p) throws IOException {
        for (JsonElement e : p.list("users")) {
            JsonElement account = e.getAsJsonObject().get("talkAccount");
            if (account != null && account.isJsonObject()) {
                p.sip.addAccount(string(account.getAsJsonObject(), "accountCode"), string(account.getAsJsonObject(), "accountPwd"));
            }
        }
        p.route("app/user/getLoginUserInfo", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Platform.fail("请先登录");
            }
            JsonObject body = new JsonObject();
            body.add("loginName", user.get("phone"));
            body.addProperty("status", "1");
            body.add("userName", user.get("name"));
            body.add("sex", user.get("sex"));
            body.add("cellphone", user.get("cellphone"));
            body.add("telephone", user.get("telephone"));
            body.add("email", user.get("email"));
            return body;
        });
        p.route("app/user/updateUserInfo", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Platform.fail("请先登录");
            }
            JsonObject req = call.params();
            if (string(req, "userName").isEmpty()) {
                return Platform.fail("姓名不能为空");
            }
            user.addProperty("name", string(req, "userName"));
            user.addProperty("sex", "1".equals(string(req, "sex")) ? "男" : "女");
            user.addProperty("cellphone", string(req, "telephone"));
            user.addProperty("telephone", string(req, "officePhone"));
            user.addProperty("email", string(req, "eMail"));
            return "修改成功";
        });
        p.route("app/user/updatePassword", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Platform.fail("请先登录");
            }
            JsonObject req = call.params();
            if (!string(user, "password").equals(string(req, "oldPwd"))) {
                return Platform.fail("原密码错误");
            }
            if (string(req, "newPwd").isEmpty()) {
                return Platform.fail("新密码不能为空");
            }
            user.addProperty("password", string(req, "newPwd"));
            return "密码修改成功，请重新登录";
        });
        p.route("app/report/getReportList", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Platform.fail("请先登录");
            }
            JsonArray reports = p.list("reports");
            JsonArray body = new JsonArray();
            for (int i = reports.size() - 1; i >= 0; i--) {
                if (string(reports.get(i).getAsJsonObject(), "phone").equals(string(user, "phone"))) {
                    body.add(reports.get(i));
                }
            }
            return body;
        });
        p.route("app/report/getReportDetail", call -> {
            JsonObject user = call.user();
            JsonObject report = p.findBy("reports", "reportId", string(call.params(), "reportId"));
            if (user == null || report == null || !string(report, "phone").equals(string(user, "phone"))) {
                return Platform.fail("报告不存在");
            }
            return report;
        });
        p.route("app/user/getTalkAccount", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Platform.fail("请先登录");
            }
            JsonObject body = new JsonObject();
            JsonElement account = user.get("talkAccount");
            if (account != null && account.isJsonObject()) {
                JsonObject talk = new JsonObject();
                talk.add("accountCode", account.getAsJsonObject().get("accountCode"));
                talk.add("accountPwd", account.getAsJsonObject().get("accountPwd"));
                talk.addProperty("sipServerIp", p.sip.getHost());
                talk.addProperty("sipServerPort", String.valueOf(p.sip.getPort()));
                talk.addProperty("sipServerId", p.sip.getServerId());
                talk.addProperty("sipServerDomain", p.sip.getDomain());
                body.add("talkAccount", talk);
            }
            return body;
        });
        // The version answer is not in the envelope: {code, updateMsg}.
        p.route("app/version/getAppVersion", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.add("updateMsg", p.data.getAsJsonObject("appVersion"));
            return Platform.raw("application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
        JsonObject version = p.data.getAsJsonObject("appVersion");
        byte[] apk = apk(string(version, "versionNumber"));
        p.route("/" + string(version, "updateAddress").substring(p.base().length()),
                call -> Platform.raw("application/vnd.android.package-archive", apk));
        p.route("/control/sip/invite", call -> {
            String device = call.query("device");
            if (device == null || !p.sip.isRegistered(device)) {
                return Platform.fail("设备未注册");
            }
            JsonObject body = new JsonObject();
            body.addProperty("ssrc", p.sip.invite(device, "1".equals(call.query("tcp"))));
            return body;
        });
        p.route("/control/sip/bye", call -> {
            String device = call.query("device");
            if (device == null || !p.sip.inCall(device)) {
                return Platform.fail("设备不在通话中");
            }
            p.sip.bye(device);
            return "已挂断";
        });
    }

    /** A stand-in APK: a zip of about a small app's size. */
    private static byte[] apk(String version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            byte[] filler = new byte[256 * 1024];
            new Random(1).nextBytes(filler);
            zip.write(filler);
        }
        return out.toByteArray();
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString().trim() : "";
    }
}
