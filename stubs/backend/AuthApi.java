/*
 * Part of the backend stand-in (see BackendServer): sign-up and its confirmation code, the
 * endpoints that the AWS sign-in stand-in calls (/auth/*: JSON in and out, errors as HTTP 400
 * {"code": exception name, "message"}), the SSO
 * lookup, and the SSO company's sign-in pages: an authorize page that signs in the login_hint
 * user and redirects with a code, and a token endpoint that exchanges the code (checking PKCE)
 * or a refresh token for tokens.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static backend.BackendServer.Fail;
import static backend.BackendServer.Reply;
import static backend.BackendServer.Req;
import static backend.BackendServer.encode;
import static backend.BackendServer.envelope;
import static backend.BackendServer.obj;

/**
 * Handlers are bound to routes by register and share mutable state in the store's users, sessions,
 * grants and auth-code maps. The order of calls matters: a sign-up must be confirmed before
 * sign-in succeeds, and authorize must issue a code before the token endpoint can exchange it.
 * Each code is removed on its first exchange, whatever the outcome. Failures surface in four
 * forms: sign-up answers are HTTP 200 envelopes with the reason in an error list; /auth calls
 * throw Fail with a code and message; authorize redirects back with error parameters; and the
 * token endpoint throws Fail with an OAuth-style error body.
 */
final class AuthApi {
    /** Lifetime of access and id tokens, in seconds. */
    static final long TOKEN_SECONDS = 3600;
    static final String WEAK_PASSWORD =
            "Password does not conform to policy: Password must have at least 8 characters, with letters and numbers";
    static final String BAD_CODE = "Invalid verification code provided, please try again.";

    private final BackendServer server;
    private final Store store;

    AuthApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.on("POST", "/v1/user/signup", false, this::signUp);
        server.on("PATCH", "/v1/user/signup", false, this::confirmSignUp);
        server.on("POST", "/auth/signin", false, this::signIn);
        server.on("POST", "/auth/refresh", false, this::refresh);
        server.on("POST", "/auth/signout", false, this::signOut);
        server.on("POST", "/auth/resend", false, this::resend);
        server.on("POST", "/auth/forgot", false, this::forgot);
        server.on("POST", "/auth/confirmforgot", false, this::confirmForgot);
        server.on("POST", "/auth/changepassword", false, this::changePassword);
        server.on("GET", "/v1/company/sso", false, this::ssoLookup);
        server.on("GET", "/oauth2/authorize", false, this::authorize);
        server.on("POST", "/token", false, this::tokenEndpoint);
    }

    /* ---- Sign-up ---- */

    /** Sign-up answers: success, or success false with the reason as the first error's message. */
    private static Reply signUpAnswer(String error, String done) {
        JsonObject o = envelope(error == null ? 200 : 400, error == null ? done : error);
        JsonArray errors = new JsonArray();
        if (error != null) errors.add(obj("message", error));
        o.add("error", errors);
        return Reply.json(200, o);
    }

    private Reply signUp(Req r) {
        JsonObject body = r.json();
        String email = Store.str(body, "email", "").trim();
        String password = Store.str(body, "password", null);
        String name = Store.str(body, "name", "").trim();
        if (!Store.validEmail(email)) return signUpAnswer("Please enter a valid email address.", null);
        Store.Company company = store.companyOf(email);
        if (company == null) {
            return signUpAnswer("Your organization is not registered with us. Please contact your administrator.", null);
        }
        if (company.sso != null) {
            return signUpAnswer("Your organization signs in with single sign-on. Please sign in with your work account.", null);
        }
        if (name.isEmpty()) return signUpAnswer("Please enter your name.", null);
        if (!Store.strongPassword(password)) return signUpAnswer(WEAK_PASSWORD, null);
        Store.User user = store.user(email);
        if (user != null && user.confirmed) return signUpAnswer("An account with the given email already exists.", null);
        if (user == null) {
            user = store.newUser(email, name, System.currentTimeMillis());
            store.users.put(Store.key(email), user);
        }
        // Signing up again before confirming replaces the details and sends a new code.
        user.name = name;
        user.password = password;
        user.confirmed = false;
        user.zone = Store.str(body, "timezone", user.zone);
        user.signUpCode = store.sendCode(email);
        return signUpAnswer(null, "Verification code sent");
    }

    private Reply confirmSignUp(Req r) {
        JsonObject body = r.json();
        Store.User user = store.user(Store.str(body, "email", ""));
        if (user == null) return signUpAnswer("User does not exist.", null);
        if (user.confirmed) return signUpAnswer("User is already confirmed.", null);
        String code = Store.str(body, "verificationCode", "").trim();
        if (user.signUpCode == null || !user.signUpCode.value.equals(code)) return signUpAnswer(BAD_CODE, null);
        user.confirmed = true;
        user.signUpCode = null;
        return signUpAnswer(null, "Account confirmed");
    }

    /* ---- Sign-in stand-in protocol ---- */

    private static Fail cognito(String name, String message) {
        return new Fail(400, obj("code", name, "message", message));
    }

    private Store.User existing(JsonObject body) {
        Store.User user = store.user(Store.str(body, "username", ""));
        if (user == null) throw cognito("UserNotFoundException", "User does not exist.");
        return user;
    }

    private static JsonObject tokens(Store.Session session, String refreshToken) {
        return obj("accessToken", session.accessToken, "idToken", session.idToken, "refreshToken", refreshToken);
    }

    private static String masked(String email) {
        int at = email.indexOf('@');
        return email.charAt(0) + "***@" + email.charAt(at + 1) + "***";
    }

    private Reply signIn(Req r) {
        JsonObject body = r.json();
        Store.User user = existing(body);
        String password = Store.str(body, "password", null);
        if (user.password == null || !user.password.equals(password)) {
            throw cognito("NotAuthorizedException", "Incorrect username or password.");
        }
        if (!user.confirmed) throw cognito("UserNotConfirmedException", "User is not confirmed.");
        Store.Session session = store.signIn(user.email, TOKEN_SECONDS);
        return Reply.json(200, tokens(session, store.grant(user.email, null)));
    }

    private Reply refresh(Req r) {
        String refreshToken = Store.str(r.json(), "refreshToken", "");
        Store.Grant grant = store.grants.get(refreshToken);
        if (grant == null || grant.clientId != null || store.user(grant.email) == null) {
            throw cognito("NotAuthorizedException", "Invalid Refresh Token");
        }
        return Reply.json(200, tokens(store.signIn(grant.email, TOKEN_SECONDS), refreshToken));
    }

    private Reply signOut(Req r) {
        Store.Session session = store.sessions.get(Store.str(r.json(), "accessToken", ""));
        if (session == null) throw cognito("NotAuthorizedException", "Access Token has been revoked");
        store.signOutEverywhere(session.email);
        return Reply.json(200, new JsonObject());
    }

    private Reply resend(Req r) {
        Store.User user = existing(r.json());
        if (user.confirmed) throw cognito("InvalidParameterException", "User is already confirmed.");
        user.signUpCode = store.sendCode(user.email);
        return Reply.json(200, obj("destination", masked(user.email), "deliveryMedium", "EMAIL", "attributeName", "email"));
    }

    private Reply forgot(Req r) {
        Store.User user = existing(r.json());
        if (user.password == null) throw cognito("NotAuthorizedException", "User password cannot be reset in the current state.");
        if (!user.confirmed) {
            throw cognito("InvalidParameterException",
                    "Cannot reset password for the user as there is no registered/verified email or phone_number");
        }
        user.resetCode = store.sendCode(user.email);
        return Reply.json(200, obj("destination", masked(user.email), "deliveryMedium", "EMAIL", "attributeName", "email"));
    }

    private Reply confirmForgot(Req r) {
        JsonObject body = r.json();
        Store.User user = existing(body);
        if (user.resetCode == null || !user.resetCode.value.equals(Store.str(body, "code", "").trim())) {
            throw cognito("CodeMismatchException", BAD_CODE);
        }
        String password = Store.str(body, "newPassword", null);
        if (!Store.strongPassword(password)) throw cognito("InvalidPasswordException", WEAK_PASSWORD);
        user.password = password;
        user.resetCode = null;
        return Reply.json(200, new JsonObject());
    }

    private Reply changePassword(Req r) {
        JsonObject body = r.json();
        Store.Session session = store.sessions.get(Store.str(body, "accessToken", ""));
        Store.User user = session == null || session.expires < System.currentTimeMillis() ? null : store.user(session.email);
        if (user == null) throw cognito("NotAuthorizedException", "Invalid Access Token");
        if (user.password == null || !user.password.equals(Store.str(body, "oldPassword", null))) {
            throw cognito("NotAuthorizedException", "Incorrect username or password.");
        }
        String password = Store.str(body, "newPassword", null);
        if (!Store.strongPassword(password)) throw cognito("InvalidPasswordException", WEAK_PASSWORD);
        user.password = password;
        return Reply.json(200, new JsonObject());
    }

    /* ---- SSO ---- */

    /** The SSO URL for an address of an SSO company; other addresses get data without a URL. */
    private Reply ssoLookup(Req r) {
        String email = r.required("email");
        Store.Company company = Store.validEmail(email) ? store.companyOf(email) : null;
        JsonObject data = new JsonObject();
        if (company != null && company.sso != null) {
            data.addProperty("ssoURL", BackendServer.SSO_BASE + "/oauth2/authorize?identity_provider="
                    + encode(company.sso.get("identityProvider").getAsString())
                    + "&response_type=CODE&client_id=" + encode(company.sso.get("clientId").getAsString())
                    + "&scope=" + encode(company.sso.get("scope").getAsString()));
        }
        return Reply.json(200, envelope(200, company == null || company.sso == null ? "No SSO" : company.name, data));
    }

    private static String withParams(String uri, String... pairs) {
        StringBuilder sb = new StringBuilder(uri);
        char sep = uri.contains("?") ? '&' : '?';
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] == null) continue;
            sb.append(sep).append(pairs[i]).append('=').append(encode(pairs[i + 1]));
            sep = '&';
        }
        return sb.toString();
    }

    /**
     * The company's sign-in page. The account is the login_hint address, which must belong to the
     * company; a first sign-in creates it, as a federated directory would.
     */
    private Reply authorize(Req r) {
        Store.Company company = store.ssoCompany(r.query("client_id"));
        String redirect = r.query("redirect_uri");
        if (company == null || redirect == null || redirect.isEmpty()) {
            return Reply.html(400, "<html><body><h1>Sign-in error</h1><p>Unknown client or missing redirect_uri.</p></body></html>");
        }
        String state = r.query("state");
        String idp = r.query("identity_provider");
        String email = r.query("login_hint");
        String error = null, description = null;
        if (!"code".equalsIgnoreCase(r.query("response_type"))) {
            error = "unsupported_response_type";
            description = "Only the code flow is supported";
        } else if (idp != null && !idp.isEmpty() && !idp.equals(company.sso.get("identityProvider").getAsString())) {
            error = "invalid_request";
            description = "Unknown identity provider";
        } else if (email == null || !Store.validEmail(email) || store.companyOf(email) != company) {
            error = "access_denied";
            description = "This account does not belong to " + company.name;
        }
        if (error != null) {
            return Reply.redirect(withParams(redirect, "error", error, "error_description", description, "state", state));
        }
        Store.User user = store.user(email);
        if (user == null) {
            String local = email.substring(0, email.indexOf('@'));
            user = store.newUser(email, local.substring(0, 1).toUpperCase(Locale.ROOT) + local.substring(1),
                    System.currentTimeMillis());
            store.users.put(Store.key(email), user);
        }
        Store.AuthCode code = new Store.AuthCode();
        code.email = user.email;
        code.clientId = r.query("client_id");
        code.redirectUri = redirect;
        code.challenge = r.query("code_challenge");
        code.method = r.query("code_challenge_method") == null ? "plain" : r.query("code_challenge_method");
        code.nonce = r.query("nonce");
        code.expires = System.currentTimeMillis() + 300_000;
        String value = Store.token();
        store.authCodes.put(value, code);
        return Reply.redirect(withParams(redirect, "code", value, "state", state));
    }

    private static Fail oauth(String error, String description) {
        return new Fail(400, obj("error", error, "error_description", description));
    }

    private Reply tokenEndpoint(Req r) throws Exception {
        Map<String, String> form = r.form();
        String clientId = form.get("client_id");
        Store.Company company = store.ssoCompany(clientId);
        if (company == null) throw oauth("invalid_client", "Unknown client");
        String email, nonce = null, refreshToken;
        if ("authorization_code".equals(form.get("grant_type"))) {
            Store.AuthCode code = store.authCodes.remove(String.valueOf(form.get("code")));
            if (code == null || code.expires < System.currentTimeMillis() || !code.clientId.equals(clientId)) {
                throw oauth("invalid_grant", "Invalid or expired authorization code");
            }
            if (!code.redirectUri.equals(form.get("redirect_uri"))) throw oauth("invalid_grant", "redirect_uri mismatch");
            if (code.challenge != null && !challengeOf(form.get("code_verifier"), code.method).equals(code.challenge)) {
                throw oauth("invalid_grant", "PKCE verification failed");
            }
            email = code.email;
            nonce = code.nonce;
            refreshToken = store.grant(email, clientId);
        } else if ("refresh_token".equals(form.get("grant_type"))) {
            refreshToken = form.get("refresh_token");
            Store.Grant grant = store.grants.get(String.valueOf(refreshToken));
            if (grant == null || !clientId.equals(grant.clientId)) throw oauth("invalid_grant", "Invalid refresh token");
            email = grant.email;
        } else {
            throw oauth("unsupported_grant_type", "grant_type must be authorization_code or refresh_token");
        }
        if (store.user(email) == null) throw oauth("invalid_grant", "The account no longer exists");
        Store.Session session = store.signIn(email, TOKEN_SECONDS);
        // The id token is JWT-shaped, as AppAuth reads it: issuer an https URL, audience the client.
        long now = System.currentTimeMillis() / 1000;
        String host = r.base().replaceFirst("^https?://", "").replaceFirst(":\\d+$", "");
        JsonObject claims = obj("iss", "https://" + host, "sub", Store.key(email), "aud", clientId,
                "iat", now, "exp", now + TOKEN_SECONDS, "email", store.user(email).email, "nonce", nonce);
        store.sessions.remove(session.idToken);
        session.idToken = jwt(claims);
        store.sessions.put(session.idToken, session);
        return Reply.json(200, obj("access_token", session.accessToken, "id_token", session.idToken,
                "refresh_token", refreshToken, "token_type", "Bearer", "expires_in", TOKEN_SECONDS,
                "scope", company.sso.get("scope").getAsString()));
    }

    private static String challengeOf(String verifier, String method) throws Exception {
        if (verifier == null) return "";
        if ("plain".equals(method)) return verifier;
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
    }

    private String jwt(JsonObject claims) throws Exception {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String unsigned = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(store.secret, "HmacSHA256"));
        return unsigned + "." + b64.encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
    }
}
