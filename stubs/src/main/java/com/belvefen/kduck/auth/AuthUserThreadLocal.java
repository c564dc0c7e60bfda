package com.belvefen.kduck.auth;

/**
 * Stand-in for kduck's holder of the current request's sign-in, set by {@link AuthUserFilter}.
 */
public class AuthUserThreadLocal {

    private static final ThreadLocal<AuthUserInfo> AUTH_USER_INFO = new ThreadLocal<>();

    public static AuthUserInfo getAuthUserInfo() {
        return AUTH_USER_INFO.get();
    }

    public static void setAuthUserInfo(AuthUserInfo authUserInfo) {
        AUTH_USER_INFO.set(authUserInfo);
    }
}
