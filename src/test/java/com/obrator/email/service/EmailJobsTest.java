package com.obrator.email.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obrator.bean.BeanContainer;
import com.obrator.email.EmailApplication;
import com.obrator.email.enumeration.EmailProvider;
import com.obrator.email.model.EmailConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

/**
 * The jobs of ../shared/JOBS.md, through the container as the start joins them, against the
 * stand-ins that stubs/run starts and stubs/config names.
 */
class EmailJobsTest {

    private final BeanContainer container = new BeanContainer();

    private boolean send(final EmailProvider provider, final String recipientAddress) throws Exception {
        String senderAddress = container.getBean(EmailConfig.class).getSenderAddress();
        return EmailApplication.getEmailService(container, provider)
                .sendEmail("Sender", senderAddress, recipientAddress, "Subject " + provider, "<p>Content</p>");
    }

    @ParameterizedTest
    @EnumSource(names = {"AMAZON", "MAIL_GUN", "MAIL_JET", "SEND_IN_BLUE"})
    void sendIsAccepted(final EmailProvider provider) throws Exception {
        assertTrue(send(provider, "to@example.com"));
    }

    @Test
    void refusedSendReturnsFalse() throws Exception {
        assertFalse(send(EmailProvider.MAIL_JET, ""));
    }

    @Test
    void gmailSendBeforeAnyRefreshReturnsFalse() throws Exception {
        assertFalse(send(EmailProvider.GOOGLE, "to@example.com"));
    }

    @Test
    void gmailSendUsesRefreshedTokenAndFailedRefreshKeepsIt() throws Exception {
        GoogleEmailService googleEmailService = container.getBean(GoogleEmailService.class);
        googleEmailService.run();
        assertTrue(send(EmailProvider.GOOGLE, "to@example.com"));

        // The token endpoint refuses a refresh token that it did not issue.
        Path configDir = Path.of(System.getProperty("config.dir"));
        Path revokedDir = Files.createTempDirectory("config");
        Files.createDirectories(revokedDir.resolve("config"));
        Files.writeString(revokedDir.resolve("config/email.properties"),
                Files.readString(configDir.resolve("config/email.properties")) + "\ngmailRefreshToken=revoked\n");
        System.setProperty("config.dir", revokedDir.toString());
        try {
            googleEmailService.emailConfig = new BeanContainer().getBean(EmailConfig.class);
        } finally {
            System.setProperty("config.dir", configDir.toString());
        }
        googleEmailService.run();
        assertTrue(send(EmailProvider.GOOGLE, "to@example.com"));
    }

    @Test
    void providerNumberPicksItsService() throws Exception {
        for (EmailProvider provider : EmailProvider.values()) {
            EmailProvider picked = EmailProvider.toEmailProvider(provider.getValue());
            assertEquals(provider, picked);
            assertEquals(provider, EmailApplication.getEmailService(container, picked).getType());
        }
    }
}
