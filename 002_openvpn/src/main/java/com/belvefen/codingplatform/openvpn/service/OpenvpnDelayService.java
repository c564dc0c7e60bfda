/*
 * Declares delay operations for table CP_VPN_DELAY: a filtered, paged list of OpenvpnDelay
 * records, and a delay by VPN id that returns a Date.
 */
package com.belvefen.codingplatform.openvpn.service;

import com.belvefen.kduck.service.Page;

import java.util.Date;
import java.util.List;

public interface OpenvpnDelayService {

    public final static String TABLE_OPENVPN_DELAY = "CP_VPN_DELAY";

    public List<OpenvpnDelay> getDelayList(OpenvpnDelayCondition condition, Page page);

    public Date delayByVpnId(String vpnId, String applyUserId, String applyUserName);
}
