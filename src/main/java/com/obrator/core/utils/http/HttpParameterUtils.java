package com.obrator.core.utils.http;

public class HttpParameterUtils {

    /**
     * @return true for a 2xx code.
     */
    public static boolean isSuccessHttpCode(final int httpCode) {
        return httpCode >= 200 && httpCode < 300;
    }
}
