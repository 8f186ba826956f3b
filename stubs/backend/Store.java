/*
 * Part of the backend stand-in (see BackendServer): the server's state, held in memory and
 * seeded from seed.json, and the rules that derive course status, scores and campaign counts
 * from it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The constructor turns the seed's day offsets into times relative to startup and keys every user
 * by the trimmed, lower-case address from key, the same form that sessions and grants store.
 * record keeps only the latest result per course and adds a history point on each call; the score
 * sums right answers over those results, so 7 of 9 gives round(388.9)/100 = 3.89. Confidence is
 * the share of visible courses (company courses plus started campaigns) that have a result: under
 * a third is low, under two thirds is medium. Each session is filed under both of its tokens, and
 * signOutEverywhere removes a user's sessions and refresh grants by address.
 */
final class Store {
    static final long DAY = 86_400_000L;
    /** A quiz counts as passed from this share of right answers on. */
    static final double PASS = 0.8;
    static final SecureRandom RANDOM = new SecureRandom();

    static final class Company {
        String id, name, plan;
        List<String> domains = new ArrayList<>();
        /** Courses given to all staff outside campaigns (the general plan has no campaigns). */
        List<String> courses = new ArrayList<>();
        JsonObject settings, sso;
    }

    static final class Campaign {
        String id, company, name;
        long start, end;
        List<String> courses = new ArrayList<>();
    }

    /** A code sent by email; attempts counts the wrong tries. */
    static final class Code {
        final String value;
        int attempts;

        Code(String value) {
            this.value = value;
        }
    }

    /** The latest answers of a user to one course's quiz. */
    static final class Result {
        Map<String, String> answers;
        int correct, total;
        long at;

        boolean passed() {
            return total > 0 && correct >= PASS * total;
        }
    }

    static final class ScorePoint {
        final float score;
        final long at;
        final String confidence;

        ScorePoint(float score, long at, String confidence) {
            this.score = score;
            this.at = at;
            this.confidence = confidence;
        }
    }

    static final class User {
        String email, password, name, zone;
        String phone = "", gender = "", birthDate = "", profileImage = "";
        String cmpLocation = "", department = "", designation = "";
        String fcmToken = "";
        boolean confirmed = true;
        Company company;
        long cAt, uAt;
        Code signUpCode, resetCode;
        List<String> secondaryEmails = new ArrayList<>();
        Map<String, Code> pendingEmails = new HashMap<>();
        Map<String, Result> results = new LinkedHashMap<>();
        List<ScorePoint> history = new ArrayList<>();
        Map<String, JsonObject> devices = new LinkedHashMap<>();
        Map<String, Boolean> remediated = new HashMap<>();
    }

    /** One sign-in: a token pair, valid until expires. */
    static final class Session {
        String email, accessToken, idToken;
        long expires;

        boolean holds(String token) {
            return token != null && (token.equals(accessToken) || token.equals(idToken));
        }
    }

    /** What a refresh token stands for; clientId is null for password sign-ins. */
    static final class Grant {
        String email, clientId;
    }

    /** An SSO authorization code waiting to be exchanged at the token endpoint. */
    static final class AuthCode {
        String email, clientId, redirectUri, challenge, method, nonce;
        long expires;
    }

    final Map<String, Company> companies = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, JsonObject> courses = new LinkedHashMap<>();
    final List<Campaign> campaigns = new ArrayList<>();
    final List<JsonObject> breaches = new ArrayList<>();
    final List<String> plans = new ArrayList<>();
    JsonArray editions;
    JsonObject global;

    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Grant> grants = new HashMap<>();
    final Map<String, AuthCode> authCodes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, byte[]> objects = new HashMap<>();
    final Map<String, String> objectTypes = new HashMap<>();
    final Map<String, List<JsonObject>> submissions = new HashMap<>();
    final byte[] secret = new byte[32];

    Store() throws IOException {
        RANDOM.nextBytes(secret);
        JsonObject seed = readSeed();
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("plans")) plans.add(e.getAsString());
        for (JsonElement e : seed.getAsJsonArray("companies")) {
            JsonObject o = e.getAsJsonObject();
            Company c = new Company();
            c.id = o.get("id").getAsString();
            c.name = o.get("name").getAsString();
            c.plan = o.get("plan").getAsString();
            for (JsonElement d : o.getAsJsonArray("domains")) c.domains.add(d.getAsString());
            if (o.has("courses")) for (JsonElement id : o.getAsJsonArray("courses")) c.courses.add(id.getAsString());
            c.settings = o.getAsJsonObject("settings");
            c.sso = o.getAsJsonObject("sso");
            companies.put(c.id, c);
        }
        global = seed.getAsJsonObject("global");
        editions = seed.getAsJsonArray("editions");
        for (JsonElement e : seed.getAsJsonArray("courses")) {
            courses.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("campaigns")) {
            JsonObject o = e.getAsJsonObject();
            Campaign c = new Campaign();
            c.id = o.get("id").getAsString();
            c.company = o.get("company").getAsString();
            c.name = o.get("name").getAsString();
            c.start = now + o.get("startDays").getAsLong() * DAY;
            c.end = now + o.get("endDays").getAsLong() * DAY;
            for (JsonElement id : o.getAsJsonArray("courses")) c.courses.add(id.getAsString());
            campaigns.add(c);
        }
        for (JsonElement e : seed.getAsJsonArray("breaches")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("dateFound", now - o.remove("daysAgo").getAsLong() * DAY);
            breaches.add(o);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(o.get("email").getAsString(), o.get("name").getAsString(), now - 365 * DAY);
            u.password = str(o, "password", null);
            u.zone = str(o, "zone", "+00:00");
            u.phone = str(o, "phone", "");
            u.cmpLocation = str(o, "cmpLocation", "");
            u.department = str(o, "department", "");
            u.designation = str(o, "designation", "");
            u.confirmed = !o.has("confirmed") || o.get("confirmed").getAsBoolean();
            if (o.has("secondaryEmail")) {
                for (JsonElement s : o.getAsJsonArray("secondaryEmail")) u.secondaryEmails.add(s.getAsString());
            }
            if (o.has("remediated")) {
                for (Map.Entry<String, JsonElement> r : o.getAsJsonObject("remediated").entrySet()) {
                    u.remediated.put(r.getKey(), r.getValue().getAsBoolean());
                }
            }
            // Seeded results go through the same scoring as posted answers, oldest first, so the
            // score history is built the way later posts extend it.
            if (o.has("results")) {
                for (JsonElement r : o.getAsJsonArray("results")) {
                    JsonObject ro = r.getAsJsonObject();
                    JsonObject course = courses.get(ro.get("course").getAsString());
                    Set<String> wrong = new LinkedHashSet<>();
                    for (JsonElement w : ro.getAsJsonArray("wrong")) wrong.add(w.getAsString());
                    Map<String, String> answers = new HashMap<>();
                    for (JsonElement q : course.getAsJsonArray("quiz")) {
                        JsonObject qo = q.getAsJsonObject();
                        for (JsonElement op : qo.getAsJsonArray("options")) {
                            boolean right = op.getAsJsonObject().get("isAnswer").getAsBoolean();
                            if (right != wrong.contains(qo.get("id").getAsString())) {
                                answers.put(qo.get("id").getAsString(), op.getAsJsonObject().get("id").getAsString());
                                break;
                            }
                        }
                    }
                    record(u, course, answers, now - ro.get("daysAgo").getAsLong() * DAY);
                }
            }
            users.put(key(u.email), u);
        }
    }

    static JsonObject readSeed() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        if (in == null) in = new FileInputStream("stubs/backend/seed.json");
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    static String str(JsonObject o, String name, String fallback) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    static String token() {
        byte[] bytes = new byte[32];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static String sixDigits() {
        return String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
    }

    static boolean strongPassword(String password) {
        return password != null && password.matches("^(?=.*[0-9])(?=.*[a-zA-Z]).{8,100}$");
    }

    static boolean validEmail(String email) {
        return email != null && email.trim().matches("^[a-zA-Z0-9_\\-.+]+@[a-zA-Z0-9_\\-.]+\\.[a-zA-Z]{2,64}$");
    }

    User newUser(String email, String name, long at) {
        User u = new User();
        u.email = email.trim();
        u.name = name;
        u.zone = "+00:00";
        u.cAt = u.uAt = at;
        u.company = companyOf(email);
        return u;
    }

    User user(String email) {
        return users.get(key(email));
    }

    Company companyOf(String email) {
        String domain = key(email).substring(key(email).indexOf('@') + 1);
        for (Company c : companies.values()) {
            if (c.domains.contains(domain)) return c;
        }
        return null;
    }

    Company ssoCompany(String clientId) {
        for (Company c : companies.values()) {
            if (c.sso != null && c.sso.get("clientId").getAsString().equals(clientId)) return c;
        }
        return null;
    }

    /** Records a code as the one last sent to the address, which is what tests read back. */
    Code sendCode(String email) {
        Code code = new Code(sixDigits());
        lastCodes.put(key(email), code.value);
        return code;
    }

    Session signIn(String email, long ttlSeconds) {
        Session s = new Session();
        s.email = key(email);
        s.accessToken = token();
        s.idToken = token();
        s.expires = System.currentTimeMillis() + ttlSeconds * 1000;
        sessions.put(s.accessToken, s);
        sessions.put(s.idToken, s);
        return s;
    }

    String grant(String email, String clientId) {
        Grant g = new Grant();
        g.email = key(email);
        g.clientId = clientId;
        String refresh = token();
        grants.put(refresh, g);
        return refresh;
    }

    /** Ends every session and refresh token of the user. */
    void signOutEverywhere(String email) {
        sessions.values().removeIf(s -> s.email.equals(key(email)));
        grants.values().removeIf(g -> g.email.equals(key(email)));
    }

    List<Campaign> campaignsOf(User u) {
        List<Campaign> list = new ArrayList<>();
        for (Campaign c : campaigns) {
            if (u.company != null && c.company.equals(u.company.id)) list.add(c);
        }
        return list;
    }

    /** The company's own courses and those of its campaigns that have started, each once. */
    List<JsonObject> coursesOf(User u) {
        Set<String> ids = new LinkedHashSet<>();
        if (u.company != null) ids.addAll(u.company.courses);
        long now = System.currentTimeMillis();
        for (Campaign c : campaignsOf(u)) {
            if (c.start <= now) ids.addAll(c.courses);
        }
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) list.add(courses.get(id));
        return list;
    }

    static JsonObject option(JsonObject question, String optionId) {
        for (JsonElement op : question.getAsJsonArray("options")) {
            if (op.getAsJsonObject().get("id").getAsString().equals(optionId)) return op.getAsJsonObject();
        }
        return null;
    }

    /** Scores answers (question id to option id) against the course quiz and stores the result. */
    Result record(User u, JsonObject course, Map<String, String> answers, long at) {
        Result r = new Result();
        r.answers = answers;
        r.at = at;
        for (JsonElement q : course.getAsJsonArray("quiz")) {
            JsonObject chosen = option(q.getAsJsonObject(), answers.get(q.getAsJsonObject().get("id").getAsString()));
            r.total++;
            if (chosen != null && chosen.get("isAnswer").getAsBoolean()) r.correct++;
        }
        u.results.remove(course.get("id").getAsString());
        u.results.put(course.get("id").getAsString(), r);
        u.uAt = at;
        u.history.add(new ScorePoint(score(u), at, confidence(u)));
        return r;
    }

    /** 0 to 5: the share of right answers over the latest attempt at each course, times five. */
    static float score(User u) {
        int correct = 0, total = 0;
        for (Result r : u.results.values()) {
            correct += r.correct;
            total += r.total;
        }
        return total == 0 ? 0f : Math.round(500f * correct / total) / 100f;
    }

    /** How much of the available training the score rests on: low, medium or high. */
    String confidence(User u) {
        List<JsonObject> available = coursesOf(u);
        int attempted = 0;
        for (JsonObject c : available) {
            if (u.results.containsKey(c.get("id").getAsString())) attempted++;
        }
        double share = available.isEmpty() ? 0 : (double) attempted / available.size();
        return share < 1 / 3.0 ? "low" : share < 2 / 3.0 ? "medium" : "high";
    }

    static String status(User u, String courseId) {
        Result r = u.results.get(courseId);
        return r == null ? "Not Attempted" : r.passed() ? "Passed" : "Failed";
    }

    /** Company users who can sign in, best score first. */
    List<User> ranking(Company company) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.company == company && u.confirmed) list.add(u);
        }
        list.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
        list.sort((a, b) -> Float.compare(score(b), score(a)));
        return list;
    }

    /** Breaches of the user's primary and secondary addresses. */
    List<JsonObject> breachesOf(User u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : breaches) {
            String email = key(b.get("email").getAsString());
            if (email.equals(key(u.email)) || u.secondaryEmails.stream().anyMatch(s -> key(s).equals(email))) {
                list.add(b);
            }
        }
        return list;
    }
}
