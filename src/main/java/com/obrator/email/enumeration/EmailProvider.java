package com.obrator.email.enumeration;

public enum EmailProvider {
    // Important: The order of adding the enum should not be modified
    // because toEmailProvider looks the provider up by its index in values()
    // Only append new enum to the end of the list
    AMAZON(0),
    MAIL_GUN(1),
    MAIL_JET(2),
    SEND_IN_BLUE(3),
    GOOGLE(4);

    private final int emailProviderValue;

    private EmailProvider(int emailProviderValue) {
        this.emailProviderValue = emailProviderValue;
    }

    public int getValue() {
        return this.emailProviderValue;
    }

    /**
     * Works only while each value equals its ordinal. A value outside 0..4 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static EmailProvider toEmailProvider(int value) {
        return EmailProvider.values()[value];
    }
}
