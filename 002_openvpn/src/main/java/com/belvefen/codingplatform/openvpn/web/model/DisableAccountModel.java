/*
 * Wraps a single account ID string, and the setter stores any value, including null.
 */
package com.belvefen.codingplatform.openvpn.web.model;

public class DisableAccountModel {
    //VPN账号ID
    private String vpnId;

    public String getVpnId() {
        return vpnId;
    }

    public void setVpnId(String vpnId) {
        this.vpnId = vpnId;
    }
}
