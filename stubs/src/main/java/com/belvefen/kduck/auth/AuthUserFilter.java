package com.belvefen.kduck.auth;

import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.security.principal.AuthUser;
import com.belvefen.kduck.security.principal.AuthUserHolder;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Stand-in for the platform's sign-in, which is not rebuilt here: the user named by the request headers
 * X-User-Id and X-Login-Name is signed in for that request, both in {@link AuthUserThreadLocal} and in
 * {@link AuthUserHolder}; without both headers nobody is.
 */
@Component
public class AuthUserFilter extends OncePerRequestFilter {

    public static final String HEADER_USER_ID = "X-User-Id";
    public static final String HEADER_LOGIN_NAME = "X-Login-Name";

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String userId = request.getHeader(HEADER_USER_ID);
        String loginName = request.getHeader(HEADER_LOGIN_NAME);
        if (userId != null && loginName != null) {
            AuthUserThreadLocal.setAuthUserInfo(new AuthUserInfo(new User(userId, loginName)));
            AuthUserHolder.setAuthUser(new AuthUser(userId, loginName));
        }
        try {
            chain.doFilter(request, response);
        } finally {
            AuthUserThreadLocal.setAuthUserInfo(null);
            AuthUserHolder.setAuthUser(null);
        }
    }
}
