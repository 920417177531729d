package com.obrator.email.service;

import com.obrator.bean.annotation.BeanComponent;
import com.obrator.bean.annotation.BeanField;
import com.obrator.core.message.http.HttpResponse;
import com.obrator.core.utils.http.HttpRequestHelper;
import com.obrator.email.enumeration.EmailProvider;
import com.obrator.email.model.EmailConfig;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@BeanComponent
public class MailGunEmailService implements IEmailService {

    private final Logger logger = LoggerFactory.getLogger(getClass());
    @BeanField protected EmailConfig emailConfig;

    /**
     * Sample from, to and subject value: <ul>
     *    <li>from=senderName &lt;senderEmail&gt;</li>
     *    <li>to=testRecipientEmail</li>
     *    <li>subject=subjectValue</li>
     * </ul>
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
            String senderName,
            String senderAddress,
            String recipientAddress,
            String subject,
            String content) {
        try {
            // A null senderName is formatted as the text "null" in front of the address.
            String fromEmail = String.format("%s <%s>", senderName, senderAddress);
            // HTTP Basic auth with the user name api and the private key as the password, sent as
            // Base64 of the UTF-8 "api:key".
            String auth = String.format("api:%s", emailConfig.getMailGunApiKeyPrivate());
            String basicAuth = String.format("Basic %s", Base64.encodeBase64String(
                    auth.getBytes(StandardCharsets.UTF_8)));
            Map<String, String> headers = new ConcurrentHashMap<>();
            headers.put("Authorization", basicAuth);

            // Sent as form fields, not JSON. ConcurrentHashMap rejects null values, so a null
            // recipient, subject or content throws here and the send returns false.
            Map<String, String> formData = new ConcurrentHashMap<>();
            formData.put("from", fromEmail);
            formData.put("to", recipientAddress);
            formData.put("subject", subject);
            formData.put("html", content);
            HttpResponse response = HttpRequestHelper.post(
                    emailConfig.getMailGunURL(), headers, formData);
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
        return EmailProvider.MAIL_GUN;
    }
}
