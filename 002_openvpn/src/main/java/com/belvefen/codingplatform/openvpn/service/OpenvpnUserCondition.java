/*
 * Carries optional filter values for listing VPN users: account, mail, phone, the online and
 * enable flags, and a from/to range on the end date. Fields start null, and each setter only
 * stores its argument, with no checks.
 */
package com.belvefen.codingplatform.openvpn.service;

import java.util.Date;

public class OpenvpnUserCondition {

    //USER_ID = 用户帐号
    private String queryUserId;
    //USER_MAIL = 邮箱
    private String queryUserMail;
    //USER_PHONE = 电话
    private String queryUserPhone;
    //USER_ONLINE = 是否在线
    private Integer queryUserOnline;
    //USER_ENABLE = 是否可用
    private Integer queryUserEnable;
    //USER_END_DATE = 到期日期开始日期
    private Date queryUserEndDateStart;
    //USER_END_DATE = 到期日期结束日期
    private Date queryUserEndDateEnd;

    public String getQueryUserId() {
        return queryUserId;
    }

    public void setQueryUserId(String queryUserId) {
        this.queryUserId = queryUserId;
    }

    public String getQueryUserMail() {
        return queryUserMail;
    }

    public void setQueryUserMail(String queryUserMail) {
        this.queryUserMail = queryUserMail;
    }

    public String getQueryUserPhone() {
        return queryUserPhone;
    }

    public void setQueryUserPhone(String queryUserPhone) {
        this.queryUserPhone = queryUserPhone;
    }

    /**
     * The flags are Integer, not int, so null can stand apart from any number.
     */
    public Integer getQueryUserOnline() {
        return queryUserOnline;
    }

    public void setQueryUserOnline(Integer queryUserOnline) {
        this.queryUserOnline = queryUserOnline;
    }

    public Integer getQueryUserEnable() {
        return queryUserEnable;
    }

    public void setQueryUserEnable(Integer queryUserEnable) {
        this.queryUserEnable = queryUserEnable;
    }

    /**
     * Start and end are two separate bounds on the one end-date column; neither setter compares
     * one with the other.
     */
    public Date getQueryUserEndDateStart() {
        return queryUserEndDateStart;
    }

    /**
     * The caller's Date object itself is kept, not copied, so later changes to it show through
     * this condition.
     */
    public void setQueryUserEndDateStart(Date queryUserEndDateStart) {
        this.queryUserEndDateStart = queryUserEndDateStart;
    }

    public Date getQueryUserEndDateEnd() {
        return queryUserEndDateEnd;
    }

    public void setQueryUserEndDateEnd(Date queryUserEndDateEnd) {
        this.queryUserEndDateEnd = queryUserEndDateEnd;
    }
}
