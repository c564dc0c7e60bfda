/*
 * Carries one new-password string through a plain getter and setter, with no checks on it.
 */
package com.belvefen.codingplatform.openvpn.web.model;

public class ChangeMyPasswordModel {
    //新密码
    private String newPassword;

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
