/*
 * Keeps the list of ProfileInfo entries being edited and hands out shallow copies, so callers can
 * add or remove entries without changing the stored list.
 */
package com.velvotia.stratusperson.provider.model;

import com.velvotia.stratusperson.model.response.ProfileInfo;

import java.util.ArrayList;
import java.util.List;

public class EditProfileController {

    private List<ProfileInfo> profileInfoList;

    public EditProfileController(List<ProfileInfo> profileInfoList) {
        this.profileInfoList = profileInfoList;
    }

    public List<ProfileInfo> getProfileInfoListCopy() {
        return new ArrayList<>(profileInfoList);
    }
}
