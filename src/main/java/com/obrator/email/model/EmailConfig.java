/*
 * Holds the email settings as strings, one group per provider plus a sender address, with getters
 * only and no setters. The class annotation names config/email.properties. The Amazon, Mailjet,
 * Mailgun and Gmail services read these values when they build requests, so the values shape
 * request URLs, auth headers and the SigV4 signature.
 */
package com.obrator.email.model;

import com.obrator.bean.annotation.BeanConfiguration;

@BeanConfiguration("config/email.properties")
public class EmailConfig {

    private String senderAddress;
    /**
     * Goes into the Credential part of the Amazon Authorization header.
     */
    private String amazonAccessKeyId;
    /**
     * Prefixed with AWS4 to seed the HMAC chain that derives the SigV4 signing key.
     */
    private String amazonAccessKeySecret;
    /**
     * Used in both the credential scope and the signing key, so it has to be the region that
     * amazonHost serves, or the signature is rejected.
     */
    private String amazonRegion;
    private String amazonHost;
    /**
     * POST target for Mailjet sends.
     */
    private String mailJetURL;
    /**
     * Joined with the private key as public:private and base64 encoded for Mailjet's Basic auth.
     */
    private String mailJetApiKeyPublic;
    private String mailJetApiKeyPrivate;
    /**
     * Sent as Basic auth with the fixed user name api.
     */
    private String mailGunApiKeyPrivate;
    private String mailGunURL;
    private String sendInBlueApiKey;
    private String sendInBlueURL;
    /**
     * The id, the secret and the refresh token are passed together to refreshAccessToken by
     * GoogleEmailService.run.
     */
    private String gmailClientId;
    private String gmailClientSecret;
    private String gmailRefreshToken;
    /**
     * POST target for Gmail sends.
     */
    private String gmailURL;

    public String getSenderAddress() {
        return senderAddress;
    }

    public String getAmazonAccessKeyId() {
        return amazonAccessKeyId;
    }

    public String getAmazonAccessKeySecret() {
        return amazonAccessKeySecret;
    }

    public String getAmazonRegion() {
        return amazonRegion;
    }

    public String getAmazonHost() {
        return amazonHost;
    }

    public String getMailJetURL() {
        return mailJetURL;
    }

    public String getMailJetApiKeyPublic() {
        return mailJetApiKeyPublic;
    }

    public String getMailJetApiKeyPrivate() {
        return mailJetApiKeyPrivate;
    }

    public String getMailGunApiKeyPrivate() {
        return mailGunApiKeyPrivate;
    }

    public String getMailGunURL() {
        return mailGunURL;
    }

    public String getSendInBlueApiKey() {
        return sendInBlueApiKey;
    }

    public String getSendInBlueURL() {
        return sendInBlueURL;
    }

    public String getGmailClientId() {
        return gmailClientId;
    }

    public String getGmailClientSecret() {
        return gmailClientSecret;
    }

    public String getGmailRefreshToken() {
        return gmailRefreshToken;
    }

    public String getGmailURL() {
        return gmailURL;
    }

    @Override
    public String toString() {
        return "EmailConfig{"
                + "senderAddress='"
                + senderAddress
                + '\''
                + ", amazonAccessKeyId='"
                + amazonAccessKeyId
                + '\''
                + ", amazonAccessKeySecret='"
                + amazonAccessKeySecret
                + '\''
                + ", amazonRegion='"
                + amazonRegion
                + '\''
                + ", amazonHost='"
                + amazonHost
                + '\''
                + ", mailJetURL='"
                + mailJetURL
                + '\''
                + ", mailJetApiKeyPublic='"
                + mailJetApiKeyPublic
                + '\''
                + ", mailJetApiKeyPrivate='"
                + mailJetApiKeyPrivate
                + '\''
                + ", mailGunApiKeyPrivate='"
                + mailGunApiKeyPrivate
                + '\''
                + ", mailGunURL='"
                + mailGunURL
                + '\''
                + ", sendInBlueApiKey='"
                + sendInBlueApiKey
                + '\''
                + ", sendInBlueURL='"
                + sendInBlueURL
                + '\''
                + ", gmailClientId='"
                + gmailClientId
                + '\''
                + ", gmailClientSecret='"
                + gmailClientSecret
                + '\''
                + ", gmailRefreshToken='"
                + gmailRefreshToken
                + '\''
                + ", gmailURL='"
                + gmailURL
                + '\''
                + '}';
    }
}
