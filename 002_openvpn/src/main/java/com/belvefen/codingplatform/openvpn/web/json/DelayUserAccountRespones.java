package com.belvefen.codingplatform.openvpn.web.json;

/*
*用户延期
*/
public class DelayUserAccountRespones {
}
