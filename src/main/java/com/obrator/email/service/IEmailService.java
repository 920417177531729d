package com.obrator.email.service;

import com.obrator.email.enumeration.EmailProvider;

/**
 * One implementation per EmailProvider, and getType() says which. The shown implementations catch
 * their own errors and report failure as false instead of throwing.
 */
public interface IEmailService {

    /**
     * @param senderName The name shown as the email sender in the recipient's mailbox, next to
     *     the sender address.
     * @param senderAddress User sending the email.
     * @param recipientAddress The email address of the recipient.
     * @param subject The email subject.
     * @param content The email content.
     * @return true if email is sent to email provider successfully, otherwise false.
     */
    boolean sendEmail(
            final String senderName,
            final String senderAddress,
            final String recipientAddress,
            final String subject,
            final String content);

    EmailProvider getType();
}
