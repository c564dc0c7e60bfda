package com.kcloud.ms.authentication.baseaccount.service;

import lombok.Data;

/**
 * Stand-in for the account service's platform account: the user's id, account name (the VPN id) and display name,
 * one row of table ACCOUNT.
 */
@Data
public class Account {

    private String userId;
    private String accountName;
    private String displayName;
}
