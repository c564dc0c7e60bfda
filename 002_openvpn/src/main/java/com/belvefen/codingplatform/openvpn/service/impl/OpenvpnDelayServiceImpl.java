/*
 * Records requests to extend a VPN account and lists those records. Listing reads the delay table
 * on the DS_BASE data source with optional filters, newest first. An extension stamps the request
 * time and sets the new end date one calendar month later. It stores the record on DS_BASE,
 * switches back to the default data source, and passes the same end date to the user account
 * through OpenvpnUserService. Both methods switch to DS_BASE first and reset to the default before
 * returning or handing off.
 */
package com.belvefen.codingplatform.openvpn.service.impl;

import com.belvefen.codingplatform.openvpn.service.DataSourceAlias;
import com.belvefen.codingplatform.openvpn.service.OpenvpnDelay;
import com.belvefen.codingplatform.openvpn.service.OpenvpnDelayCondition;
import com.belvefen.codingplatform.openvpn.service.OpenvpnDelayService;
import com.belvefen.codingplatform.openvpn.service.OpenvpnUserService;
import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.datasource.DataSourceSwitch;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OpenvpnDelayServiceImpl extends DefaultService implements OpenvpnDelayService {

    @Autowired
    private OpenvpnUserService openvpnUserService;

    @Override
    public List<OpenvpnDelay> getDelayList(OpenvpnDelayCondition condition, Page page) {
        // Delay records are read from DS_BASE, so this switch must come before the entity lookup
        // and the query.
        DataSourceSwitch.switchByName(DataSourceAlias.DS_BASE);

        Map<String,Object> map =  ParamMap.create()
                .set(OpenvpnDelay.VPN_ID,condition.getQueryVpnId())
                .set(OpenvpnDelay.APPLY_USER_ID,condition.getQueryApplyUserId())
                .set(OpenvpnDelay.APPLY_USER_NAME,condition.getQueryApplyUserName())
                .toMap();

        SelectBuilder selectBuilder = new SelectBuilder(super.getEntityDef(TABLE_OPENVPN_DELAY), map);
                // VPN id and applicant id must match exactly, while the applicant name matches as
                // a substring. The newest applications are listed first.
                selectBuilder.where("vpn_id", ConditionBuilder.ConditionType.EQUALS,  OpenvpnDelay.VPN_ID)
                        .and("apply_user_id", ConditionBuilder.ConditionType.EQUALS, OpenvpnDelay.APPLY_USER_ID)
                        .and("apply_user_name", ConditionBuilder.ConditionType.CONTAINS, OpenvpnDelay.APPLY_USER_NAME)
                        .orderBy()
                        .desc("apply_time");
        List<OpenvpnDelay> openvpnDelayList =  super.listForBean(selectBuilder.build(), page, OpenvpnDelay::new);

        DataSourceSwitch.resetDefault();
        return openvpnDelayList;
    }

    @Override
    public Date delayByVpnId(String vpnId, String applyUserId, String applyUserName) {
        DataSourceSwitch.switchByName(DataSourceAlias.DS_BASE);

        Date currentDate = new Date();
        //插入记录
        OpenvpnDelay openvpnDelay =new OpenvpnDelay();
        openvpnDelay.setVpnId(vpnId);
        openvpnDelay.setApplyTime(currentDate);
        openvpnDelay.setApplyUserId(applyUserId);
        openvpnDelay.setApplyUserName(applyUserName);

        // Example: a request on 31 January gets one month added by Calendar, which clamps to the
        // last day of February, so the end date is 28 or 29 February at the same time of day.
        Calendar calendar =Calendar.getInstance();
        calendar.setTime(currentDate);
        calendar.add(Calendar.MONTH,1);
        Date result = calendar.getTime();
        openvpnDelay.setUserEndDate(result);
        super.add(TABLE_OPENVPN_DELAY, openvpnDelay);

        // The reset happens before delayAccount, so the user's end date is written through the
        // default data source, not DS_BASE.
        DataSourceSwitch.resetDefault();
        openvpnUserService.delayAccount(vpnId,calendar.getTime());
        return result;
    }
}
