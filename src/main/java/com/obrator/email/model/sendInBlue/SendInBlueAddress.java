package com.obrator.email.model.sendInBlue;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.obrator.email.constant.SendInBlueConstant;

/**
 * A SendInBlue address, written as {"email": ..., "name": ...}.
 */
public class SendInBlueAddress {

    @JsonProperty(SendInBlueConstant.EMAIL_TAG)
    private String email;
    @JsonProperty(SendInBlueConstant.NAME_TAG)
    private String name;

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setName(final String name) {
        this.name = name;
    }
}
