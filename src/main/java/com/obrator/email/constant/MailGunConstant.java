/*
 * Lowercase form field names matching the fields the Mailgun service posts.
 */
package com.obrator.email.constant;

public class MailGunConstant {

    public static final String HTML_TAG = "html";
    public static final String FROM_TAG = "from";
    public static final String TO_TAG = "to";
    public static final String SUBJECT_TAG = "subject";
}
