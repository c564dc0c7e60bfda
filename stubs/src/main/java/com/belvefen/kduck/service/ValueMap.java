package com.belvefen.kduck.service;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for kduck's record: attribute name to value, with typed getters.
 */
public class ValueMap extends HashMap<String, Object> {

    public ValueMap() {
    }

    public ValueMap(Map<String, Object> values) {
        super(values);
    }

    public void setValue(String name, Object value) {
        put(name, value);
    }

    public String getValueAsString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public Integer getValueAsInteger(String name) {
        Object value = get(name);
        return value == null ? null : ((Number) value).intValue();
    }

    public Date getValueAsDate(String name) {
        return (Date) get(name);
    }
}
