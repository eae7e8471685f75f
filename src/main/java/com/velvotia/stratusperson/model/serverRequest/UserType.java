/*
 * Request body holding a user type, which defaults to 4, and a fixed marketplace id of 1.
 */
package com.velvotia.stratusperson.model.serverRequest;

public class UserType {
    int userType = 4;
    int market_place_id = 1;

    public UserType() {

    }

    public UserType(int userType) {
        this.userType = userType;
    }
}
