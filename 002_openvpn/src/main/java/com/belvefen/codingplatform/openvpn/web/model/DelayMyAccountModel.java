/*
 * An empty type with no fields or methods, so instances carry no data.
 */
package com.belvefen.codingplatform.openvpn.web.model;

public class DelayMyAccountModel {
}
