/*
 * Top-level Mailjet send request: a list of messages serialized under the Messages key, started
 * empty so that addMailJetMessage can append without a null check.
 */
package com.obrator.email.model.mailjet;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.obrator.email.constant.MailJetConstant;

import java.util.ArrayList;
import java.util.List;

public class MailJetBody {

    @JsonProperty(MailJetConstant.MESSAGES_TAG)
    private List<MailJetMessage> mailJetMessageList;

    public MailJetBody() {
        this.mailJetMessageList = new ArrayList<>();
    }

    public List<MailJetMessage> getMailJetMessageList() {
        return mailJetMessageList;
    }

    public void addMailJetMessage(final MailJetMessage mailJetMessage) {
        this.mailJetMessageList.add(mailJetMessage);
    }
}
