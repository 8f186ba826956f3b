// Stand-in for the AWS mobile client's Tokens: the signed-in session's tokens.
package com.amazonaws.mobile.client.results;

public class Tokens {
    private final Token accessToken;
    private final Token idToken;

    public Tokens(String accessToken, String idToken) {
        this.accessToken = new Token(accessToken);
        this.idToken = new Token(idToken);
    }

    public Token getAccessToken() {
        return accessToken;
    }

    public Token getIdToken() {
        return idToken;
    }
}
