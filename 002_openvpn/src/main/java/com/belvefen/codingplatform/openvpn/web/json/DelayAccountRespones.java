package com.belvefen.codingplatform.openvpn.web.json;

/*
*管理员用户延期
* */
public class DelayAccountRespones {
}
