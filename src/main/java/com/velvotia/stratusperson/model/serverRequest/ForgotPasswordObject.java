/*
 * Request body that carries only a username, which is set once in the constructor.
 */
package com.velvotia.stratusperson.model.serverRequest;

public class ForgotPasswordObject {

    private String username;


    public ForgotPasswordObject(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
