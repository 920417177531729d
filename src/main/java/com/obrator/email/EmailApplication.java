package com.obrator.email;

import com.obrator.bean.BeanContainer;
import com.obrator.email.enumeration.EmailProvider;
import com.obrator.email.model.EmailConfig;
import com.obrator.email.service.AmazonEmailService;
import com.obrator.email.service.GoogleEmailService;
import com.obrator.email.service.IEmailService;
import com.obrator.email.service.MailGunEmailService;
import com.obrator.email.service.MailJetEmailService;
import com.obrator.email.service.SendInBlueEmailService;

import java.util.List;

/**
 * Sends one email: provider number, sender name, recipient, subject and content. Prints whether
 * the provider accepted it.
 */
public class EmailApplication {

    public static void main(final String[] args) throws Exception {
        if (args.length != 5) {
            System.err.println("Usage: <provider 0-4> <sender name> <recipient> <subject> <content>");
            System.exit(2);
        }
        BeanContainer container = new BeanContainer();
        IEmailService emailService =
                getEmailService(container, EmailProvider.toEmailProvider(Integer.parseInt(args[0])));
        // Gmail needs an access token first. The back end refreshes it on a schedule; once is
        // enough here.
        if (emailService instanceof Runnable) {
            ((Runnable) emailService).run();
        }
        String senderAddress = container.getBean(EmailConfig.class).getSenderAddress();
        System.out.println(emailService.sendEmail(args[1], senderAddress, args[2], args[3], args[4]));
    }

    /**
     * @return the service whose getType() is the provider.
     */
    public static IEmailService getEmailService(final BeanContainer container, final EmailProvider provider)
            throws Exception {
        for (Class<? extends IEmailService> type : List.of(
                AmazonEmailService.class,
                MailGunEmailService.class,
                MailJetEmailService.class,
                SendInBlueEmailService.class,
                GoogleEmailService.class)) {
            IEmailService emailService = container.getBean(type);
            if (emailService.getType() == provider) {
                return emailService;
            }
        }
        throw new IllegalArgumentException("No email service for " + provider);
    }
}
