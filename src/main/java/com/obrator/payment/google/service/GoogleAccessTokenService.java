package com.obrator.payment.google.service;

import com.obrator.bean.annotation.BeanComponent;
import com.obrator.bean.annotation.BeanField;
import com.obrator.core.message.http.HttpResponse;
import com.obrator.core.utils.http.HttpRequestHelper;
import com.obrator.payment.google.model.GoogleConfig;
import com.obrator.payment.google.model.accessToken.GoogleAccessToken;
import com.obrator.payment.google.model.accessToken.GoogleRefreshTokenResult;
import com.obrator.support.JsonService;

import java.util.HashMap;
import java.util.Map;

/**
 * Exchanges a refresh token for an access token (the OAuth 2.0 refresh-token grant).
 */
@BeanComponent
public class GoogleAccessTokenService {

    @BeanField protected GoogleConfig googleConfig;
    @BeanField protected JsonService jsonService;

    public GoogleRefreshTokenResult refreshAccessToken(
            final String clientId, final String clientSecret, final String refreshToken) throws Exception {
        Map<String, String> formData = new HashMap<>();
        formData.put("client_id", clientId);
        formData.put("client_secret", clientSecret);
        formData.put("refresh_token", refreshToken);
        formData.put("grant_type", "refresh_token");
        HttpResponse response = HttpRequestHelper.post(googleConfig.getGoogleTokenURL(), new HashMap<>(), formData);
        if (!response.isSuccess()) {
            return new GoogleRefreshTokenResult(response.getHttpCode(), null);
        }
        return new GoogleRefreshTokenResult(0, jsonService.readValue(response.getBody(), GoogleAccessToken.class));
    }
}
