/*
 * String keys shared across providers: the Mailjet model takes its From, To and Subject JSON keys
 * from here, and the Mailjet service takes its accept, content-type and Authorization header
 * names.
 */
package com.obrator.email.constant;

public class EmailTag {

    public static final String EMAIL_SENDER_TYPE_TAG = "email_sender_type";
    public static final String RECIPIENT_ADDRESS_TAG = "recipient_address";
    public static final String SENDER_ADDRESS_TAG = "sender_address";
    public static final String ACCEPT_TAG = "accept";
    public static final String AUTHORIZATION_TAG = "Authorization";
    public static final String CONTENT_TYPE_TAG = "content-type";
    public static final String EMAIL = "Email";
    public static final String FROM_TAG = "From";
    public static final String TO_TAG = "To";
    public static final String SUBJECT_TAG = "Subject";
}
