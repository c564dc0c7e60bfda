package com.belvefen.codingplatform.openvpn.web.json;

/*
*修改自己的密码
* */
public class ChangeMyPasswordRespones {
}
