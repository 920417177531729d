/*
 * Sends an HTML email through the Mailjet send API. sendEmail builds one MailJetMessage with
 * subject, HTML content, a named sender and a single recipient. It wraps that message in a
 * MailJetBody and posts it with the JSON and Basic-auth headers from prepareEmailHeader. Success
 * is judged by the HTTP status code, and a non-success code or any exception returns false.
 */
package com.obrator.email.service;

import com.obrator.bean.annotation.BeanComponent;
import com.obrator.bean.annotation.BeanField;
import com.obrator.core.message.http.HttpResponse;
import com.obrator.core.utils.http.HttpParameterUtils;
import com.obrator.core.utils.http.HttpRequestHelper;
import com.obrator.email.constant.EmailTag;
import com.obrator.email.constant.MailJetConstant;
import com.obrator.email.enumeration.EmailProvider;
import com.obrator.email.model.EmailConfig;
import com.obrator.email.model.mailjet.MailJetAddress;
import com.obrator.email.model.mailjet.MailJetBody;
import com.obrator.email.model.mailjet.MailJetMessage;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@BeanComponent
public class MailJetEmailService implements IEmailService {

    public final Logger logger = LoggerFactory.getLogger(getClass());
    @BeanField protected EmailConfig emailConfig;

    /**
     * @param senderName The name shown as the email sender in the recipient's mailbox, next to
     *     the sender address.
     * @param senderAddress User sending the email.
     * @param recipientAddress The email address of the recipient.
     * @param subject The email subject.
     * @param content The email content.
     * @return true if email is sent to email provider successfully, otherwise false.
     */
    @Override
    public boolean sendEmail(
            String senderName, String senderAddress, String recipientAddress, String subject, String content) {
        try {
            Map<String, String> headers = prepareEmailHeader();

            MailJetMessage message = new MailJetMessage();
            message.setSubject(subject);
            message.setContent(content);

            MailJetAddress sender = new MailJetAddress();
            sender.setEmail(senderAddress);
            sender.setName(senderName);
            message.setSender(sender);

            MailJetAddress recipient = new MailJetAddress();
            // Only the recipient's address is set; the recipient gets no name.
            recipient.setEmail(recipientAddress);
            message.addRecipient(recipient);

            MailJetBody body = new MailJetBody();
            // The Messages list lets one request carry several messages, but only this one is
            // added.
            body.addMailJetMessage(message);

            HttpResponse response = HttpRequestHelper.post(emailConfig.getMailJetURL(), headers, body);
            // Success is checked on the raw HTTP code through HttpParameterUtils rather than
            // through response.isSuccess as in the other services.
            if (HttpParameterUtils.isSuccessHttpCode(response.getHttpCode())) {
                return true;
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return false;
    }

    /**
     * Builds a new map per call, with accept and content-type set to application/json, a fixed
     * user-agent, and Basic credentials.
     */
    protected Map<String, String> prepareEmailHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put(EmailTag.ACCEPT_TAG, "application/json");
        headers.put(EmailTag.CONTENT_TYPE_TAG, "application/json");
        headers.put(MailJetConstant.USER_AGENT_TAG, "mailjet-apiv3-java/v4.2.1");

        // generate Base64 ApiKey:SecretKey
        byte[] credentials = String
                .format("%s:%s", emailConfig.getMailJetApiKeyPublic(), emailConfig.getMailJetApiKeyPrivate())
                .getBytes();
        // With keys k1 and k2, this encodes the text k1:k2, and the header becomes Basic followed
        // by a space and that encoding.
        String encodedCredentials = Base64.encodeBase64String(credentials);
        headers.put(EmailTag.AUTHORIZATION_TAG,"Basic "+ encodedCredentials);
        return headers;
    }

    @Override
    public EmailProvider getType() {
        return EmailProvider.MAIL_JET;
    }
}
