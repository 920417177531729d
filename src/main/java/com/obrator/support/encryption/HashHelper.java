package com.obrator.support.encryption;

import org.apache.commons.codec.digest.DigestUtils;

public class HashHelper {

    /**
     * @return the SHA-256 of the UTF-8 bytes as lowercase hex.
     */
    public static String hashSHA256(final String value) {
        return DigestUtils.sha256Hex(value);
    }
}
