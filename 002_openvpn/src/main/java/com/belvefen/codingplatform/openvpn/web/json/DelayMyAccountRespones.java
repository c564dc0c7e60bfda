package com.belvefen.codingplatform.openvpn.web.json;

/*
*将自己的账号延期
* */
public class DelayMyAccountRespones {
}
