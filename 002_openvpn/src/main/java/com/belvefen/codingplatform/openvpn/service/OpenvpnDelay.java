/*
 * Holds one delay record as a ValueMap. Each setter stores its argument under a fixed string key,
 * and each getter reads that key back through ValueMap's typed accessor, as a String or a Date.
 * The public constants repeat those key strings, so other code can reach the same entries by name.
 * The Map constructor passes existing values on to ValueMap.
 */
package com.belvefen.codingplatform.openvpn.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class OpenvpnDelay extends ValueMap {

    /**
     * Each constant must equal the literal that its accessors use; if one changed alone, setters
     * and key lookups would hit different entries.
     */
    final static public String DELAY_ID = "delayId";
    final static public String VPN_ID = "vpnId";
    final static public String USER_END_DATE = "userEndDate";
    final static public String APPLY_TIME = "applyTime";
    final static public String APPLY_USER_ID = "applyUserId";
    final static public String APPLY_USER_NAME = "applyUserName";

    public OpenvpnDelay() {

    }

    public OpenvpnDelay(Map<String, Object> values) {
        super(values);
    }

    public void setDelayId(String delayId) {
        super.setValue("delayId", delayId);
    }

    public String getDelayId() {
        return super.getValueAsString("delayId");
    }

    public void setVpnId(String vpnId) {
        super.setValue("vpnId", vpnId);
    }

    public String getVpnId() {
        return super.getValueAsString("vpnId");
    }

    public void setUserEndDate(Date userEndDate) {
        super.setValue("userEndDate", userEndDate);
    }

    public Date getUserEndDate() {
        return super.getValueAsDate("userEndDate");
    }

    public void setApplyTime(Date applyTime) {
        super.setValue("applyTime", applyTime);
    }

    public Date getApplyTime() {
        return super.getValueAsDate("applyTime");
    }

    public void setApplyUserId(String applyUserId) {
        super.setValue("applyUserId", applyUserId);
    }

    public String getApplyUserId() {
        return super.getValueAsString("applyUserId");
    }

    public void setApplyUserName(String applyUserName) {
        super.setValue("applyUserName", applyUserName);
    }

    public String getApplyUserName() {
        return super.getValueAsString("applyUserName");
    }
}
