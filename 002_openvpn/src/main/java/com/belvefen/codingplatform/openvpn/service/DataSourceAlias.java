/*
 * Two public string constants name the base and the VPN data source.
 */
package com.belvefen.codingplatform.openvpn.service;

public class DataSourceAlias {

    public static final String DS_BASE = "base";
    public static final String DS_VPN = "vpn";
}
