package com.obrator.email.model.mailjet;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.obrator.email.constant.EmailTag;
import com.obrator.email.constant.MailJetConstant;

/**
 * A MailJet address, written as {"Email": ..., "Name": ...}.
 */
public class MailJetAddress {

    @JsonProperty(EmailTag.EMAIL)
    private String email;
    @JsonProperty(MailJetConstant.NAME_TAG)
    private String name;

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setName(final String name) {
        this.name = name;
    }
}
