package com.belvefen.kduck.module.user.service;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Stand-in for kduck's platform user: the signed-in user's id and login name.
 */
@Data
@AllArgsConstructor
public class User {

    private String userId;
    private String loginName;
}
