package com.obrator.payment.google.model.accessToken;

/**
 * Logic code 0 with the new token on success, otherwise the HTTP code of the refused refresh and
 * no token.
 */
public class GoogleRefreshTokenResult {

    private final int logicCode;
    private final GoogleAccessToken googleAccessToken;

    public GoogleRefreshTokenResult(final int logicCode, final GoogleAccessToken googleAccessToken) {
        this.logicCode = logicCode;
        this.googleAccessToken = googleAccessToken;
    }

    public int getLogicCode() {
        return logicCode;
    }

    public GoogleAccessToken getGoogleAccessToken() {
        return googleAccessToken;
    }
}
