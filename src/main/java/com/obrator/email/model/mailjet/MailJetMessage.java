/*
 * One Mailjet message: HTML content, sender, recipient list and subject, mapped by @JsonProperty
 * to the HtmlPart, From, To and Subject keys. The constructor starts the recipient list empty.
 * There is no setter for the list, so recipients arrive only through addRecipient.
 */
package com.obrator.email.model.mailjet;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.obrator.email.constant.EmailTag;
import com.obrator.email.constant.MailJetConstant;

import java.util.ArrayList;
import java.util.List;

public class MailJetMessage {

    @JsonProperty(MailJetConstant.HTML_PART_TAG)
    private String content;
    @JsonProperty(EmailTag.FROM_TAG)
    private MailJetAddress sender;
    /**
     * Serialized as an array under To, even when there is a single recipient.
     */
    @JsonProperty(EmailTag.TO_TAG)
    private List<MailJetAddress> recipientList;
    @JsonProperty(EmailTag.SUBJECT_TAG)
    private String subject;

    public MailJetMessage() {
        recipientList = new ArrayList<>();
    }

    public String getContent() {
        return content;
    }

    public MailJetAddress getSender() {
        return sender;
    }

    public List<MailJetAddress> getRecipientList() {
        return recipientList;
    }

    public String getSubject() {
        return subject;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setSender(final MailJetAddress sender) {
        this.sender = sender;
    }

    public void addRecipient(final MailJetAddress recipient) {
        this.recipientList.add(recipient);
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }
}
