package com.belvefen.codingplatform.openvpn.web.json;

/*
*停用用户
* */
public class DisableAccountRespones {
}
