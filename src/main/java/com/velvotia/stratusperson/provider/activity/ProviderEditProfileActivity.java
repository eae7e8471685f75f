/*
 * Lets a provider edit the profile handed in as a parceled extra, and sends only what changed to
 * the server. The form is filled from that profile, and a diff seeded from the application's
 * edit-profile controller then collects changes from three sources: radio selections as they
 * happen, a photo picked in another screen, and, at save time, the text views that took focus plus
 * the dynamic fields that changed. Saving posts the diff with the auth token. On success the diff
 * goes back to the caller as the result and the screen closes. On a refusal or a network error,
 * the entries that save added are taken out again so the user can retry. The diff must be created
 * only after the form is filled, because its null value is what keeps the initial radio checks out
 * of it.
 */
package com.velvotia.stratusperson.provider.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.SipApplication;
import com.velvotia.stratusperson.dynamic.fragment.DynamicFieldFragment;
import com.velvotia.stratusperson.dynamic.model.DynamicFieldManager;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField;
import com.velvotia.stratusperson.model.UserProfile;
import com.velvotia.stratusperson.model.response.BaseResponse;
import com.velvotia.stratusperson.model.serverRequest.UserProfileDiff;
import com.velvotia.stratusperson.provider.activity.registration.ChooseProfilePhotoActivity;
import com.velvotia.stratusperson.provider.model.EditProfileDynamicFieldController;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.util.ModelUtil;
import com.velvotia.stratusperson.util.UserAuth;
import com.velvotia.stratusperson.util.ViewUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the focus listener for every form field and the checked-change listener for the three
 * radio groups, so one callback of each kind serves the whole form.
 */
public class ProviderEditProfileActivity extends AppCompatActivity implements View.OnFocusChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Request code that onActivityResult matches to recognise the photo chooser's answer.
     */
    private static final int CHOOSE_PROFILE_PHOTO_REQUEST = 34952;

    private EditText username;
    private EditText password;
    private EditText firstName;
    private EditText lastName;
    private RadioGroup gender;
    private EditText phone;
    private EditText emailAddress;
    private RadioGroup prefContact;
    private EditText company;
    private EditText address1;
    private EditText address2;
    private EditText city;
    private AutoCompleteTextView state;
    private EditText zip;
    private RadioGroup accountType;
    private EditText accountNumber;
    private EditText routingNumber;
    private Button changePhotoButton;
    private ImageView profilePhoto;
    /**
     * Content URI of the photo picked in this session; stays null until the chooser returns
     * RESULT_OK.
     */
    private Uri changedProfilePhotoURI;

    private DynamicFieldFragment dynamicFieldFragment;

    private EditProfileDynamicFieldController editProfileDynamicFieldController;

    private UserProfile userProfile;

    /**
     * Stays null until after populateFormFields has run; onCheckedChanged reads that null as its
     * sign to ignore programmatic checks.
     */
    private UserProfileDiff userProfileDiff;

    /**
     * Used as a set of view ids; the value is always true. An id lands here when its view gains
     * focus, whether or not its text later changes.
     */
    private HashMap<Integer, Boolean> changedViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.provider_edit_profile);
        changedViews = new HashMap<>();

        // The caller must supply this extra. Gender, preferred contact and account type are
        // dereferenced in populateFormFields, so they must not be null.
        userProfile = Parcels.unwrap(getIntent().getParcelableExtra("user_profile"));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Edit Profile");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        username = (EditText)findViewById(R.id.edit_profile_username);
        username.setOnFocusChangeListener(this);
        password = (EditText)findViewById(R.id.edit_profile_password);
        password.setOnFocusChangeListener(this);
        firstName = (EditText)findViewById(R.id.edit_profile_first_name);
        firstName.setOnFocusChangeListener(this);
        lastName = (EditText)findViewById(R.id.edit_profile_last_name);
        lastName.setOnFocusChangeListener(this);
        gender = (RadioGroup)findViewById(R.id.edit_profile_gender_group);
        gender.setOnCheckedChangeListener(this);
        gender.setOnFocusChangeListener(this);
        phone = (EditText)findViewById(R.id.edit_profile_phone_number);
        phone.setOnFocusChangeListener(this);
        emailAddress = (EditText)findViewById(R.id.edit_profile_email_address);
        emailAddress.setOnFocusChangeListener(this);
        prefContact = (RadioGroup)findViewById(R.id.edit_profile_pref_contact);
        prefContact.setOnCheckedChangeListener(this);
        prefContact.setOnFocusChangeListener(this);
        company = (EditText)findViewById(R.id.edit_profile_company);
        company.setOnFocusChangeListener(this);
        address1 = (EditText)findViewById(R.id.edit_profile_address_1);
        address1.setOnFocusChangeListener(this);
        address2 = (EditText)findViewById(R.id.edit_profile_address_2);
        address2.setOnFocusChangeListener(this);
        city = (EditText)findViewById(R.id.edit_profile_city);
        city.setOnFocusChangeListener(this);
        state = (AutoCompleteTextView)findViewById(R.id.edit_profile_state);
        state.setOnFocusChangeListener(this);
        zip = (EditText)findViewById(R.id.edit_profile_zip);
        zip.setOnFocusChangeListener(this);
        accountType = (RadioGroup)findViewById(R.id.edit_profile_account_type);
        accountType.setOnCheckedChangeListener(this);
        accountType.setOnFocusChangeListener(this);
        accountNumber = (EditText)findViewById(R.id.edit_profile_account_number);
        accountNumber.setOnFocusChangeListener(this);
        routingNumber = (EditText)findViewById(R.id.edit_profile_routing_number);
        routingNumber.setOnFocusChangeListener(this);
        profilePhoto = (ImageView)findViewById(R.id.edit_profile_image_view);

        changePhotoButton = (Button)findViewById(R.id.edit_profile_change_photo);
        changePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProviderEditProfileActivity.this, ChooseProfilePhotoActivity.class);
                startActivityForResult(intent, CHOOSE_PROFILE_PHOTO_REQUEST);
            }
        });

        // Has to run before userProfileDiff is assigned below; otherwise the gender, contact and
        // account checks made here would be recorded as user changes.
        populateFormFields(userProfile);

        final SipApplication sipApplication = (SipApplication) getApplication();
        // Starts from a copy of the application's profile info list, so entries added here do not
        // touch the controller's own list.
        userProfileDiff = new UserProfileDiff(sipApplication.getEditProfileController().getProfileInfoListCopy());

        editProfileDynamicFieldController = new EditProfileDynamicFieldController();
        // Snapshot of the dynamic fields' starting values; createUserProfileDiff asks the
        // controller to compare each field against it.
        editProfileDynamicFieldController.saveInitialFields(userProfile.getProfessionalDynamicFields());

        final Button saveChanges = (Button)findViewById(R.id.provider_edit_update_button);
        saveChanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // What the diff holds before this save's entries; a failed save takes them back out.
                final int kept = userProfileDiff.getProfileInfo().size();
                createUserProfileDiff();

                // Stored on the application so that a later populateFormFields can show the new
                // image through its second branch while the remote URL may still hold the old one.
                Uri newImageUri = userProfileDiff.getNewImageUri();
                if (newImageUri != null) {
                    SipApplication application = (SipApplication) getApplication();
                    application.setNewProfileImageUri(newImageUri);
                }

                final AlertDialog alertDialog = ViewUtil.createLoadingDialog(ProviderEditProfileActivity.this);
                alertDialog.show();
                Server.getInstance().setProfileInfo(UserAuth.getAuthToken(ProviderEditProfileActivity.this), userProfileDiff, new Callback<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse, Response response) {
                        // A refused update (e.g. a taken username) keeps the screen for another try.
                        if (!baseResponse.isSuccess()) {
                            alertDialog.dismiss();
                            takeBackSaveEntries(kept);
                            Toast.makeText(ProviderEditProfileActivity.this, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Drops the encoded image data before the diff is placed in the result
                        // Intent, so the Intent does not carry it.
                        userProfileDiff.purgeProfileBase64String();
                        // Evicts Picasso's cached copy of the remote photo, so the next load of
                        // that URL fetches the updated image.
                        Picasso.with(ProviderEditProfileActivity.this).invalidate(userProfile.getProfilePhotoUrl());
                        Intent data = new Intent();
                        data.putExtra("profile_diff", userProfileDiff);
                        setResult(RESULT_OK, data);
                        alertDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        error.printStackTrace();
                        alertDialog.dismiss();
                        takeBackSaveEntries(kept);
                        Toast.makeText(ProviderEditProfileActivity.this, "An Error Occurred, Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

        dynamicFieldFragment = (DynamicFieldFragment) getSupportFragmentManager()
                .findFragmentById(R.id.edit_profile_dynamic_fragment);

        List<DynamicField> dynamicFields = userProfile.getProfessionalDynamicFields();
        // Built over the list returned by the same getter that createUserProfileDiff walks, so the
        // fragment and the save loop work on that getter's fields.
        DynamicFieldManager dynamicFieldManager = new DynamicFieldManager(this, dynamicFields,
                true);
        dynamicFieldFragment.setDynamicFieldManager(dynamicFieldManager);

    }

    private void populateFormFields(UserProfile userProfile) {
        // The licensed states only serve as dropdown suggestions; an AutoCompleteTextView still
        // accepts any typed text.
        state.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, userProfile.getStatesLicensed()));

        final SipApplication application = (SipApplication)getApplication();
        // Picks the photo in priority order: the profile's local URI, then a new image saved
        // earlier on the application if it still resolves, then the remote URL. The first and last
        // skip Picasso's memory cache so a replaced image is not shown stale.
        if (userProfile.getLocalPhotoUri() != null) {
            Picasso.with(this).load(userProfile.getLocalPhotoUri())
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .placeholder(R.drawable.ic_missing_photo)
                    .into(profilePhoto);
        } else if (ModelUtil.uriImageExists(this, application.getNewProfileImageUri())) {
            Picasso.with(this).load(application.getNewProfileImageUri())
                    .placeholder(R.drawable.ic_missing_photo)
                    .into(profilePhoto);
        } else {
            Picasso.with(this).load(userProfile.getProfilePhotoUrl())
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .placeholder(R.drawable.ic_missing_photo)
                    .into(profilePhoto);
        }

        username.setText(userProfile.getUsername());
        firstName.setText(userProfile.getFirstName());
        lastName.setText(userProfile.getLastName());
        // Matching ignores case, and any value other than "male", including an empty one, checks
        // the female button.
        if (userProfile.getGender().equalsIgnoreCase("male")) {
            gender.check(R.id.edit_profile_male);
        } else {
            gender.check(R.id.edit_profile_female);
        }
        phone.setText(userProfile.getPhone());
        emailAddress.setText(userProfile.getEmailAddress());

        // "text" and "email" match their own buttons, ignoring case; every other value falls
        // through to "both".
        if (userProfile.getPreferredContact().equalsIgnoreCase("text")) {
            prefContact.check(R.id.edit_profile_text);
        } else if (userProfile.getPreferredContact().equalsIgnoreCase("email")) {
            prefContact.check(R.id.edit_profile_email);
        } else {
            prefContact.check(R.id.edit_profile_both);
        }

        company.setText(userProfile.getCompanyName());
        address1.setText(userProfile.getAddressLine1());
        address2.setText(userProfile.getAddressLine2());
        city.setText(userProfile.getCity());
        state.setText(userProfile.getState());
        zip.setText(userProfile.getZipCode());

        // Only "checking" (any case) selects checking; every other value selects savings.
        if (userProfile.getAccountType().equalsIgnoreCase("checking")) {
            accountType.check(R.id.edit_profile_checking);
        } else {
            accountType.check(R.id.edit_profile_savings);
        }
        accountNumber.setText(userProfile.getAccountNumber());
        routingNumber.setText(userProfile.getRoutingNumber());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == CHOOSE_PROFILE_PHOTO_REQUEST) {
            // The chooser returns the picked image as the result Intent's data URI.
            changedProfilePhotoURI = data.getData();
            Picasso.with(this).load(changedProfilePhotoURI).into(profilePhoto);
            // Added before any save records its starting size, so takeBackSaveEntries never
            // removes the photo after a failed save.
            userProfileDiff.addProfileImageAttribute(changedProfilePhotoURI);
        }
    }

    private void setSelectedText(TextView textView, String text) {
        // Null or empty text hides the view entirely instead of showing a blank line.
        if ((text != null) && (!text.isEmpty())) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private UserProfileDiff createUserProfileDiff() {
        // Only the first resolved value of a changed, filled field is sent, under the field's
        // name.
        for (DynamicField field : userProfile.getProfessionalDynamicFields()) {
            if (editProfileDynamicFieldController.fieldChanged(field)) {
                // A changed field that is no longer filled is not added to the diff. Only the
                // first resolved value is sent.
                if (field.isFilled()) {
                    userProfileDiff.addAttribute(field.getResolvedValue().get(0), field.getName());
                }
            }
        }

        // Walks every view that ever took focus. The text comparisons in
        // createResolvedItemFromViewId filter out unchanged values, and the radio group ids match
        // no branch there because onCheckedChanged has already handled them.
        for (int viewID : changedViews.keySet()){
            createResolvedItemFromViewId(viewID);
        }

        return userProfileDiff;
    }

    /**
     * Takes the entries and the new username and password of a failed save out of the diff, so
     * the next save sends only what then differs from the stored values.
     */
    private void takeBackSaveEntries(int kept) {
        // Removes from index kept until the size falls back. For example, with 5 entries and kept
        // 3, index 3 is removed twice, leaving the 3 entries made before the save.
        while (userProfileDiff.getProfileInfo().size() > kept) {
            userProfileDiff.getProfileInfo().remove(kept);
        }
        // Username and password live outside the profile info list, so they are cleared
        // separately; the next save sets them again from the fields if they still differ.
        userProfileDiff.setNewUsername(null);
        userProfileDiff.setNewPassword(null);
    }

    private void createResolvedItemFromViewId(int id) {
        if (id == R.id.edit_profile_username) {
            // Both the typed text and the comparison are trimmed, so " Sam " against a stored
            // "Sam" adds nothing. Any other difference, including clearing the field, sends the
            // trimmed text.
            String string = username.getText().toString().trim();
            if (!string.equals(userProfile.getUsername())) {
                userProfileDiff.setNewUsername(string);
            }
        } else if (id == R.id.edit_profile_password) {
            // Unlike the other fields, the password is not compared with a stored value: any
            // non-blank entry becomes the new password, and a blank one leaves it unchanged.
            String string = password.getText().toString().trim();
            if (string.length() > 0) {
                userProfileDiff.setNewPassword(string);
            }
        } else if (id == R.id.edit_profile_first_name) {
            String string = firstName.getText().toString().trim();
            if (!string.equals(userProfile.getFirstName())) {
                userProfileDiff.addProfileTextAttribute("first_name", string);
            }
        } else if (id == R.id.edit_profile_last_name) {
            String string = lastName.getText().toString().trim();
            if (!string.equals(userProfile.getLastName())) {
                userProfileDiff.addProfileTextAttribute("last_name", string);
            }
        } else if (id == R.id.edit_profile_phone_number) {
            String string = phone.getText().toString().trim();
            if (!string.equals(userProfile.getPhone())) {
                userProfileDiff.addProfileTextAttribute("mobile_phone", string);
            }
        } else if (id == R.id.edit_profile_email_address) {
            String string = emailAddress.getText().toString().trim();
            if (!string.equals(userProfile.getEmailAddress())) {
                userProfileDiff.addProfileTextAttribute("email_address", string);
            }
        } else if (id == R.id.edit_profile_company) {
            String string = company.getText().toString().trim();
            if (!string.equals(userProfile.getCompanyName())) {
                userProfileDiff.addProfileTextAttribute("business_name", string);
            }
        } else if (id == R.id.edit_profile_address_1) {
            String string = address1.getText().toString().trim();
            if (!string.equals(userProfile.getAddressLine1())) {
                userProfileDiff.addProfileTextAttribute("address_line_1", string);
            }
        } else if (id == R.id.edit_profile_address_2) {
            String string = address2.getText().toString().trim();
            if (!string.equals(userProfile.getAddressLine2())) {
                userProfileDiff.addProfileTextAttribute("address_line_2", string);
            }
        } else if (id == R.id.edit_profile_city) {
            String string = city.getText().toString().trim();
            if (!string.equals(userProfile.getCity())) {
                userProfileDiff.addProfileTextAttribute("city", string);
            }
        } else if (id == R.id.edit_profile_state) {
            String string = state.getText().toString().trim();
            if (!string.equals(userProfile.getState())) {
                // State goes through its own attribute method rather than the plain text one used
                // by the other fields.
                userProfileDiff.addProfileStateAttribute("state", string);
            }
        } else if (id == R.id.edit_profile_zip) {
            String string = zip.getText().toString().trim();
            if (!string.equals(userProfile.getZipCode())) {
                userProfileDiff.addProfileTextAttribute("zip_code", string);
            }
        } else if (id == R.id.edit_profile_account_number) {
            String string = accountNumber.getText().toString().trim();
            if (!string.equals(userProfile.getAccountNumber())) {
                userProfileDiff.addProfileTextAttribute("dd_acct_number", string);
            }
        } else if (id == R.id.edit_profile_routing_number) {
            String string = routingNumber.getText().toString().trim();
            if (!string.equals(userProfile.getRoutingNumber())) {
                userProfileDiff.addProfileTextAttribute("dd_route_number", string);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Records only the gain of focus; repeated focus on the same view overwrites one key, so
        // each view is handled at most once per save.
        if (hasFocus)
            changedViews.put(v.getId(), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Null while populateFormFields sets the initial radio selections, so those programmatic
        // checks are ignored. After setup, every user selection that differs from the stored value
        // is added to the diff, and going back to the stored value takes the earlier ones out.
        if (userProfileDiff != null) {
            if ( (userProfileDiff != null) &&
                    ((checkedId == R.id.edit_profile_savings) || (checkedId == R.id.edit_profile_checking))) {
                // Compares the button's label with the stored value using case-sensitive equals,
                // while populateFormFields matched with equalsIgnoreCase. A label that differs
                // from the stored value only in case therefore counts as a change. Each change
                // sends the checked view id, not the label.
                RadioButton button = (RadioButton) findViewById(checkedId);
                if (!button.getText().toString().equals(userProfile.getAccountType())) {
                    userProfileDiff.addProfileSingleListAttribute("dd_acct_type", checkedId);
                } else {
                    removeFromDiff("dd_acct_type");
                }
            } else if (checkedId == R.id.edit_profile_text || checkedId == R.id.edit_profile_email || checkedId == R.id.edit_profile_both) {
                RadioButton button = (RadioButton) findViewById(checkedId);
                if (!button.getText().toString().equals(userProfile.getPreferredContact())) {
                    userProfileDiff.addProfileSingleListAttribute("pref_contact", checkedId);
                } else {
                    removeFromDiff("pref_contact");
                }
            } else if (checkedId == R.id.edit_profile_male || checkedId == R.id.edit_profile_female) {
                RadioButton button = (RadioButton) findViewById(checkedId);
                if (!button.getText().toString().equals(userProfile.getGender())) {
                    userProfileDiff.addProfileSingleListAttribute("gender", checkedId);
                } else {
                    removeFromDiff("gender");
                }
            }
        }

    }

    /**
     * Takes every entry of the attribute out of the diff.
     */
    private void removeFromDiff(String name) {
        JsonArray profileInfo = userProfileDiff.getProfileInfo();
        // Walks from the end so that removing an entry does not shift the unvisited ones. With
        // names [gender, pref_contact, gender] and name "gender", index 2 goes first, index 1 is
        // kept, then index 0 goes. Every entry must be a JSON object with a string "name".
        for (int i = profileInfo.size() - 1; i >= 0; i--) {
            if (profileInfo.get(i).getAsJsonObject().get("name").getAsString().equals(name)) {
                profileInfo.remove(i);
            }
        }
    }
}
