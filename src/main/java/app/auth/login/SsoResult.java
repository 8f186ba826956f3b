/*
 * Holds the outcome of an SSO lookup: whether a URL came back, and that URL.
 */
package app.auth.login;

public class SsoResult {

    public boolean success;
    public String url;

    public SsoResult(boolean success, String url) {
        this.success = success;
        this.url = url;
    }

}
