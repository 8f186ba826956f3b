/*
 * Part of the backend stand-in (see BackendServer): the app's authorised endpoints (profile and
 * its picture, secondary emails, dashboard, campaigns, courses and answers, breaches, leaderboard,
 * plan, settings, feedback, device report), the presigned upload/download URLs it serves itself,
 * and the terms page. Answers are in the shapes of the app's models.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static backend.BackendServer.Fail;
import static backend.BackendServer.Reply;
import static backend.BackendServer.Req;
import static backend.BackendServer.encode;
import static backend.BackendServer.envelope;
import static backend.BackendServer.obj;

final class AppApi {
    static final int MAX_SECONDARY_EMAILS = 4;
    /** Wrong codes allowed for a secondary email before it locks (answer code 423). */
    static final int CODE_ATTEMPTS = 3;
    static final long URL_MILLIS = 15 * 60_000L;

    private final BackendServer server;
    private final Store store;

    AppApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("GET", "/v1/user/profile", true, this::profile);
        server.on("PATCH", "/v1/user/profile", true, this::updateProfile);
        server.on("GET", "/v1/user/s3object", true, r -> presignAnswer(r, "GET"));
        server.on("PUT", "/v1/user/s3object", true, r -> presignAnswer(r, "PUT"));
        server.on("DELETE", "/v1/user/s3object", true, this::deleteObject);
        server.on("GET", "/s3/object", false, this::objectGet);
        server.on("PUT", "/s3/object", false, this::objectPut);
        server.on("POST", "/v1/user/delete", true, this::deleteUser);
        server.on("POST", "/v1/user/notification", true, this::notificationToken);
        server.on("POST", "/v1/user/secondaryemail", true, this::addEmail);
        server.on("PATCH", "/v1/user/secondaryemail", true, this::verifyEmail);
        server.on("DELETE", "/v1/user/secondaryemail", true, this::removeEmail);
        server.on("GET", "/v1/user/userdashboard", true, this::dashboard);
        server.on("GET", "/v1/score/userhistory", true, this::history);
        server.on("PUT", "/v1/user/device", true, this::device);
        server.on("GET", "/v1/campaign", true, this::campaigns);
        server.on("GET", "/v1/campaign/scheduled", true, this::scheduled);
        server.on("GET", "/v1/campaign/completed", true, this::completed);
        server.on("GET", "/v1/course", true, this::courses);
        server.on("GET", "/v1/course/module", true, this::module);
        server.on("POST", "/v1/course/answer", true, this::answer);
        server.on("GET", "/v1/course/answer", true, this::result);
        server.on("GET", "/v1/user/breach", true, this::breaches);
        server.on("PATCH", "/v1/user/breach", true, this::remediate);
        server.on("GET", "/v1/user/leaderboard", true, this::leaderboard);
        server.on("GET", "/v1/user/rank", true, this::rank);
        server.on("GET", "/v1/company/subscription", true, this::subscription);
        server.on("GET", "/v1/settings", true, this::settings);
        server.on("POST", "/v1/user/feedback", true, r -> submit(r, "feedback"));
        server.on("POST", "/v1/user/business", true, r -> submit(r, "business"));
        server.on("POST", "/v1/user/platinum", true, r -> submit(r, "platinum"));
        server.on("GET", "/mobile/termsandprivacy/light", false, r -> terms(false));
        server.on("GET", "/mobile/termsandprivacy/dark", false, r -> terms(true));
    }

    private static Reply ok(String message, Object data) {
        return Reply.json(200, envelope(200, message, data));
    }

    private static Reply ok(String message) {
        return Reply.json(200, envelope(200, message));
    }

    /* ---- Profile ---- */

    private Reply profile(Req r) {
        Store.User u = r.user;
        return ok("Profile", obj("name", u.name, "email", u.email, "phone", u.phone, "gender", u.gender,
                "birthDate", u.birthDate, "profileImage", u.profileImage, "cmpLocation", u.cmpLocation,
                "department", u.department, "designation", u.designation, "secondaryEmail", u.secondaryEmails));
    }

    /** Stores the fields the user may edit; the others (email, company data) stay as they are. */
    private Reply updateProfile(Req r) {
        JsonObject body = r.json();
        Store.User u = r.user;
        String name = Store.str(body, "name", u.name);
        if (name.trim().isEmpty()) throw new Fail(400, envelope(400, "Name cannot be empty"));
        u.name = name.trim();
        u.phone = Store.str(body, "phone", u.phone);
        u.gender = Store.str(body, "gender", u.gender);
        u.birthDate = Store.str(body, "birthDate", u.birthDate);
        u.profileImage = Store.str(body, "profileImage", u.profileImage);
        u.uAt = System.currentTimeMillis();
        return ok("Profile updated");
    }

    /* ---- Uploads: presigned URLs to this server ---- */

    private String signature(String method, String key, long expires) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(store.secret, "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal((method + "\n" + key + "\n" + expires).getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private Reply presignAnswer(Req r, String method) throws Exception {
        String key = r.required("filename");
        long expires = System.currentTimeMillis() + URL_MILLIS;
        // The URL points at this server's /s3/object path and carries only key, method, expires
        // and a hex HMAC-SHA256 of those three, whereas an Amazon S3 presigned URL is signed with
        // Signature Version 4 and carries X-Amz-Algorithm, X-Amz-Credential, X-Amz-Date,
        // X-Amz-Expires, X-Amz-SignedHeaders and X-Amz-Signature.
        String url = r.base() + "/s3/object?key=" + encode(key) + "&method=" + method + "&expires=" + expires
                + "&signature=" + signature(method, key, expires);
        return ok(method.equals("PUT") ? "Upload URL" : "Download URL", url);
    }

    private String signedKey(Req r) throws Exception {
        String key = r.query("key"), expires = r.query("expires");
        boolean valid = key != null && expires != null && expires.matches("\\d+")
                && r.method.equals(r.query("method"))
                && signature(r.method, key, Long.parseLong(expires)).equals(r.query("signature"));
        // A bad or expired signature comes back as a 403 JSON envelope in this stub, unlike Amazon
        // S3, which answers with an XML Error document: SignatureDoesNotMatch for a bad signature,
        // and AccessDenied with the message "Request has expired" for an expired URL. The same
        // holds for the 404 NoSuchKey answer in objectGet.
        if (!valid) throw new Fail(403, envelope(403, "SignatureDoesNotMatch"));
        if (Long.parseLong(expires) < System.currentTimeMillis()) throw new Fail(403, envelope(403, "Request has expired"));
        return key;
    }

    private Reply objectGet(Req r) throws Exception {
        String key = signedKey(r);
        byte[] bytes = store.objects.get(key);
        if (bytes == null) throw new Fail(404, envelope(404, "NoSuchKey"));
        return new Reply(200, store.objectTypes.get(key), bytes);
    }

    private Reply objectPut(Req r) throws Exception {
        String key = signedKey(r);
        String type = r.header("Content-Type");
        store.objects.put(key, r.body);
        store.objectTypes.put(key, type == null ? "application/octet-stream" : type);
        // A successful upload gets an empty 200 with no ETag header here, unlike an Amazon S3
        // PutObject, whose response carries the stored object's ETag.
        return new Reply(200, "text/plain", new byte[0]);
    }

    private Reply deleteObject(Req r) {
        String key = r.required("filename");
        boolean existed = store.objects.remove(key) != null;
        store.objectTypes.remove(key);
        return ok(existed ? "File deleted" : "No such file");
    }

    /* ---- Account ---- */

    private Reply deleteUser(Req r) {
        JsonObject body = r.json();
        if (!body.has("selfDelete") || !body.get("selfDelete").getAsBoolean()) {
            throw new Fail(400, envelope(400, "selfDelete must be true"));
        }
        store.users.remove(Store.key(r.user.email));
        store.signOutEverywhere(r.user.email);
        return ok("Account deleted");
    }

    private Reply notificationToken(Req r) {
        r.user.fcmToken = Store.str(r.json(), "fcmToken", "");
        return ok(r.user.fcmToken.isEmpty() ? "Notification token cleared" : "Notification token saved");
    }

    /* ---- Secondary emails ---- */

    private static Reply emailAnswer(boolean success, int code, String message) {
        JsonObject o = envelope(code, message);
        o.addProperty("success", success);
        return Reply.json(200, o);
    }

    private boolean listed(Store.User u, String email) {
        for (String s : u.secondaryEmails) {
            if (Store.key(s).equals(Store.key(email))) return true;
        }
        return false;
    }

    private Reply addEmail(Req r) {
        Store.User u = r.user;
        String email = Store.str(r.json(), "email", "").trim();
        if (!Store.validEmail(email)) return emailAnswer(false, 400, "Please enter a valid email address.");
        if (Store.key(email).equals(Store.key(u.email))) return emailAnswer(false, 400, "This is your primary email.");
        if (listed(u, email)) return emailAnswer(false, 409, "This email is already added to your account.");
        if (store.user(email) != null) return emailAnswer(false, 409, "This email belongs to another account.");
        if (u.secondaryEmails.size() >= MAX_SECONDARY_EMAILS) {
            return emailAnswer(false, 400, "You can add at most " + MAX_SECONDARY_EMAILS + " secondary emails.");
        }
        u.pendingEmails.put(Store.key(email), store.sendCode(email));
        return emailAnswer(true, 200, "Verification code sent to " + email);
    }

    private Reply verifyEmail(Req r) {
        JsonObject body = r.json();
        if (!"validateOTP".equals(Store.str(body, "route", null))) throw new Fail(400, envelope(400, "Unknown route"));
        Store.User u = r.user;
        String email = Store.str(body, "email", "").trim();
        Store.Code code = u.pendingEmails.get(Store.key(email));
        if (code == null) return emailAnswer(false, 400, "No code is pending for this email. Please request a new one.");
        if (!code.value.equals(Store.str(body, "otp", "").trim())) {
            if (++code.attempts >= CODE_ATTEMPTS) {
                u.pendingEmails.remove(Store.key(email));
                return emailAnswer(false, 423, "Too many wrong codes. Please request a new code.");
            }
            return emailAnswer(false, 400, "Invalid verification code. Please try again.");
        }
        u.pendingEmails.remove(Store.key(email));
        if (u.secondaryEmails.size() >= MAX_SECONDARY_EMAILS) {
            return emailAnswer(false, 400, "You can add at most " + MAX_SECONDARY_EMAILS + " secondary emails.");
        }
        if (!listed(u, email)) u.secondaryEmails.add(email);
        return emailAnswer(true, 200, "Email verified");
    }

    private Reply removeEmail(Req r) {
        String email = r.required("email");
        boolean removed = r.user.secondaryEmails.removeIf(s -> Store.key(s).equals(Store.key(email)));
        return removed ? emailAnswer(true, 200, "Email removed")
                : emailAnswer(false, 404, "This email is not linked to your account.");
    }

    /* ---- Dashboard ---- */

    private Reply dashboard(Req r) {
        Store.User u = r.user;
        return ok("Dashboard", obj("name", u.name, "email", u.email,
                "safeMeScore", String.format(Locale.ROOT, "%.2f", Store.score(u)),
                "confidenceLevel", store.confidence(u), "zone", u.zone,
                "cAt", String.valueOf(u.cAt), "uAt", String.valueOf(u.uAt)));
    }

    private Reply history(Req r) {
        String start = r.required("startDate"), end = r.required("endDate");
        if (!start.matches("\\d+") || !end.matches("\\d+")) throw new Fail(400, envelope(400, "Dates are epoch milliseconds"));
        List<JsonObject> items = new ArrayList<>();
        for (Store.ScorePoint p : r.user.history) {
            if (p.at >= Long.parseLong(start) && p.at <= Long.parseLong(end)) {
                items.add(obj("safeMeScore", p.score, "cAt", p.at, "confidenceLevel", p.confidence));
            }
        }
        return ok("Score history", items);
    }

    /** Keeps the device's report; the device score is the ccss-weighted share of passed controls, 0 to 5. */
    private Reply device(Req r) {
        JsonObject body = r.json();
        String uid = Store.str(body, "uid", null);
        if (uid == null || uid.isEmpty()) throw new Fail(400, envelope(400, "uid is required"));
        double passed = 0, total = 0;
        if (body.has("controls")) {
            for (JsonElement c : body.getAsJsonArray("controls")) {
                double weight = c.getAsJsonObject().has("ccss") ? c.getAsJsonObject().get("ccss").getAsDouble() : 1;
                total += weight;
                if ("Passed".equals(Store.str(c.getAsJsonObject(), "status", null))) passed += weight;
            }
        }
        r.user.devices.put(uid, body);
        float score = total == 0 ? 0f : Math.round(500 * passed / total) / 100f;
        return ok("Device saved", obj("deviceScore", score));
    }

    /* ---- Campaigns and courses ---- */

    private JsonObject courseItem(Store.User u, JsonObject course, int position) {
        String id = course.get("id").getAsString();
        Store.Result result = u.results.get(id);
        return obj("id", id, "position", String.valueOf(position), "title", course.get("title").getAsString(),
                "status", Store.status(u, id), "level", course.get("level").getAsString(),
                "totalQs", String.valueOf(course.getAsJsonArray("quiz").size()),
                "correctQs", result == null ? null : String.valueOf(result.correct));
    }

    private int[] counts(Store.User u, Store.Campaign c) {
        int passed = 0, failed = 0;
        for (String id : c.courses) {
            String status = Store.status(u, id);
            if (status.equals("Passed")) passed++;
            if (status.equals("Failed")) failed++;
        }
        return new int[]{passed, failed};
    }

    private Reply campaigns(Req r) {
        Store.User u = r.user;
        String id = r.query("id");
        long now = System.currentTimeMillis();
        if (id != null) {
            for (Store.Campaign c : store.campaignsOf(u)) {
                if (!c.id.equals(id)) continue;
                List<JsonObject> list = new ArrayList<>();
                for (String courseId : c.courses) list.add(courseItem(u, store.courses.get(courseId), list.size() + 1));
                return ok(c.name, list);
            }
            throw new Fail(404, envelope(404, "No such campaign"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (Store.Campaign c : store.campaignsOf(u)) {
            if (c.start > now || c.end <= now) continue;
            int[] counts = counts(u, c);
            list.add(obj("id", c.id, "name", c.name, "startDate", c.start, "endDate", c.end,
                    "totalCourse", c.courses.size(), "passedCourses", counts[0], "failedCourses", counts[1]));
        }
        return ok("Active campaigns", list);
    }

    private Reply scheduled(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (Store.Campaign c : store.campaignsOf(r.user)) {
            if (c.start <= System.currentTimeMillis()) continue;
            list.add(obj("id", c.id, "name", c.name, "startDate", c.start, "endDate", c.end, "totalCourse", c.courses.size()));
        }
        return ok("Scheduled campaigns", list);
    }

    private Reply completed(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (Store.Campaign c : store.campaignsOf(r.user)) {
            if (c.end > System.currentTimeMillis()) continue;
            int[] counts = counts(r.user, c);
            list.add(obj("id", c.id, "campaignName", c.name, "passedCourses", String.valueOf(counts[0]),
                    "failedCourses", String.valueOf(counts[1]),
                    "remainingCourses", String.valueOf(c.courses.size() - counts[0] - counts[1])));
        }
        return ok("Completed campaigns", list);
    }

    private Reply courses(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject course : store.coursesOf(r.user)) list.add(courseItem(r.user, course, list.size() + 1));
        return ok("Courses", list);
    }

    /** A course the user has been given; 404 otherwise. */
    private JsonObject course(Store.User u, String id) {
        for (JsonObject course : store.coursesOf(u)) {
            if (course.get("id").getAsString().equals(id)) return course;
        }
        throw new Fail(404, envelope(404, "No such course"));
    }

    /** The quiz with positions, and with each option's right answer and the user's pick when shown. */
    private static JsonArray quiz(JsonObject course, Store.Result result) {
        JsonArray quiz = new JsonArray();
        for (JsonElement q : course.getAsJsonArray("quiz")) {
            JsonObject qo = q.getAsJsonObject();
            String picked = result == null ? null : result.answers.get(qo.get("id").getAsString());
            JsonArray options = new JsonArray();
            for (JsonElement op : qo.getAsJsonArray("options")) {
                JsonObject oo = op.getAsJsonObject();
                String id = oo.get("id").getAsString();
                options.add(result == null ? obj("id", id, "text", oo.get("text").getAsString())
                        : obj("id", id, "text", oo.get("text").getAsString(), "isAnswer", oo.get("isAnswer").getAsBoolean(),
                        "userSelected", id.equals(picked)));
            }
            quiz.add(obj("id", qo.get("id").getAsString(), "text", qo.get("text").getAsString(),
                    "position", quiz.size() + 1, "multiple", qo.has("multiple") && qo.get("multiple").getAsBoolean(),
                    "options", options));
        }
        return quiz;
    }

    private Reply module(Req r) {
        JsonObject course = course(r.user, r.required("id"));
        return ok("Course", obj("id", course.get("id").getAsString(), "title", course.get("title").getAsString(),
                "level", course.get("level").getAsString(), "description", course.get("description").getAsString(),
                "videoId", course.get("videoId").getAsString(), "quiz", quiz(course, null)));
    }

    /** Body {"crsId": id, "quiz": [{"question": id, "answer": option id}, ...]}; one entry back per question. */
    private Reply answer(Req r) {
        JsonObject body = r.json();
        JsonObject course = course(r.user, Store.str(body, "crsId", ""));
        JsonElement posted = body.get("quiz");
        if (posted != null && posted.isJsonPrimitive()) posted = JsonParser.parseString(posted.getAsString());
        if (posted == null || !posted.isJsonArray()) throw new Fail(400, envelope(400, "quiz must be a list of answers"));
        Map<String, String> answers = new HashMap<>();
        for (JsonElement a : posted.getAsJsonArray()) {
            if (!a.isJsonObject()) continue;
            String question = Store.str(a.getAsJsonObject(), "question", null);
            String option = Store.str(a.getAsJsonObject(), "answer", null);
            if (question != null && option != null) answers.put(question, option);
        }
        long now = System.currentTimeMillis();
        store.record(r.user, course, answers, now);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement q : course.getAsJsonArray("quiz")) {
            String question = q.getAsJsonObject().get("id").getAsString();
            JsonObject chosen = Store.option(q.getAsJsonObject(), answers.get(question));
            list.add(obj("_id", UUID.randomUUID().toString(), "user", r.user.email, "question", question,
                    "answer", answers.get(question), "correct", chosen != null && chosen.get("isAnswer").getAsBoolean(),
                    "timestamp", java.time.Instant.ofEpochMilli(now).toString(), "__v", 0));
        }
        return ok("Answers saved", list);
    }

    private Reply result(Req r) {
        JsonObject course = course(r.user, r.required("id"));
        Store.Result result = r.user.results.get(course.get("id").getAsString());
        if (result == null) throw new Fail(404, envelope(404, "This course has not been attempted"));
        int position = store.coursesOf(r.user).indexOf(course) + 1;
        JsonObject data = courseItem(r.user, course, position);
        data.add("quiz", quiz(course, result));
        return ok("Result", data);
    }

    /* ---- Breaches ---- */

    private Reply breaches(Req r) {
        if (r.user.company == null || !r.user.company.settings.get("exposure").getAsBoolean()) {
            throw new Fail(403, envelope(403, "Exposure checks are disabled for your company"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : store.breachesOf(r.user)) {
            JsonObject copy = b.deepCopy();
            Boolean qualified = r.user.remediated.get(b.get("documentId").getAsString());
            if (qualified != null) copy.addProperty("qualified", qualified);
            list.add(copy);
        }
        return ok("Breaches", list);
    }

    private Reply remediate(Req r) {
        JsonObject body = r.json();
        String id = Store.str(body, "documentId", "");
        if (!body.has("breachQualified")) throw new Fail(400, envelope(400, "breachQualified is required"));
        for (JsonObject b : store.breachesOf(r.user)) {
            if (b.get("documentId").getAsString().equals(id)) {
                r.user.remediated.put(id, body.get("breachQualified").getAsBoolean());
                return ok("Remediation saved");
            }
        }
        throw new Fail(404, envelope(404, "No such breach"));
    }

    /* ---- Leaderboard, plan, settings ---- */

    private Reply leaderboard(Req r) {
        List<JsonObject> list = new ArrayList<>();
        if (r.user.company != null && r.user.company.settings.get("leaderboard").getAsBoolean()) {
            for (Store.User u : store.ranking(r.user.company)) {
                if (list.size() == 10) break;
                list.add(obj("name", u.name, "safeMeScore", Store.score(u), "confidenceLevel", store.confidence(u),
                        "uAt", String.valueOf(u.uAt), "zone", u.zone));
            }
        }
        return ok("Leaderboard", list);
    }

    /** Rank 1 is the best score in the company; equal scores share a rank. */
    private Reply rank(Req r) {
        Store.User u = r.user;
        int better = 0;
        for (Store.User other : store.ranking(u.company)) {
            if (Store.score(other) > Store.score(u)) better++;
        }
        return ok("Rank", obj("safeMeScore", Store.score(u), "confidenceLevel", store.confidence(u),
                "name", u.name, "rank", String.valueOf(better + 1), "email", u.email));
    }

    private Reply subscription(Req r) {
        Store.Company c = r.user.company;
        if (c == null) throw new Fail(404, envelope(404, "No company"));
        JsonArray details = store.editions.deepCopy();
        for (JsonElement d : details) {
            for (JsonElement s : d.getAsJsonObject().getAsJsonArray("subTitles")) {
                s.getAsJsonObject().addProperty("selected", store.plans.indexOf(c.plan));
            }
        }
        List<JsonObject> list = new ArrayList<>();
        list.add(obj("subscriptionName", c.plan, "subscriptionDetails", details));
        return ok("Subscription", list);
    }

    private Reply settings(Req r) {
        JsonObject data = r.user.company == null ? obj("leaderboard", false, "isGeneral", true, "exposure", false)
                : r.user.company.settings.deepCopy();
        data.add("global", store.global.deepCopy());
        return ok("Settings", data);
    }

    /* ---- Feedback and sales requests ---- */

    private Reply submit(Req r, String kind) {
        JsonObject body = r.json();
        String success;
        if (kind.equals("feedback")) {
            if (Store.str(body, "description", "").trim().isEmpty()) {
                return Reply.json(200, envelope(400, "Please describe your feedback."));
            }
            success = "Thank you for your feedback!";
        } else {
            if (body.size() == 0) return Reply.json(200, envelope(400, "Please answer the questions first."));
            if (kind.equals("platinum") && r.user.company != null && r.user.company.plan.equals("Platinum")) {
                return Reply.json(200, envelope(409, "Your organization already has the Platinum edition."));
            }
            success = "Thank you! Our team will contact you soon.";
        }
        JsonObject stored = body.deepCopy();
        stored.addProperty("from", r.user.email);
        store.submissions.computeIfAbsent(kind, k -> new ArrayList<>()).add(stored);
        return ok(success);
    }

    /* ---- Terms and privacy page ---- */

    private static Reply terms(boolean dark) {
        String background = dark ? "#121212" : "#ffffff", text = dark ? "#e0e0e0" : "#212121";
        return Reply.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>Terms and Privacy</title>"
                + "<style>body{background:" + background + ";color:" + text + ";font-family:sans-serif;padding:16px}</style>"
                + "</head><body><h1>Terms of use</h1><p>The app is provided by your organization for security "
                + "awareness training. Use it for that purpose only and keep your sign-in details to yourself.</p>"
                + "<h1>Privacy</h1><p>We keep your name, email addresses, profile details, course answers and "
                + "scores, the security settings of your device and the breaches found for your addresses, so that "
                + "your organization can measure and improve its security. Delete your account from the profile "
                + "screen to remove them.</p></body></html>");
    }
}
