/*
 * Holds the Attribute objects for several actions and returns those that belong to one action by
 * matching each Attribute's realm code against fixed integer constants. Each public getter picks
 * one realm and calls a shared filter.
 */
package com.velvotia.stratusperson.model;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ActionAttributes {

    /**
     * Realm codes compared with Attribute.getRealm(); the values run from 1 to 8, and the getters
     * below use four of them.
     */
    public static final int REALM_SERVICE_PROVIDER_REG = 1;
    public static final int REALM_REQUESTER_REG = 2;
    public static final int REALM_SERVICE_REQUEST = 3;
    public static final int REALM_ACCEPT_SERVICE_REQUESTER = 4;
    public static final int REALM_DECLINE_SERVICE_REQUEST = 5;
    public static final int REALM_REJECT_SERVICE_REQUEST = 6;
    public static final int REALM_REQUESTER_REVIEW_PROVIDER = 7;
    public static final int REALM_PROVIDER_REVIEW_REQUESTER = 8;

    List<Attribute> actionAttributes;

    public ActionAttributes() {
    }

    public ActionAttributes(List<Attribute> actionAttributes) {
        this.actionAttributes = actionAttributes;
    }

    public List<Attribute> getAcceptJobAttributes() {
        return filterActionAttributes(REALM_ACCEPT_SERVICE_REQUESTER);
    }

    /**
     * Builds a new list on each call and keeps the original order. actionAttributes must not be
     * null because the loop iterates it directly. Example: realms [3, 4, 3] filtered by 3 return
     * the first and third Attribute.
     */
    private List<Attribute> filterActionAttributes(int realm) {
        List<Attribute> attributes = new ArrayList<>();
        for (Attribute attribute : this.actionAttributes) {
            if (attribute.getRealm() == realm) {
                attributes.add(attribute);
            }
        }
        return attributes;

    }

    public List<Attribute> getProviderReviewAttributes() {
        return filterActionAttributes(REALM_PROVIDER_REVIEW_REQUESTER);
    }

    public List<Attribute> getRequesterReviewAttributes() {
        return filterActionAttributes(REALM_REQUESTER_REVIEW_PROVIDER);
    }

    public List<Attribute> getServiceRequestAttributes() {
        return filterActionAttributes(REALM_SERVICE_REQUEST);
    }


}
