package com.velvotia.stratusperson.util;

import android.content.Context;

import com.velvotia.stratusperson.SipApplication;
import com.velvotia.stratusperson.model.response.UserResponse;

/**
 * The signed-in user's session, kept in the app's preferences through SipApplication's helpers so
 * that it survives a restart. The token, role and enterprise flag belong to the session and are
 * cleared by signOut. The remembered username, the remember-me choice and the last push token
 * belong to the device and stay.
 */
public class UserAuth {

    private static final String TOKEN_KEY = "user_auth_token";
    private static final String REQUESTER_KEY = "user_auth_is_requester";
    private static final String ENTERPRISE_KEY = "user_auth_is_enterprise";
    private static final String REMEMBERED_USERNAME_KEY = "user_auth_remembered_username";
    private static final String SHOULD_REMEMBER_KEY = "user_auth_should_remember";
    private static final String LAST_PUSH_TOKEN_KEY = "user_auth_last_push_token";

    /**
     * Stores the session of a successful login: its token, whether the user is a requester and
     * whether the user came with enterprise information.
     */
    public static void login(Context context, UserResponse userResponse) {
        SipApplication.editor()
                .putString(TOKEN_KEY, userResponse.getToken())
                .putBoolean(REQUESTER_KEY, userResponse.isRequester())
                .putBoolean(ENTERPRISE_KEY, userResponse.enterpriseInfoExists())
                .commit();
    }

    /**
     * True while a token is stored.
     */
    public static boolean isLoggedIn(Context context) {
        return getAuthToken(context) != null;
    }

    /**
     * The stored token, or null when nobody is signed in.
     */
    public static String getAuthToken(Context context) {
        return valueOrNull(SipApplication.stringValueWithKey(TOKEN_KEY));
    }

    public static boolean isRequester(Context context) {
        return SipApplication.boolValueWithKey(REQUESTER_KEY);
    }

    public static boolean isEnterprise(Context context) {
        return SipApplication.boolValueWithKey(ENTERPRISE_KEY);
    }

    /**
     * Clears the session. The remembered username and the push token stay.
     */
    public static void signOut(Context context) {
        SipApplication.editor()
                .remove(TOKEN_KEY)
                .remove(REQUESTER_KEY)
                .remove(ENTERPRISE_KEY)
                .commit();
    }

    public static void setUsernameToRemember(Context context, String username) {
        SipApplication.putStringValueWithKey(REMEMBERED_USERNAME_KEY, username);
    }

    /**
     * "" when no username has been stored.
     */
    public static String getUsernameToRemember(Context context) {
        return SipApplication.stringValueWithKey(REMEMBERED_USERNAME_KEY);
    }

    public static void setShouldRemember(Context context, boolean shouldRemember) {
        SipApplication.putBoolValueWithKey(SHOULD_REMEMBER_KEY, shouldRemember);
    }

    public static boolean shouldRemember(Context context) {
        return SipApplication.boolValueWithKey(SHOULD_REMEMBER_KEY);
    }

    /**
     * The push token last sent to the server, or null when none has been sent.
     */
    public static String getLastPushToken(Context context) {
        return valueOrNull(SipApplication.stringValueWithKey(LAST_PUSH_TOKEN_KEY));
    }

    public static void setLastPushToken(Context context, String pushToken) {
        SipApplication.putStringValueWithKey(LAST_PUSH_TOKEN_KEY, pushToken);
    }

    /**
     * The helpers read an absent key as "", which is turned back into null here.
     */
    private static String valueOrNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }
}
