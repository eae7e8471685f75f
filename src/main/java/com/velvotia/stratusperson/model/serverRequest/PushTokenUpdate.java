/*
 * Request body that sends a new push token with the old one it replaces, along with a fixed device
 * type of 2 and app id of 1.
 */
package com.velvotia.stratusperson.model.serverRequest;

public class PushTokenUpdate {

    String newToken;
    String oldToken;

    int deviceType = 2;
    int appId = 1;

    public PushTokenUpdate(String token, String oldToken) {
        this.newToken = token;
        this.oldToken = oldToken;
    }
}
