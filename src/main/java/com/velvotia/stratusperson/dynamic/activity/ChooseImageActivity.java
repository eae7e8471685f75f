package com.velvotia.stratusperson.dynamic.activity;

import com.velvotia.stratusperson.provider.activity.registration.ChooseProfilePhotoActivity;

/**
 * The image picker of the dynamic image fields: the profile photo's take-or-pick, crop and save,
 * returning the saved file's Uri as the result data.
 */
public class ChooseImageActivity extends ChooseProfilePhotoActivity {
}
