package com.belvefen.kduck.web.json;

import com.belvefen.kduck.service.Page;

import lombok.Getter;

/**
 * Stand-in for kduck's paged JSON answer: a {@link JsonObject} with the page that its data was read for.
 */
@Getter
public class JsonPageObject extends JsonObject {

    private final Page page;

    public JsonPageObject(Page page, Object data) {
        super(data);
        this.page = page;
    }
}
