/*
 * Carries optional filter values for listing delay records: VPN id, applicant id and applicant
 * name. Fields start null and the setters only store what they are given;
 * OpenvpnDelayService.getDelayList receives this together with a Page.
 */
package com.belvefen.codingplatform.openvpn.service;

public class OpenvpnDelayCondition {

    private String queryVpnId;
    private String queryApplyUserId;
    private String queryApplyUserName;

    public String getQueryVpnId() {
        return queryVpnId;
    }

    public void setQueryVpnId(String queryVpnId) {
        this.queryVpnId = queryVpnId;
    }

    public String getQueryApplyUserId() {
        return queryApplyUserId;
    }

    public void setQueryApplyUserId(String queryApplyUserId) {
        this.queryApplyUserId = queryApplyUserId;
    }

    public String getQueryApplyUserName() {
        return queryApplyUserName;
    }

    public void setQueryApplyUserName(String queryApplyUserName) {
        this.queryApplyUserName = queryApplyUserName;
    }
}
