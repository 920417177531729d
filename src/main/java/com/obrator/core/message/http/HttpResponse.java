package com.obrator.core.message.http;

import com.obrator.core.utils.http.HttpParameterUtils;

/**
 * The status code and body of an HTTP answer, whatever the code.
 */
public class HttpResponse {

    private final int httpCode;
    private final String body;

    public HttpResponse(final int httpCode, final String body) {
        this.httpCode = httpCode;
        this.body = body;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getBody() {
        return body;
    }

    public boolean isSuccess() {
        return HttpParameterUtils.isSuccessHttpCode(httpCode);
    }
}
