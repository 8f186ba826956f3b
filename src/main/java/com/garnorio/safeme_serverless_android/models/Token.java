/*
 * Holds an access token and an id token as strings, set in the constructor and read through
 * getters. The second argument, tokenId, is stored in IdToken.
 */
package com.garnorio.safeme_serverless_android.models;

public class Token {

    private String AccessToken;
    private String IdToken;

    public Token(String accessToken, String tokenId){
        this.AccessToken = accessToken;
        this.IdToken = tokenId;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public String getIdToken() {
        return IdToken;
    }
}
