/*
 * Mailjet JSON keys for the message list, HTML body and a Name field, plus the user-agent header
 * name.
 */
package com.obrator.email.constant;

public class MailJetConstant {

    public static final String HTML_PART_TAG = "HtmlPart";
    public static final String MESSAGES_TAG = "Messages";
    public static final String NAME_TAG = "Name";
    public static final String USER_AGENT_TAG = "user-agent";
}
