package com.belvefen.kduck.web.exception;

import lombok.Getter;

/**
 * Stand-in for kduck's failure that is answered as JSON: its data, code and message.
 */
@Getter
public class JsonException extends Exception {

    private final Object data;
    private final int code;

    public JsonException(Object data, int code, String message) {
        super(message);
        this.data = data;
        this.code = code;
    }
}
