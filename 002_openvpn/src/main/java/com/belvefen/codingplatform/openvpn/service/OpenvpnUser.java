/*
 * Holds one VPN user record as a ValueMap, in the same way OpenvpnDelay does. Setters put values
 * under fixed string keys, and getters read them back as a String, Integer or Date through
 * ValueMap's typed accessors. The public constants repeat those keys, so other code can reach the
 * same entries directly.
 */
package com.belvefen.codingplatform.openvpn.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class OpenvpnUser extends ValueMap {

    /**
     * These constants must stay equal to the literals in the accessors below, or lookups by
     * constant and by accessor would diverge.
     */
    final static public String USER_ID = "userId";
    final static public String USER_PASS = "userPass";
    final static public String USER_MAIL = "userMail";
    final static public String USER_PHONE = "userPhone";
    /**
     * The online and enable flags are boxed Integers in both setter and getter, so null can be
     * passed in and returned.
     */
    final static public String USER_ONLINE = "userOnline";
    final static public String USER_ENABLE = "userEnable";
    final static public String USER_START_DATE = "userStartDate";
    /**
     * USER_END_DATE has the same key string as OpenvpnDelay.USER_END_DATE, so both records name
     * the end date with one key.
     */
    final static public String USER_END_DATE = "userEndDate";

    public OpenvpnUser() {

    }

    public OpenvpnUser(Map<String, Object> values) {
        super(values);
    }

    public void setUserId(String userId) {
        super.setValue("userId", userId);
    }

    public String getUserId() {
        return super.getValueAsString("userId");
    }

    public void setUserPass(String userPass) {
        super.setValue("userPass", userPass);
    }

    public String getUserPass() {
        return super.getValueAsString("userPass");
    }

    public void setUserMail(String userMail) {
        super.setValue("userMail", userMail);
    }

    public String getUserMail() {
        return super.getValueAsString("userMail");
    }

    public void setUserPhone(String userPhone) {
        super.setValue("userPhone", userPhone);
    }

    public String getUserPhone() {
        return super.getValueAsString("userPhone");
    }

    public void setUserOnline(Integer userOnline) {
        super.setValue("userOnline", userOnline);
    }

    public Integer getUserOnline() {
        return super.getValueAsInteger("userOnline");
    }

    public void setUserEnable(Integer userEnable) {
        super.setValue("userEnable", userEnable);
    }

    public Integer getUserEnable() {
        return super.getValueAsInteger("userEnable");
    }

    public void setUserStartDate(Date userStartDate) {
        super.setValue("userStartDate", userStartDate);
    }

    public Date getUserStartDate() {
        return super.getValueAsDate("userStartDate");
    }

    public void setUserEndDate(Date userEndDate) {
        super.setValue("userEndDate", userEndDate);
    }

    public Date getUserEndDate() {
        return super.getValueAsDate("userEndDate");
    }
}
