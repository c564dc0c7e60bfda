/*
 * Pairs an account ID string with a new password string as two separate fields; neither setter
 * validates, so null or empty values pass through unchanged.
 */
package com.belvefen.codingplatform.openvpn.web.model;

public class ChangePasswordModel {
    //VPN账号ID
    private String vpnId;
    //新密码
    private String newPassword;

    public String getVpnId() {
        return vpnId;
    }

    public void setVpnId(String vpnId) {
        this.vpnId = vpnId;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
