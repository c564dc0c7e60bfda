/*
 * Declares the operations a web layer offers for VPN accounts: extending validity, listing
 * extension records, changing passwords, and enabling or disabling accounts. Each change method
 * takes a model object and returns an object of that same model type, while each list query takes
 * a Page and returns a list of response objects. Every method can throw JsonException, so callers
 * handle failures through that one exception type.
 */
package com.belvefen.codingplatform.openvpn.web;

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
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;

import java.util.Date;
import java.util.List;

/**
 * Holds no state, so calls need no set order.
 */
public interface OpenvpnControllerProxy {
    /**
     * 延期VPN
     * @return 延期结果
     */
    public  DelayMyAccountModel delayMyAccount(DelayMyAccountModel delayMyAccountModel) throws JsonException;
    /**
     * Takes only a Page, with no account or user argument.
     */
    public List<GetMyDelayListRespones> getMyDelayList(Page page) throws JsonException;

    /**
     * 管理员为指定VPN账号延期，根据ID
     * @param delayAccountModel 延期的VPN账号
     * @return 延期结果
     */
    public DelayAccountModel delayAccount(DelayAccountModel delayAccountModel) throws JsonException;
    /**
     * Every filter is a reference type such as Integer or Date, so any of them can be passed as
     * null.
     */
    public List<GetAllAccountsRespones> getAllAccounts(String queryUserId, String queryUserMail, String queryUserPhone, Integer queryUserOnline, Integer queryUserEnable, Date queryUserEndDateStart, Date queryUserEndDateEnd, Page page) throws JsonException;
    /**
     * Lists extension records for the account given by vpnId, paged by page.
     */
    public List<GetDelayListByVpnIdRespones> getDelayListByVpnId(String vpnId, Page page) throws JsonException;

    /**
     * 修改当前登录人VPN账号的密码
     * @return 修改结果
     */
    public ChangeMyPasswordModel changeMyPassword(ChangeMyPasswordModel changeMyPasswordModel) throws JsonException;

    /**
     * 修改指定VPN账号的密码
     * @return 修改结果
     */
    public ChangePasswordModel changePassword(ChangePasswordModel changePasswordModel) throws JsonException;
    /**
     * 启用VPN账号
     * @return 启用结果
     */
    public EnableAccountModel enableAccount(EnableAccountModel enableAccountModel) throws JsonException;
    /**
     * 停用VPN账号
     * @return 停用结果
     */
    public DisableAccountModel disableAccount(DisableAccountModel disableAccountModel) throws JsonException;
    /**
     * Uses its own DelayUserAccountModel, separate from the models that delayAccount and
     * delayMyAccount take.
     */
    public DelayUserAccountModel delayUserAccount(DelayUserAccountModel delayUserAccountModel) throws JsonException;
}
