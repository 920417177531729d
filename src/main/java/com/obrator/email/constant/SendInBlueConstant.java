/*
 * JSON keys for the Sendinblue request body: SendInBlueBody maps its fields to the first five
 * through @JsonProperty.
 */
package com.obrator.email.constant;

public class SendInBlueConstant {

    public static final String SUBJECT_TAG = "subject";
    public static final String CONTENT_TAG = "htmlContent";
    public static final String SENDER_TAG = "sender";
    public static final String REPLY_TO_TAG = "replyTo";
    public static final String TO_TAG = "to";
    public static final String EMAIL_TAG = "email";
    public static final String NAME_TAG = "name";
}
