package com.belvefen.kduck.auth;

import com.belvefen.kduck.module.user.service.User;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Stand-in for kduck's sign-in record of the current request.
 */
@Data
@AllArgsConstructor
public class AuthUserInfo {

    private User user;
}
