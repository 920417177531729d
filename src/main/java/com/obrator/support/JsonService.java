package com.obrator.support;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obrator.bean.annotation.BeanComponent;

/**
 * Writes objects by their @JsonProperty names and leaves null fields out.
 */
@BeanComponent
public class JsonService {

    private final ObjectMapper objectMapper =
            new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL);

    public String writeValueAsString(final Object value) throws Exception {
        return objectMapper.writeValueAsString(value);
    }

    public <T> T readValue(final String json, final Class<T> type) throws Exception {
        return objectMapper.readValue(json, type);
    }
}
