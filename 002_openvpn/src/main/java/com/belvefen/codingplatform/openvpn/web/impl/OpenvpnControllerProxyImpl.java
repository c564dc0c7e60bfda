/*
 * Adapts web requests on VPN accounts to the OpenVPN user, delay and base account services. It
 * turns request models and query parameters into service calls, and uses BeanMapUtils to map the
 * returned entities into response objects. Self-service methods take the caller's identity from
 * AuthUserHolder and do nothing when no user is present. Administrator methods act on a vpnId or
 * userId from the request instead. Most write methods return null; only delayUserAccount returns
 * its input model, with the delay date filled in. The class holds no state beyond the three
 * injected services.
 */
package com.belvefen.codingplatform.openvpn.web.impl;

import com.belvefen.codingplatform.openvpn.service.OpenvpnDelay;
import com.belvefen.codingplatform.openvpn.service.OpenvpnDelayCondition;
import com.belvefen.codingplatform.openvpn.service.OpenvpnDelayService;
import com.belvefen.codingplatform.openvpn.service.OpenvpnUser;
import com.belvefen.codingplatform.openvpn.service.OpenvpnUserCondition;
import com.belvefen.codingplatform.openvpn.service.OpenvpnUserService;
import com.belvefen.codingplatform.openvpn.web.OpenvpnControllerProxy;
import com.belvefen.codingplatform.openvpn.web.json.GetAllAccountsRespones;
import com.belvefen.codingplatform.openvpn.web.json.GetDelayListByVpnIdRespones;
import com.belvefen.codingplatform.openvpn.web.json.GetMyDelayListRespones;
import com.belvefen.codingplatform.openvpn.web.model.ChangeMyPasswordModel;
import com.belvefen.codingplatform.openvpn.web.model.ChangePasswordModel;
import com.belvefen.codingplatform.openvpn.web.model.DelayAccountModel;
import com.belvefen.codingplatform.openvpn.web.model.DelayMyAccountModel;
import com.belvefen.codingplatform.openvpn.web.model.DelayUserAccountModel;
import com.belvefen.codingplatform.openvpn.web.model.DisableAccountModel;
import com.belvefen.codingplatform.openvpn.web.model.EnableAccountModel;
import com.belvefen.kduck.security.principal.AuthUser;
import com.belvefen.kduck.security.principal.AuthUserHolder;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.utils.BeanMapUtils;
import com.belvefen.kduck.web.exception.JsonException;
import com.kcloud.ms.authentication.baseaccount.service.Account;
import com.kcloud.ms.authentication.baseaccount.service.AccountService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so the controller can receive this proxy by injection.
 */
@Component
public class OpenvpnControllerProxyImpl implements OpenvpnControllerProxy{
    @Autowired
    private OpenvpnUserService openvpnUserService;
    @Autowired
    private OpenvpnDelayService openvpnDelayService;
    @Autowired
    private AccountService accountService;

    @Override
    public DelayMyAccountModel delayMyAccount(DelayMyAccountModel delayMyAccountModel) throws JsonException {
        // With no current user the call does nothing and still returns null.
        AuthUser authUser = AuthUserHolder.getAuthUser();
        if(authUser != null){
            // The caller's username is passed as the vpnId, so the delay targets the VPN account
            // named like the caller. The same caller's user id and username are recorded as the
            // applicant.
            openvpnDelayService.delayByVpnId(authUser.getUsername(),authUser.getUserId(),authUser.getUsername());
        }
        return null;
    }

    @Override
    public List<GetMyDelayListRespones> getMyDelayList(Page page) throws JsonException {

        // Built before the user check, so a caller with no user gets an empty list rather than
        // null.
        List<GetMyDelayListRespones> result = new ArrayList<>();

        AuthUser authUser = AuthUserHolder.getAuthUser();
        if(authUser != null){
            OpenvpnDelayCondition condition = new OpenvpnDelayCondition();
            // Filters only by applicant id, so this lists the delays this user requested, on
            // whatever VPN account.
            condition.setQueryApplyUserId( authUser.getUserId());
            List<OpenvpnDelay> delayList = openvpnDelayService.getDelayList(condition, page);
            delayList.stream().forEach(delay ->{
                // Each delay entity is converted into the response type and appended in the order
                // the service returned it.
                result.add(BeanMapUtils.toBean(delay,GetMyDelayListRespones.class));
            });
        }
        return result;
    }

    @Override
    public DelayAccountModel delayAccount(DelayAccountModel delayAccountModel) throws JsonException {
        AuthUser authUser = AuthUserHolder.getAuthUser();
        if(authUser != null){
            // The vpnId comes from the request while the applicant is the logged-in user. In
            // delayMyAccount, by contrast, both come from the caller.
            openvpnDelayService.delayByVpnId(delayAccountModel.getVpnId(),authUser.getUserId(),authUser.getUsername());
        }
        return null;
    }

    @Override
    public List<GetAllAccountsRespones> getAllAccounts( String queryUserId,  String queryUserMail,  String queryUserPhone,  Integer queryUserOnline,  Integer queryUserEnable,  Date queryUserEndDateStart,  Date queryUserEndDateEnd, Page page) throws JsonException {
        // Every filter is copied as received, including nulls; how a null filter is treated is
        // left to getUserList.
        OpenvpnUserCondition condition = new OpenvpnUserCondition();
        condition.setQueryUserId(queryUserId);
        condition.setQueryUserMail(queryUserMail);
        condition.setQueryUserPhone(queryUserPhone);
        condition.setQueryUserOnline(queryUserOnline);
        condition.setQueryUserEnable(queryUserEnable);
        condition.setQueryUserEndDateStart(queryUserEndDateStart);
        condition.setQueryUserEndDateEnd(queryUserEndDateEnd);

        // Paging is handed to the service through the page argument, so the result reflects only
        // what it returns for that page.
        List<OpenvpnUser> userList = openvpnUserService.getUserList(condition, page);
        List<GetAllAccountsRespones> result= new ArrayList<>();
        userList.stream().forEach(account -> {
            result.add(BeanMapUtils.toBean(account,GetAllAccountsRespones.class));
        });

        return result;
    }

    @Override
    public List<GetDelayListByVpnIdRespones> getDelayListByVpnId(String vpnId, Page page) throws JsonException {
        OpenvpnDelayCondition condition = new OpenvpnDelayCondition();
        // Unlike getMyDelayList, this filters by account, so it returns delays requested by anyone
        // for that vpnId.
        condition.setQueryVpnId(vpnId);
        List<OpenvpnDelay> delayList = openvpnDelayService.getDelayList(condition, page);
        List<GetDelayListByVpnIdRespones> result = new ArrayList<>();
        delayList.stream().forEach(delay ->{
            result.add(BeanMapUtils.toBean(delay,GetDelayListByVpnIdRespones.class));
        });
        return result;
    }

    @Override
    public ChangeMyPasswordModel changeMyPassword(ChangeMyPasswordModel changeMyPasswordModel) throws JsonException {
        AuthUser authUser = AuthUserHolder.getAuthUser();
        if(authUser != null){
            // Changes the password on the VPN account named like the caller's username, matching
            // how delayMyAccount picks the account.
            openvpnUserService.changePassword(authUser.getUsername(),changeMyPasswordModel.getNewPassword());
        }
        return null;
    }

    @Override
    public ChangePasswordModel changePassword(ChangePasswordModel changePasswordModel) throws JsonException {
        // Targets whatever vpnId the request names, rather than the caller's own account as
        // changeMyPassword does.
        openvpnUserService.changePassword(changePasswordModel.getVpnId(),changePasswordModel.getNewPassword());

        return null;
    }

    @Override
    public EnableAccountModel enableAccount(EnableAccountModel enableAccountModel) throws JsonException {
        // State 1 enables the account; disableAccount passes 0 to the same method.
        openvpnUserService.changeState(enableAccountModel.getVpnId(),1);
        return null;
    }

    @Override
    public DisableAccountModel disableAccount(DisableAccountModel disableAccountModel) throws JsonException {
        openvpnUserService.changeState(disableAccountModel.getVpnId(),0);
        return null;
    }

    @Override
    public DelayUserAccountModel delayUserAccount(DelayUserAccountModel delayUserAccountModel) throws JsonException {
        //将 userId 转成 vpnId，拿到 account
        Account account = accountService.getAccountByUserId(delayUserAccountModel.getUserId());
        // The account name serves as the vpnId, the same mapping delayMyAccount relies on with the
        // username.
        String vpnId = account.getAccountName();
        // The applicant recorded here is the account owner, by user id and display name, rather
        // than the current user. The returned date is what gets sent back.
        Date delayTo = openvpnDelayService.delayByVpnId(vpnId, account.getUserId(), account.getDisplayName());

        //修改返回前台的值；
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The pattern keeps only year, month and day, dash-separated, so the time of day is
        // dropped. A new SimpleDateFormat per call avoids sharing that non-thread-safe class
        // across requests.
        delayUserAccountModel.setDelayTo(simpleDateFormat.format(delayTo));
        // The same request object is returned, now carrying the formatted delayTo string for the
        // front end.
        return delayUserAccountModel;
    }
}
