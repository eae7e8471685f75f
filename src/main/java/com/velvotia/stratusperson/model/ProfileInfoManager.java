/*
 * Looks up ProfileInfo entries by an exact, case-sensitive name match. The list is kept by
 * reference, so changes the caller makes to it later are seen by every lookup.
 */
package com.velvotia.stratusperson.model;

import com.velvotia.stratusperson.model.response.ProfileInfo;

import java.util.List;

public class ProfileInfoManager {

    private List<ProfileInfo> profileInfos;

    public ProfileInfoManager(List<ProfileInfo> profileInfos) {
        this.profileInfos = profileInfos;
    }

    /**
     * Returns the data of the first entry with a matching name, as a string. It returns null when
     * no entry matches or when that entry's data is JSON null. Because of the break, later entries
     * with the same name are never checked.
     */
    public String get(String name) {
        String value = null;
        for (ProfileInfo info : profileInfos) {
            if (info.getName().equals(name)) {
                if (!info.getData().isJsonNull()) {
                    value = info.getData().getAsString();
                }
                break;
            }
        }

        return value;
    }

    /**
     * Returns the name of the first selected choice. Unlike the other lookups, this one does not
     * stop at the first name match, so if that entry has nothing selected, later entries with the
     * same name are searched too. Returns null when nothing is selected.
     */
    public String getSelectedListChoice(String name) {
        for (ProfileInfo info : profileInfos) {
            if (info.getName().equals(name)) {
                for (int x = 0; x < info.getChoiceList().size(); x++) {
                    ListChoice choice = info.getChoiceList().get(x);
                    if (choice.isSelected()) {
                        return choice.getName();
                    }
                }
            }

        }

        return null;
    }

    /**
     * Returns the first entry with the given name, or null when none matches.
     */
    public ProfileInfo getInfo(String name) {
        ProfileInfo pInfo = null;
        for (ProfileInfo info : profileInfos) {
            if (info.getName().equals(name)) {
                pInfo = info;
                break;
            }

        }

        return pInfo;
    }
}
