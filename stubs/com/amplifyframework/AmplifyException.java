// Stand-in for Amplify's com.amplifyframework.AmplifyException (Amplify is not served here).
package com.amplifyframework;

public class AmplifyException extends Exception {
    public AmplifyException(String message) {
        super(message);
    }
}
