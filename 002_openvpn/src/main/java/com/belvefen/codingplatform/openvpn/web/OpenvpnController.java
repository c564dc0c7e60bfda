/*
 * Exposes VPN account operations over HTTP under /openvpn. The endpoints fall into three groups:
 * self-service ones for the logged-in user, administrator ones, and one for a WeChat caller. Every
 * handler passes its bound request model or query parameters to the injected
 * OpenvpnControllerProxy. It wraps the result in a JsonObject, or for list endpoints in a
 * JsonPageObject paired with the request's Page. A JsonException from the proxy becomes a
 * JsonObject carrying the exception's data, code and message, so a failure still yields an
 * ordinary JSON reply; other exceptions are not caught here.
 */
package com.belvefen.codingplatform.openvpn.web;

import com.belvefen.codingplatform.openvpn.web.model.ChangeMyPasswordModel;
import com.belvefen.codingplatform.openvpn.web.model.ChangePasswordModel;
import com.belvefen.codingplatform.openvpn.web.model.DelayAccountModel;
import com.belvefen.codingplatform.openvpn.web.model.DelayMyAccountModel;
import com.belvefen.codingplatform.openvpn.web.model.DelayUserAccountModel;
import com.belvefen.codingplatform.openvpn.web.model.DisableAccountModel;
import com.belvefen.codingplatform.openvpn.web.model.EnableAccountModel;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;
import com.belvefen.kduck.web.swagger.ApiField;
import com.belvefen.kduck.web.swagger.ApiParamRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * As a REST controller, each returned JsonObject is written as the response body rather than
 * resolved as a view, and every path below is relative to /openvpn.
 */
@RestController
@RequestMapping("/openvpn")
@Api(tags = "OpenVPN管理")
public class OpenvpnController {
    /**
     * Set once by the constructor and shared by every request handler; the controller holds no
     * other state, so all business work goes through this reference.
     */
    private OpenvpnControllerProxy openvpnControllerProxy;

    /**
     * Constructor injection: Spring supplies the proxy bean when it creates the controller, so the
     * field is never null once a request arrives.
     */
    @Autowired
    public OpenvpnController(OpenvpnControllerProxy openvpnControllerProxy){
        this.openvpnControllerProxy = openvpnControllerProxy;
    }

/*-----------------------------------下面是用户自行维护VPN账号的接口------------------------------------*/
    /**
     * 延期VPN
     * @return 成功信息，同时返回新的失效日期
     */
    @PostMapping("/delayMyAccount")
    @ApiOperation("为当前登录人延期VPN账号的有效期，延期至下个月底")
    @ApiParamRequest({

    })
    public JsonObject delayMyAccount(DelayMyAccountModel delayMyAccountModel) {
        try {
            // Spring binds the model's fields from the request parameters, and the proxy's return
            // value becomes the data of a successful reply.
            return new JsonObject(openvpnControllerProxy.delayMyAccount(delayMyAccountModel));
        }catch (JsonException e) {
            // Every handler uses this recovery step: the proxy's error data, code and message are
            // copied into the reply instead of letting the exception reach Spring's error
            // handling.
            return new JsonObject(e.getData(),e.getCode(),e.getMessage());
        }
    }
    /**
     * 获取当前登录人VPN账号的延期记录
     * @return 延期记录列表
     */
    @GetMapping("/getMyDelayList")
    @ApiOperation("获取当前登录人VPN账号的延期记录")
    @ApiParamRequest({

    })
    public JsonObject getMyDelayList( Page page) {

        try {
            // The same Page instance goes to the proxy and then to JsonPageObject, so the reply is
            // built from that object after the query has run; no user identifier is passed,
            // leaving the proxy to decide whose records are listed.
            return new JsonPageObject(page,openvpnControllerProxy.getMyDelayList(page));
        }catch (JsonException e) {
            return new JsonObject(e.getData(),e.getCode(),e.getMessage());
        }
    }
/*-----------------------------以下是给系统管理人用的-----------------------------*/
    /**
     * 管理员为指定VPN账号延期
     * @param delayAccountModel 延期的VPN账号
     * @return 操作结果
     */
    @PostMapping("/delayAccount")
    @ApiOperation("管理员为指定的VPN账号延期，有效期一个月")
    @ApiParamRequest(
            @ApiField(name = "vpnId", value = "VPN账号ID", paramType = "query"))
    public JsonObject delayAccount(DelayAccountModel delayAccountModel) {
        try {
            // The account id documented as vpnId arrives inside DelayAccountModel rather than as a
            // separate method parameter.
            return new JsonObject(openvpnControllerProxy.delayAccount(delayAccountModel));
        }catch (JsonException e) {
            return new JsonObject(e.getData(),e.getCode(),e.getMessage());
        }
    }

    /**
     * 获取所有VPN账号的基本信息
     * @return VPN账号的基本信息
     */
    @GetMapping("/getAllAccounts")
    @ApiOperation("获取所有VPN账号的基本信息")
    @ApiParamRequest(
            {
                // These entries only document the filters for Swagger; the binding itself comes
                // from the @RequestParam annotations on the method parameters.
                @ApiField(name = "queryUserId", value = "VPN账号ID", paramType = "query"),
                @ApiField(name = "queryUserMail", value = "VPN账号邮箱", paramType = "query"),
                @ApiField(name = "queryUserPhone", value = "VPN账号手机号", paramType = "query"),
                @ApiField(name = "queryUserOnline", value = "VPN账号在线状态", paramType = "query"),
                @ApiField(name = "queryUserEnable", value = "VPN账号启用状态", paramType = "query"),
                @ApiField(name = "queryUserEndDateStart", value = "VPN账号失效日期开始", paramType = "query"),
                @ApiField(name = "queryUserEndDateEnd", value = "VPN账号失效日期结束", paramType = "query"),
            }
    )
    public JsonObject getAllAccounts(@RequestParam(name = "queryUserId",required = false) String queryUserId,
                        @RequestParam(name = "queryUserMail",required = false) String queryUserMail,
                        @RequestParam(name = "queryUserPhone",required = false) String queryUserPhone,
                        @RequestParam(name = "queryUserOnline",required = false) Integer queryUserOnline,
                        @RequestParam(name = "queryUserEnable",required = false) Integer queryUserEnable,
                        @RequestParam(name = "queryUserEndDateStart",required = false) Date queryUserEndDateStart,
                        @RequestParam(name = "queryUserEndDateEnd",required = false) Date queryUserEndDateEnd,
                        Page page) {
        try {
            // All seven filters are optional and arrive as null when absent. They are passed by
            // position, so their order must match the proxy method's parameters; swapping the two
            // Integer status flags, for example, would still compile but filter on the wrong
            // field.
            return new JsonPageObject(page,openvpnControllerProxy.getAllAccounts(queryUserId,queryUserMail,queryUserPhone,queryUserOnline,queryUserEnable,queryUserEndDateStart,queryUserEndDateEnd,page));
        }catch (JsonException e) {
            return new JsonObject(e.getData(),e.getCode(),e.getMessage());
        }
    }

    /**
     * 获取指定VPN账号的延期记录
     * @param vpnId VPN账号ID
     * @return 延期记录列表
     */
    @GetMapping("/getDelayListByVpnId")
    @ApiOperation("获取指定VPN账号的延期记录")
    @ApiParamRequest(
            {
                @ApiField(name = "vpnId", value = "指定的VPN账号ID", paramType = "query"),
            }
    )
    public JsonObject getDelayListByVpnId(@RequestParam(name = "vpnId") String vpnId,
                                          Page page) {
        // vpnId is a required request parameter, so Spring rejects a request without it before
        // this method runs.
        try {
            return new JsonPageObject(page,openvpnControllerProxy.getDelayListByVpnId(vpnId,page));
        }catch (JsonException e) {
            return new JsonObject(e.getData(),e.getCode(),e.getMessage());
        }
    }

    /**
     * 修改当前登录人VPN账号的密码。
     * @param changeMyPasswordModel 新密码
     * @return 修改结果
     */
    @PutMapping("/changeMyPassword")
    @ApiOperation("修改当前登录人VPN账号的密码")
    @ApiParamRequest(
            {
                @ApiField(name = "newPassword", value = "新密码", paramType = "query")
            }
    )
    public JsonObject changeMyPassword(ChangeMyPasswordModel changeMyPasswordModel ) {
        try {
            // Unlike changePassword, no vpnId is documented here, so the model carries only the
            // new password and the proxy works on the current user's account.
            return new JsonObject(openvpnControllerProxy.changeMyPassword(changeMyPasswordModel));
        }catch (JsonException e) {
            return new JsonObject(e.getData(),e.getCode(),e.getMessage());
        }
    }

    /**
     * 修改指定VPN账号的密码
     * @param changePasswordModel VPN账号ID和新密码
     * @return 修改结果
     */
    @PutMapping("/changePassword")
    @ApiOperation("修改指定VPN账号的密码")
    @ApiParamRequest(
            {
                @ApiField(name = "vpnId", value = "VPN账号ID", paramType = "query"),
                @ApiField(name = "newPassword", value = "新密码", paramType = "query")
            }
    )
    public JsonObject changePassword(ChangePasswordModel changePasswordModel) {
        try {
            // This is the administrator variant: the model carries both the target account id and
            // the new password.
            return new JsonObject(openvpnControllerProxy.changePassword(changePasswordModel));
        }catch (JsonException e) {
            return new JsonObject(e.getData(),e.getCode(),e.getMessage());
        }
    }

    /**
     * 启用指定VPN账号
     * @param enableAccountModel VPN账号ID
     * @return 启用结果
     */
    @PostMapping("/enableAccount")
    @ApiOperation("启用VPN账号")
    @ApiParamRequest(
            @ApiField(name = "vpnId", value = "VPN账号ID", paramType = "query"))
    public JsonObject enableAccount(EnableAccountModel enableAccountModel) {
        try {
            // The proxy's result is returned as the data; the enable and disable handlers differ
            // only in the model type and the proxy method they call.
            return new JsonObject(openvpnControllerProxy.enableAccount(enableAccountModel));
        }catch (JsonException e) {
            return new JsonObject(e.getData(),e.getCode(),e.getMessage());
        }
    }

    /**
     * 停用指定VPN账号
     * @param disableAccountModel VPN账号ID
     * @return 停用结果
     */
    @PostMapping("/disableAccount")
    @ApiOperation("禁用VPN账号")
    @ApiParamRequest(
            @ApiField(name = "vpnId", value = "VPN账号ID", paramType = "query"))

    public JsonObject disableAccount(DisableAccountModel disableAccountModel) {
        try {
            // This mirrors enableAccount, and a JsonException from the proxy is reported the same
            // way.
            return new JsonObject(openvpnControllerProxy.disableAccount(disableAccountModel));
        }catch (JsonException e) {
            return new JsonObject(e.getData(),e.getCode(),e.getMessage());
        }
    }

    /**
     * 为指定用户的VPN账号延期，供微信调用
     */
    @GetMapping("/wechat/delayUserAccount")
    @ApiOperation("为指定用户的VPN账号延期，微信专用")
    @ApiParamRequest(
            {
                @ApiField(name = "userId", value = "用户ID", paramType = "query"),
                @ApiField(name = "wechatMsg", value = "微信消息内容", paramType = "query")
            }
    )
    public JsonObject delayUserAccount(DelayUserAccountModel delayUserAccountModel) {
        try {
            // The proxy call is evaluated before the message string, because Java evaluates
            // arguments left to right. getDelayTo() is therefore read after the delay has run, so
            // any value the proxy stores on the model appears in the text. Code 0 is set
            // explicitly together with the success message.
            return new JsonObject(openvpnControllerProxy.delayUserAccount(delayUserAccountModel), 0,"VPN延期成功，延期至："+delayUserAccountModel.getDelayTo());
        }catch (JsonException e) {
            // Errors from the WeChat path use the same JsonException mapping as every other
            // endpoint, so the caller sees the proxy's own code and message.
            return new JsonObject(e.getData(),e.getCode(),e.getMessage());
        }
    }

}
