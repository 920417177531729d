package com.obrator.payment.google.model.accessToken;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The token endpoint's answer. Only the access token is kept.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoogleAccessToken {

    @JsonProperty("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
