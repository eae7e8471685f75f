/*
 * Registration request body holding a username, a password, a user type that defaults to 4, a
 * marketplace id of 1 and a JSON array of profile entries. The entries are built up through
 * addProfileInfoElement, which keeps at most one object for each attrib_id.
 */
package com.velvotia.stratusperson.model.serverRequest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class RegistrationForm {
    String username;
    String password;
    int userType = 4;
    int marketPlaceId = 1;
    JsonArray profileInfo;

    public RegistrationForm() {
        profileInfo = new JsonArray();
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * If the new element is an object whose attrib_id matches an existing entry, it replaces that
     * entry in place; otherwise it is appended. Adding {attrib_id:7} twice therefore leaves one
     * entry, holding the later object. On an empty array the element is appended without being
     * read. Elements that are not objects are always appended. Each existing entry must be an
     * object, and a new object must carry attrib_id whenever the array is not empty, or the
     * lookups throw.
     */
    public void addProfileInfoElement(JsonElement jsonElement) {
        boolean alreadyExists = false;
        for(int i = 0; i < profileInfo.size(); i++) {
            JsonObject jsonObject = profileInfo.get(i).getAsJsonObject();
            if(jsonElement.isJsonObject()) {
                int attribId = jsonElement.getAsJsonObject().get("attrib_id").getAsInt();
                if(jsonObject.has("attrib_id") && jsonObject.get("attrib_id").getAsInt() == attribId) {
                    alreadyExists = true;
                    profileInfo.set(i, jsonElement);
                    break;
                }
            }
        }
        if(!alreadyExists) profileInfo.add(jsonElement);
    }

    public String getUsername() {
        return username;
    }

}
