package com.obrator.bean.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose fields the BeanContainer sets from a properties file, key = field name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BeanConfiguration {

    /**
     * The properties file, relative to the directory named by the system property config.dir
     * (the working directory when unset).
     */
    String value();
}
