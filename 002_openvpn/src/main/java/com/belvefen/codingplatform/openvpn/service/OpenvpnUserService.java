/*
 * Interface for listing OpenVPN user accounts page by page, and for changing one user's password,
 * account end date or enabled flag by user id.
 */
package com.belvefen.codingplatform.openvpn.service;

import com.belvefen.kduck.service.Page;

import java.util.Date;
import java.util.List;

public interface OpenvpnUserService {

    public final static String TABLE_OPENVPN_USER = "USER";

    public List<OpenvpnUser> getUserList(OpenvpnUserCondition condition, Page page);

    public void changePassword(String userId, String newPassword);

    public void delayAccount(String userId, Date userEndDate);

    public void changeState(String userId, Integer enable);
}
