package com.kcloud.ms.authentication.baseaccount.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the account service: the platform accounts in table ACCOUNT.
 */
@Service
public class AccountService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * The user's account, or null when the user has none.
     */
    public Account getAccountByUserId(String userId) {
        return jdbcTemplate.query("SELECT * FROM ACCOUNT WHERE USER_ID = ?",
                new BeanPropertyRowMapper<>(Account.class), userId).stream().findFirst().orElse(null);
    }
}
