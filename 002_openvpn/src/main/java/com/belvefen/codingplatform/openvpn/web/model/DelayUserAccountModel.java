/*
 * Holds a user ID and a target date as plain strings with direct accessors.
 */
package com.belvefen.codingplatform.openvpn.web.model;

public class DelayUserAccountModel {
    //用户ID
    private String userId;
    //延期至，yyyy-MM-dd
    private String delayTo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDelayTo() {
        return delayTo;
    }

    /**
     * The value is stored as given; nothing here parses the date or checks its format.
     */
    public void setDelayTo(String delayTo) {
        this.delayTo = delayTo;
    }
}
