package com.belvefen.codingplatform.openvpn.web.json;

/*
*管理员修改用户密码
* */
public class ChangePasswordRespones {
}
