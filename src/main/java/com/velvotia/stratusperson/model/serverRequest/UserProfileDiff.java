/*
 * Collects profile changes to send to the server: a new username and password plus a JSON array of
 * resolved attribute values. Each typed add method looks up the attribute id by name in the
 * registrationInfo list given to the constructor, and for list attributes also the choice id, then
 * appends the resolved item's JSON. The class is Parcelable, but registrationInfo is not written
 * to the parcel. A copy rebuilt from a parcel therefore has it null, and any add method that looks
 * up ids throws on that copy.
 */
package com.velvotia.stratusperson.model.serverRequest;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.ListChoice;
import com.velvotia.stratusperson.model.response.ProfileInfo;
import com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedCountItem;
import com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedImageItem;
import com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedMultiList;
import com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedSingleListButton;
import com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedTextItem;

import java.util.List;

public class UserProfileDiff implements Parcelable {

    String newUsername;
    String newPassword;
    /**
     * Entries are only ever appended, so adding the same attribute twice sends it twice.
     */
    JsonArray profileInfo;
    /**
     * Marking these fields transient keeps both out of Gson output. The URI still travels through
     * the parcel.
     */
    transient Uri newImageUri;
    transient List<ProfileInfo> registrationInfo;

    public UserProfileDiff(List<ProfileInfo> registrationInfo) {
        this.registrationInfo = registrationInfo;
        profileInfo = new JsonArray();
    }

    /**
     * Reads the fields in the order writeToParcel wrote them: username, password, the profile JSON
     * text parsed back into an array, then the URI.
     */
    protected UserProfileDiff(Parcel in) {
        newUsername = in.readString();
        newPassword = in.readString();
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(in.readString());
        profileInfo = element.getAsJsonArray();

        newImageUri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<UserProfileDiff> CREATOR = new Creator<UserProfileDiff>() {
        @Override
        public UserProfileDiff createFromParcel(Parcel in) {
            return new UserProfileDiff(in);
        }

        @Override
        public UserProfileDiff[] newArray(int size) {
            return new UserProfileDiff[size];
        }
    };

    public void setNewUsername(String newUsername) {
        this.newUsername = newUsername;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public JsonArray getProfileInfo() {
        return profileInfo;
    }

    public void addAttribute(JsonObject resolvedValue, String name) {
        profileInfo.add(resolvedValue);
    }

    // name == "profile_picture"
    public void addProfileImageAttribute(Uri changedProfilePhotoURI) {
        // Keeps the URI and also appends the image item. The id is -1 when registrationInfo has no
        // entry named profile_picture.
        newImageUri = changedProfilePhotoURI;
        int attributeId = getAttributeId("profile_picture");
        ResolvedImageItem resolvedImageItem = new ResolvedImageItem(attributeId, "profile_picture", changedProfilePhotoURI);
        profileInfo.add(resolvedImageItem.getAsJson());
    }

    public void addProfileCountAttribute(String attributeName, int count) {
        int attributeId = getAttributeId(attributeName);
        ResolvedCountItem resolvedCountItem = new ResolvedCountItem(attributeName, attributeId, count);
        profileInfo.add(resolvedCountItem.getAsJson());
    }

    public void addProfileTextAttribute(String attributeName, String text) {
        int attributeId = getAttributeId(attributeName);
        ResolvedTextItem resolvedTextItem = new ResolvedTextItem(attributeName, attributeId, text);
        profileInfo.add(resolvedTextItem.getAsJson());
    }

    /**
     * Searches, ignoring case, the choices of the attribute named attributeName, so "ohio" matches
     * a choice named "Ohio". choiceId stays -1 when nothing matches. The break ends only the inner
     * loop, so a later attribute with the same name that also matches overrides the earlier
     * result.
     */
    public void addProfileStateAttribute(String attributeName, String stateName) {
        int choiceId = -1;
        for (ProfileInfo info : registrationInfo) {
            if (attributeName.equals(info.getName())) {
                for (ListChoice listChoice : info.getChoiceList()) {
                    if (listChoice.getName().equalsIgnoreCase(stateName)) {
                        choiceId = listChoice.getId();
                        break;
                    }
                }
            }
        }
        ResolvedSingleListButton resolvedStateItem = new ResolvedSingleListButton(attributeName, getAttributeId(attributeName), choiceId);
        profileInfo.add(resolvedStateItem.getAsJson());
    }

    /**
     * Turns the selected view id into a choice id by way of the attribute name, then appends a
     * single-list item. Either id is -1 when it is unknown.
     */
    public void addProfileSingleListAttribute(String attributeName, int choiceResId) {
        int choiceId = getSelectionChoiceId(choiceResId, attributeName);
        int attributeId = getAttributeId(attributeName);
        ResolvedSingleListButton resolvedSingleListItem = new ResolvedSingleListButton(attributeName, attributeId, choiceId);
        profileInfo.add(resolvedSingleListItem.getAsJson());
    }

    public void addProfileMultiListAttribute(String attributeName, List<ListChoice> choices) {
        int attributeId = getAttributeId(attributeName);
        ResolvedMultiList resolvedMultiList = new ResolvedMultiList(choices, attributeId, attributeName);
        profileInfo.add(resolvedMultiList.getAsJson());
    }

    /**
     * Searches by exact name and returns the first match, or -1 when there is none. Every entry's
     * name must be non-null.
     */
    private int getAttributeId(String attributeName) {
        for (ProfileInfo regInfo : registrationInfo) {
            if (regInfo.getName().equals(attributeName)) {
                return regInfo.getAttributeId();
            }
        }
        return -1;
    }

    /**
     * Maps a selected view id to a choice name for three attributes and looks that name up. Any id
     * that is not the first option falls to the other branch: for gender, anything but male reads
     * as Female, and for pref_contact, anything neither email nor text reads as Both. Any other
     * attribute name returns -1.
     */
    private int getSelectionChoiceId(int selection, String name) {
        int choiceId = -1;
        switch (name) {
            case "gender":
                choiceId = selection == R.id.edit_profile_male? searchRequestAttribs("Male", name) : searchRequestAttribs("Female", name);
                break;
            case "pref_contact":
                choiceId = selection == R.id.edit_profile_email? searchRequestAttribs("Email", name) :
                    selection == R.id.edit_profile_text? searchRequestAttribs("Text", name) : searchRequestAttribs("Both", name);
                break;
            case "dd_acct_type":
                choiceId = selection == R.id.edit_profile_savings? searchRequestAttribs("Savings", name) : searchRequestAttribs("Checking", name);
                break;
            default:
                break;
        }
        return choiceId;
    }

    /**
     * Compares both the attribute name and the choice name ignoring case, and returns the first
     * matching choice id, or -1.
     */
    private int searchRequestAttribs(String nameToSearch, String attributeKey) {
        for (ProfileInfo regInfo : registrationInfo) {
            if(attributeKey.equalsIgnoreCase(regInfo.getName())) {
                for (ListChoice listChoice : regInfo.getChoiceList()) {
                    if (listChoice.getName().equalsIgnoreCase(nameToSearch)) {
                        return listChoice.getId();
                    }
                }
            }
        }
        return -1;
    }

    public Uri getNewImageUri() {
        return newImageUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(newUsername);
        dest.writeString(newPassword);
        dest.writeString(profileInfo.toString());
        dest.writeParcelable(newImageUri, 0);
    }

    /**
     * Removes only the first entry whose name is profile_picture and then stops. Every entry it
     * checks must be a JSON object with a string name, or this throws.
     */
    public void purgeProfileBase64String() {
        for(int i = 0; i < profileInfo.size(); i++) {
            if(profileInfo.get(i).getAsJsonObject().get("name").getAsString().equals("profile_picture")) {
                profileInfo.remove(i);
                break;
            }
        }
    }
}
