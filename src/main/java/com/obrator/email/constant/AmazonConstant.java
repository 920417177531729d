/*
 * Fixed inputs for AWS Signature Version 4 signing of SES GET requests, shared by the canonical
 * request, credential scope and Authorization header.
 */
package com.obrator.email.constant;

import com.obrator.support.encryption.HashHelper;

public class AmazonConstant {

    public static final String CANONICAL_URI = "/";
    public static final String SES_SERVICE = "ses";
    public static final String AUTHORIZATION_ALGORITHM = "AWS4-HMAC-SHA256";
    public static final String ISO_8601_BASIC_TIME_FORMAT = "yyyyMMdd'T'HHmmss'Z'";
    public static final String DATE_STAMP_FORMAT = "yyyyMMdd";
    public static final String REQUEST_METHOD = "GET";
    public static final String SIGNED_HEADER = "host;x-amz-date";
    /**
     * SHA-256 of an empty body, computed once at class load, because the signed GET requests carry
     * no payload.
     */
    public static final String HASHED_PAYLOAD = HashHelper.hashSHA256("");
}
