package com.belvefen.kduck.security.principal;

/**
 * Stand-in for kduck's holder of the current request's principal, set by {@code AuthUserFilter}.
 */
public class AuthUserHolder {

    private static final ThreadLocal<AuthUser> AUTH_USER = new ThreadLocal<>();

    public static AuthUser getAuthUser() {
        return AUTH_USER.get();
    }

    public static void setAuthUser(AuthUser authUser) {
        AUTH_USER.set(authUser);
    }
}
