/*
 * Request body for Sendinblue sends, mapping subject, HTML content, sender, reply-to address and
 * recipients to the subject, htmlContent, sender, replyTo and to keys. The recipient list is
 * created empty in the constructor and grows only through addRecipient, since the class has no
 * setter for it. The other fields stay null until they are set.
 */
package com.obrator.email.model.sendInBlue;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.obrator.email.constant.SendInBlueConstant;

import java.util.ArrayList;
import java.util.List;

public class SendInBlueBody {

    @JsonProperty(SendInBlueConstant.SUBJECT_TAG)
    private String subject;
    @JsonProperty(SendInBlueConstant.CONTENT_TAG)
    private String content;
    @JsonProperty(SendInBlueConstant.SENDER_TAG)
    private SendInBlueAddress sender;
    @JsonProperty(SendInBlueConstant.REPLY_TO_TAG)
    private SendInBlueAddress replyTo;
    /**
     * Serialized as an array under to, even with a single recipient.
     */
    @JsonProperty(SendInBlueConstant.TO_TAG)
    private List<SendInBlueAddress> recipients;

    public SendInBlueBody() {
        this.recipients = new ArrayList<>();
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public SendInBlueAddress getSender() {
        return sender;
    }

    public SendInBlueAddress getReplyTo() {
        return replyTo;
    }

    public List<SendInBlueAddress> getRecipients() {
        return recipients;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setSender(final SendInBlueAddress sender) {
        this.sender = sender;
    }

    public void setReplyTo(final SendInBlueAddress replyTo) {
        this.replyTo = replyTo;
    }

    public void addRecipient(final SendInBlueAddress recipient) {
        this.recipients.add(recipient);
    }
}
