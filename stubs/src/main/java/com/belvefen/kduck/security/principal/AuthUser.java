package com.belvefen.kduck.security.principal;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Stand-in for kduck's signed-in principal: the user's id and login name.
 */
@Data
@AllArgsConstructor
public class AuthUser {

    private String userId;
    private String username;
}
