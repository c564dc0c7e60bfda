package com.belvefen.kduck.web.json;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Stand-in for kduck's JSON answer: the data, a code (0 is success) and a message.
 */
@Getter
@AllArgsConstructor
public class JsonObject {

    private final Object data;
    private final int code;
    private final String message;

    public JsonObject(Object data) {
        this(data, 0, null);
    }
}
