/*
 * Sends email through the Gmail API using an OAuth access token held in a volatile field. run
 * refreshes that token from the configured client id, secret and refresh token, and has to succeed
 * at least once before sendEmail can work. Until then the token is null and sendEmail returns
 * false. sendEmail builds a raw MIME-style message, base64-encodes it into a JSON body and posts
 * it with a Bearer header.
 */
package com.obrator.email.service;

import com.obrator.bean.annotation.BeanComponent;
import com.obrator.bean.annotation.BeanField;
import com.obrator.core.message.http.HttpResponse;
import com.obrator.core.utils.http.HttpRequestHelper;
import com.obrator.email.enumeration.EmailProvider;
import com.obrator.email.model.EmailConfig;
import com.obrator.payment.google.model.accessToken.GoogleAccessToken;
import com.obrator.payment.google.model.accessToken.GoogleRefreshTokenResult;
import com.obrator.payment.google.service.GoogleAccessTokenService;
import com.obrator.support.JsonService;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@BeanComponent
public class GoogleEmailService implements Runnable, IEmailService {

    private final Logger logger = LoggerFactory.getLogger(getClass());
    @BeanField protected EmailConfig emailConfig;
    @BeanField protected GoogleAccessTokenService googleAccessTokenService;
    @BeanField protected JsonService jsonService;
    /**
     * Written by run and read by sendEmail, possibly on other threads. volatile makes each new
     * token visible without locking.
     */
    protected volatile GoogleAccessToken googleAccessToken;

    @Override
    public void run() {
        try {
            GoogleRefreshTokenResult result = googleAccessTokenService.refreshAccessToken(
                    emailConfig.getGmailClientId(),
                    emailConfig.getGmailClientSecret(),
                    emailConfig.getGmailRefreshToken());
            // Only logic code 0 replaces the token. On any other code, or on a throw, the previous
            // token is kept.
            if (result.getLogicCode() == 0) {
                this.googleAccessToken = result.getGoogleAccessToken();
                logger.trace("[GMAIL] Successfully get Google access token");
            } else {
                logger.error("[GMAIL] Fail to get Google access token, logicCode: {}", result.getLogicCode());
            }
        } catch (Throwable e) {
            // Catching Throwable keeps every failure inside run, so nothing propagates to the
            // thread that calls it.
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * @param senderName Not used by this provider.
     * @param senderAddress User sending the email.
     * @param recipientAddress The email address of the recipient.
     * @param subject The email subject.
     * @param content The email content.
     * @return true if email is sent to email provider successfully, otherwise false.
     */
    @Override
    public boolean sendEmail(
            String senderName,
            String senderAddress,
            String recipientAddress,
            String subject,
            String content) {
        try {
            Map<String, String> headers = new ConcurrentHashMap<>();
            // Throws if no token has been stored yet, and the catch turns that into false.
            headers.put("Authorization", "Bearer " + this.googleAccessToken.getAccessToken());
            String body = createBodyData(senderAddress, recipientAddress, subject, content);
            HttpResponse response = HttpRequestHelper.post(emailConfig.getGmailURL(), headers, body);
            if (response.isSuccess()) {
                return true;
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return false;
    }

    @Override
    public EmailProvider getType() {
        return EmailProvider.GOOGLE;
    }

    protected String createBodyData(final String senderAddress, final String recipientAddress, final String subject, final String content) throws Exception {
        Map<String, String> body = new HashMap<>(); // body json string: {raw: base64 of string value}
        // Header lines To, From, Content-Type and Subject, each ending in a space and a newline,
        // then an empty line and the content. The whole text is base64 encoded from UTF-8 with the
        // standard alphabet and stored as the raw field of a JSON object.
        String raw = String.format(
                "To: %s " + "\n" +
                        "From: %s " + "\n" +
                        "Content-Type: text/html; charset=UTF-8 " + "\n" +
                        "Subject: %s " + "\n\n" +
                        "%s",
                recipientAddress,
                senderAddress,
                subject,
                content
        );
        body.put("raw", Base64.getEncoder().encodeToString(raw.getBytes(StandardCharsets.UTF_8)));
        return jsonService.writeValueAsString(body);
    }
}
