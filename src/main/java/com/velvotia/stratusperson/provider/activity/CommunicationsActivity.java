/*
 * Shows and edits how a provider prefers to be contacted. onCreate binds the views, hides the
 * content behind a loading view and requests the profile. Once the profile arrives, initView fills
 * the read-only mobile and email lines, the edit fields and the three checkboxes from the stored
 * pref_contact choice. onCheckedChanged keeps None exclusive of Text and Email while the user
 * toggles boxes. save turns the checked boxes into a pref_contact choice, both on the cached
 * ProfileInfo and as a JSON entry, posts the diff to the server and closes the screen once the
 * server reports success.
 */
package com.velvotia.stratusperson.provider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.ProfileInfoManager;
import com.velvotia.stratusperson.model.response.BaseResponse;
import com.velvotia.stratusperson.model.response.ProfileInfo;
import com.velvotia.stratusperson.model.response.ProfileInfoResponse;
import com.velvotia.stratusperson.model.serverRequest.UserProfileDiff;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.util.UserAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommunicationsActivity extends AppCompatActivity
        implements CompoundButton.OnCheckedChangeListener {

    /**
     * Read-only lines showing the loaded mobile number and email, each with a label prefix added
     * in initView.
     */
    private TextView mobile;
    private TextView email;
    /**
     * Null until the profile request succeeds; initView and save both read it, so both rely on
     * that load having finished.
     */
    private ProfileInfoManager profileInfoManager;
    private Button editButton;
    /**
     * Only its visibility is used here: save adds the email and phone entries when it is visible,
     * and nothing in this class changes that visibility.
     */
    private View editContainer;
    private EditText emailEditText;
    private EditText phoneEditText;
    private View loadingContent;
    private View content;
    private CheckBox contactText;
    private CheckBox contactEmail;
    private CheckBox contactNone;
    private View staticInfo;
    private Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communications);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mobile = (TextView) findViewById(R.id.communications_mobile);
        email = (TextView) findViewById(R.id.communications_email);

        editButton = (Button) findViewById(R.id.communications_edit);
        editContainer = findViewById(R.id.communications_edit_container);
        emailEditText = (EditText) findViewById(R.id.communications_edit_email);
        phoneEditText = (EditText) findViewById(R.id.communications_edit_phone);

        loadingContent = findViewById(R.id.communications_loading);
        content = findViewById(R.id.communications_content);

        contactText = (CheckBox) findViewById(R.id.communications_contact_text);
        contactEmail = (CheckBox) findViewById(R.id.communications_contact_email);
        contactNone = (CheckBox) findViewById(R.id.communications_contact_none);

        staticInfo = findViewById(R.id.communications_info_static);

        // Content stays hidden until initView swaps it with the loading view after the profile
        // arrives, so its fields are never shown empty.
        content.setVisibility(View.GONE);
        loadingContent.setVisibility(View.VISIBLE);
        saveButton = (Button) findViewById(R.id.communications_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing the email and phone happens on ProviderProfileActivity. This screen closes
                // first, so going back from the profile does not return here.
                finish();
                Intent intent = new Intent(CommunicationsActivity.this, ProviderProfileActivity.class);
                startActivity(intent);
            }
        });
        // Listeners are attached before the profile loads, so the setChecked calls in initView
        // also pass through onCheckedChanged and its exclusivity rules.
        contactNone.setOnCheckedChangeListener(this);
        contactEmail.setOnCheckedChangeListener(this);
        contactText.setOnCheckedChangeListener(this);
        getProfileInfo();
    }

    /**
     * profileInfoManager is only assigned in the success callback, and initView runs only after
     * that. On failure the screen says so and closes.
     */
    private void getProfileInfo() {
        // The request carries the auth token and an empty parameter map.
        Server.getInstance()
                .getProfileInfo(UserAuth.getAuthToken(this), new HashMap<>(),
                        new Callback<ProfileInfoResponse>() {
                            @Override
                            public void success(ProfileInfoResponse profileInfoResponse,
                                                Response response) {
                                profileInfoManager = new ProfileInfoManager(
                                        profileInfoResponse.getProfileInfo());
                                initView();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Toast.makeText(CommunicationsActivity.this, "An Error Occurred, Please Try Again", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
    }

    private void initView() {
        loadingContent.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        // The stored number is formatted by PhoneNumberUtils for both the label and the phone edit
        // field, while the email is shown exactly as stored.
        mobile.setText("Mobile: " +
                PhoneNumberUtils.formatNumber(profileInfoManager.get("mobile_phone")));
        email.setText("Email: " + profileInfoManager.get("email_address"));

        phoneEditText.setText(PhoneNumberUtils.formatNumber(profileInfoManager.get("mobile_phone")));
        emailEditText.setText(profileInfoManager.get("email_address"));
        // Matching is exact and case-sensitive: "Text" and "Email" check their own box and "Both"
        // checks the two of them, while null or any other value checks None. For example, a stored
        // "both" checks None.
        String selectedChoice = profileInfoManager.getSelectedListChoice("pref_contact");
        if (selectedChoice != null) {
            if (selectedChoice.equals("Text")) {
                contactText.setChecked(true);
            } else if (selectedChoice.equals("Email")) {
                contactEmail.setChecked(true);
            } else if (selectedChoice.equals("Both")) {
                contactText.setChecked(true);
                contactEmail.setChecked(true);
            } else {
                contactNone.setChecked(true);
            }
        } else {
            contactNone.setChecked(true);
        }
    }

    private void save() {
        // The list starts with the cached pref_contact ProfileInfo itself, and the branches below
        // change its selected choice after it is added, so this list entry and the cached profile
        // are the same updated object.
        List<ProfileInfo> profileInfo = new ArrayList<>();
        ProfileInfo contactInfo = profileInfoManager.getInfo("pref_contact");
        profileInfo.add(contactInfo);
        UserProfileDiff userProfileDiff = new UserProfileDiff(profileInfo);
        JsonObject contactObj = new JsonObject();
        // Each JSON entry pairs a fixed attrib_id with the attribute name and one value field.
        contactObj.addProperty("attrib_id", 19);
        contactObj.addProperty("name", "pref_contact");
        // None wins over the others and sends 0 with the choice cleared. Text plus Email sends 3
        // as "Both", Text alone sends 1 and Email alone sends 2. If all three boxes are unchecked,
        // no branch runs: contactObj then carries no value_single_list and the cached choice is
        // left as it was.
        if (contactNone.isChecked()) {
            contactInfo.clearSelectedChoices();
            contactObj.addProperty("value_single_list", 0);
        } else if (contactText.isChecked() && contactEmail.isChecked()) {
            contactInfo.setSelectedChoice("Both");
            contactObj.addProperty("value_single_list", 3);
        } else if (contactText.isChecked()) {
            contactInfo.setSelectedChoice("Text");
            contactObj.addProperty("value_single_list", 1);
        } else if (contactEmail.isChecked()) {
            contactInfo.setSelectedChoice("Email");
            contactObj.addProperty("value_single_list", 2);
        }
        // Email and phone go out as the trimmed text of the edit fields, so the phone is sent as
        // typed, including any formatting, and only while the edit container is visible.
        if (editContainer.getVisibility() == View.VISIBLE) {
            JsonObject emailObj = new JsonObject();
            emailObj.addProperty("attrib_id", 18);
            emailObj.addProperty("name", "email_address");
            emailObj.addProperty("value_text", emailEditText.getText().toString().trim());

            JsonObject phoneObj = new JsonObject();
            phoneObj.addProperty("attrib_id", 17);
            phoneObj.addProperty("name", "mobile_phone");
            phoneObj.addProperty("value_text", phoneEditText.getText().toString().trim());
            userProfileDiff.getProfileInfo().add(emailObj);
            userProfileDiff.getProfileInfo().add(phoneObj);
        }
        // The contact entry is added last, after any email and phone entries.
        userProfileDiff.getProfileInfo().add(contactObj);
        Server.getInstance().setProfileInfo(UserAuth.getAuthToken(this), userProfileDiff,
                new Callback<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse, Response response) {
                        // The screen closes once the change is saved; else it stays for another try.
                        if (!baseResponse.isSuccess()) {
                            Toast.makeText(CommunicationsActivity.this, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failed call keeps the screen open with a general message, so the user
                        // can press save again with the same choices.
                        error.printStackTrace();
                        Toast.makeText(CommunicationsActivity.this, "An Error Occurred, Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a box becoming checked acts: checking None clears Text and Email, and checking
        // either of those clears None. Unchecking changes nothing else, so all three can end up
        // unchecked. The setChecked(false) calls re-enter this method with isChecked false and
        // stop there.
        if (buttonView == contactNone && isChecked) {
            contactText.setChecked(false);
            contactEmail.setChecked(false);
        } else if ((buttonView == contactEmail || buttonView == contactText) && isChecked) {
            contactNone.setChecked(false);
        }
    }
}
