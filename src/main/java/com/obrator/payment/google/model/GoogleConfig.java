package com.obrator.payment.google.model;

import com.obrator.bean.annotation.BeanConfiguration;

/**
 * The fields have no setters. Their values come from the properties file named in the annotation.
 */
@BeanConfiguration("config/google.properties")
public class GoogleConfig {

    private String googleTokenURL;

    public String getGoogleTokenURL() {
        return googleTokenURL;
    }
}
