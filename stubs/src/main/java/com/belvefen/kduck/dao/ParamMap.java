package com.belvefen.kduck.dao;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for kduck's builder of query parameters.
 */
public class ParamMap extends HashMap<String, Object> {

    public static ParamMap create() {
        return new ParamMap();
    }

    public ParamMap set(String name, Object value) {
        put(name, value);
        return this;
    }

    public Map<String, Object> toMap() {
        return this;
    }
}
