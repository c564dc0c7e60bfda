/*
 * Reads and updates OpenVPN user rows in the USER table on whichever data source is current. The
 * list query maps condition values to named parameters, selects every column except the password,
 * filters, and sorts by user id. Each update method builds a fresh OpenvpnUser holding the user id
 * and the one column to change, then passes it to the base service's update.
 */
package com.belvefen.codingplatform.openvpn.service.impl;

import com.belvefen.codingplatform.openvpn.service.OpenvpnUser;
import com.belvefen.codingplatform.openvpn.service.OpenvpnUserCondition;
import com.belvefen.codingplatform.openvpn.service.OpenvpnUserService;
import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.utils.BeanDefUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.mindrot.jbcrypt.BCrypt;
import org.springframework.stereotype.Service;

@Service
public class OpenvpnUserServiceImpl extends DefaultService implements OpenvpnUserService {

    @Override
    public List<OpenvpnUser> getUserList(OpenvpnUserCondition condition, Page page) {
        // The map keys here are the parameter names used in the where clauses below, so a renamed
        // key must change in both places. The two end-date bounds are inclusive, so a user whose
        // end date equals either bound is kept.
        Map<String, Object> param = ParamMap.create()
                .set("userId", condition.getQueryUserId())
                .set("userMail", condition.getQueryUserMail())
                .set("userPhone", condition.getQueryUserPhone())
                .set("userOnline", condition.getQueryUserOnline())
                .set("userEnable", condition.getQueryUserEnable())
                .set("queryUserEndDateStart", condition.getQueryUserEndDateStart())
                .set("queryUserEndDateEnd", condition.getQueryUserEndDateEnd())
                .toMap();
        BeanEntityDef entityDef = super.getEntityDef(TABLE_OPENVPN_USER);

        SelectBuilder selectBuilder = new SelectBuilder(entityDef, param);
        // The password column is left out of the selected fields, so the listed beans do not carry
        // the stored hash.
        selectBuilder.bindFields("", BeanDefUtils.excludeField(entityDef.getFieldList(),
                new String[]{
                        OpenvpnUser.USER_PASS//不包含密码字段
                }));

        //条件
        selectBuilder.where("user_id", ConditionBuilder.ConditionType.EQUALS, "userId")
                .and("user_mail", ConditionBuilder.ConditionType.CONTAINS, "userMail")
                .and("user_phone", ConditionBuilder.ConditionType.CONTAINS, "userPhone")
                .and("user_online", ConditionBuilder.ConditionType.EQUALS, "userOnline")
                .and("user_enable", ConditionBuilder.ConditionType.EQUALS, "userEnable")
                .and("user_end_date", ConditionBuilder.ConditionType.GREATER_OR_EQUALS, "queryUserEndDateStart")
                .and("user_end_date", ConditionBuilder.ConditionType.LESS_OR_EQUALS, "queryUserEndDateEnd")
                .orderBy()
                .asc("user_id");
        // Rows come back one page at a time, ordered by user id ascending.
        return super.listForBean(selectBuilder.build(), page, OpenvpnUser::new);

    }

    @Override
    public void changePassword(String userId, String newPassword) {
        OpenvpnUser openvpnUser = new OpenvpnUser();
        openvpnUser.setUserId(userId);
        // The stored value is a bcrypt hash with its salt embedded, not the plain password.
        // Because gensalt makes a new salt on each call, setting the same password twice stores
        // different strings.
        openvpnUser.setUserPass(BCrypt.hashpw(newPassword, BCrypt.gensalt()));
        super.update(TABLE_OPENVPN_USER, openvpnUser);
    }

    @Override
    public void delayAccount(String userId, Date userEndDate) {
        // OpenvpnDelayServiceImpl calls this with a date one month after the request.
        OpenvpnUser openvpnUser = new OpenvpnUser();
        openvpnUser.setUserId(userId);
        openvpnUser.setUserEndDate(userEndDate);
        super.update(TABLE_OPENVPN_USER, openvpnUser);
    }

    @Override
    public void changeState(String userId, Integer enable) {

        // The enable value is stored as given in user_enable, the column the list filter matches
        // exactly.
        OpenvpnUser openvpnUser = new OpenvpnUser();
        openvpnUser.setUserId(userId);
        openvpnUser.setUserEnable(enable);
        super.update(TABLE_OPENVPN_USER, openvpnUser);
    }
}
