/*
 * Sends one email through the SendInBlue HTTP API by building JSON headers with the configured API
 * key and a body with sender, reply-to and a single recipient. It posts that body to the
 * configured URL and reports the outcome only as a boolean.
 */
package com.obrator.email.service;

import com.obrator.bean.annotation.BeanComponent;
import com.obrator.bean.annotation.BeanField;
import com.obrator.core.message.http.HttpResponse;
import com.obrator.core.utils.http.HttpRequestHelper;
import com.obrator.email.enumeration.EmailProvider;
import com.obrator.email.model.EmailConfig;
import com.obrator.email.model.sendInBlue.SendInBlueAddress;
import com.obrator.email.model.sendInBlue.SendInBlueBody;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@BeanComponent
public class SendInBlueEmailService implements IEmailService {

	private final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Set by the bean framework; if it is still null, sendEmail throws inside its try and returns
	 * false.
	 */
	@BeanField
	protected EmailConfig emailConfig;

	@Override
	public boolean sendEmail(String senderName, String senderAddress, String recipientAddress, String subject, String content) {
		try {
			Map<String, String> headers = new ConcurrentHashMap<>();
			headers.put("api-key", this.emailConfig.getSendInBlueApiKey());
			headers.put("accept", "application/json");
			headers.put("content-type", "application/json");

			SendInBlueBody body = new SendInBlueBody();
			body.setSubject(subject);
			body.setContent(content);

			SendInBlueAddress sender = new SendInBlueAddress();
			sender.setEmail(senderAddress);
			sender.setName(senderName);
			body.setSender(sender);

			// Reply-to copies the sender's address and name, so replies go back to the sender.
			SendInBlueAddress replyTo = new SendInBlueAddress();
			replyTo.setEmail(senderAddress);
			replyTo.setName(senderName);
			body.setReplyTo(replyTo);

			// Exactly one recipient is added, with no display name.
			SendInBlueAddress recipient = new SendInBlueAddress();
			recipient.setEmail(recipientAddress);
			body.addRecipient(recipient);

			HttpResponse response = HttpRequestHelper.post(this.emailConfig.getSendInBlueURL(), headers, body);

			// Only the response's success flag is used; the response body is ignored.
			if (response.isSuccess()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return false;
		}
	}

	@Override
	public EmailProvider getType() {
		return EmailProvider.SEND_IN_BLUE;
	}
}
