package com.obrator.bean;

import com.obrator.bean.annotation.BeanConfiguration;
import com.obrator.bean.annotation.BeanField;

import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Makes one instance per class and hands out that same one after. Each @BeanField field is filled
 * with the instance of its type, and a @BeanConfiguration class gets its fields from the file
 * named in the annotation.
 */
public class BeanContainer {

    private final Map<Class<?>, Object> beans = new HashMap<>();

    public synchronized <T> T getBean(final Class<T> type) throws Exception {
        Object bean = beans.get(type);
        if (bean == null) {
            bean = type.getDeclaredConstructor().newInstance();
            // Stored before its fields are filled, so two beans may refer to each other.
            beans.put(type, bean);
            BeanConfiguration configuration = type.getAnnotation(BeanConfiguration.class);
            if (configuration != null) {
                loadConfiguration(bean, configuration.value());
            }
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(BeanField.class)) {
                    field.setAccessible(true);
                    field.set(bean, getBean(field.getType()));
                }
            }
        }
        return type.cast(bean);
    }

    protected void loadConfiguration(final Object bean, final String fileName) throws Exception {
        Properties properties = new Properties();
        Path file = Path.of(System.getProperty("config.dir", "."), fileName);
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        for (Field field : bean.getClass().getDeclaredFields()) {
            String value = properties.getProperty(field.getName());
            if (value != null) {
                field.setAccessible(true);
                field.set(bean, value);
            }
        }
    }
}
