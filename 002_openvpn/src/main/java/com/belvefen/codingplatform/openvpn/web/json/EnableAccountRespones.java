package com.belvefen.codingplatform.openvpn.web.json;

/*
*启用用户
* */
public class EnableAccountRespones {
}
