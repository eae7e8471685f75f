/*
 * Shows a user's profile. onCreate binds the views, hides the payment and status sections, reads
 * an optional interpreter, user_id and request_id from the intent, and then calls getProfileInfo.
 * On success the response becomes a UserProfile: its professional dynamic fields go to a new
 * DynamicFieldManager in the embedded fragment, and updateProfileInfo fills the text views. The
 * contact button offers a phone call only when an interpreter with a number was passed in. Fields
 * are protected, so subclasses and the package can reach them, and the two public setters toggle
 * the status and missing-information sections.
 */
package com.velvotia.stratusperson.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.SipApplication;
import com.velvotia.stratusperson.dynamic.fragment.DynamicFieldFragment;
import com.velvotia.stratusperson.dynamic.model.DynamicFieldManager;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField;
import com.velvotia.stratusperson.model.Interpreter;
import com.velvotia.stratusperson.model.UserProfile;
import com.velvotia.stratusperson.model.response.ProfileInfoResponse;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.util.ModelUtil;
import com.velvotia.stratusperson.util.UserAuth;
import com.velvotia.stratusperson.util.ViewUtil;
import com.velvotia.stratusperson.view.ProfileStatusView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileActivity extends AppCompatActivity{

    /**
     * Set only in the success callback, so it is null before the profile loads and after a failed
     * load.
     */
    protected UserProfile userProfile;
    /**
     * The response as received, stored next to the UserProfile built from it.
     */
    protected ProfileInfoResponse originalProfileResponse;

    protected DynamicFieldFragment profileDynamicFragment;
    protected DynamicFieldManager dynamicFieldManager;

    protected CircleImageView profileImage;
    protected TextView nameTv;
    protected TextView companyTv;
    protected TextView addressLine1Tv;
    protected TextView addressLine2Tv;
    protected Button contactButton;
    protected TextView blurbTv;
    protected TextView credentialsTv;
    protected TextView languagesTv;
    protected TextView vaccinationsTv;
    protected TextView statesLicensedTv;
    protected TextView maxTravelDistanceTv;
    protected TextView cellPhoneTv;
    protected TextView emailTv;
    protected ViewGroup paymentInformationContainer;
    protected TextView accountTypeTv;
    protected TextView accountNumberTv;
    protected TextView routingNumberTv;
    protected ProfileStatusView profileStatusView;
    protected View missingInfoView;
    protected Button missingInfoContact;

    private View contentView;
    private ProgressBar progressBar;
    /**
     * Comes from the "interpreter" extra and may be null. It drives the early name, the user-id
     * fallback and the contact button.
     */
    private Interpreter interpreter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Profile");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        profileImage = (CircleImageView) findViewById(R.id.profile_image_view);
        nameTv = (TextView) findViewById(R.id.profile_name);
        companyTv = (TextView) findViewById(R.id.profile_interpreting_name);
        addressLine1Tv = (TextView) findViewById(R.id.profile_address_line1);
        addressLine2Tv = (TextView) findViewById(R.id.profile_address_line2);
        contactButton = (Button) findViewById(R.id.profile_contact_button);
        blurbTv = (TextView) findViewById(R.id.profile_blurb);
        credentialsTv = (TextView) findViewById(R.id.profile_cridentials);
        languagesTv = (TextView) findViewById(R.id.profile_languages);
        vaccinationsTv = (TextView) findViewById(R.id.profile_vaccinations);
        statesLicensedTv = (TextView) findViewById(R.id.profile_states_licensed);
        maxTravelDistanceTv = (TextView) findViewById(R.id.profile_travel_distance);
        cellPhoneTv = (TextView) findViewById(R.id.profile_cell_phone);
        emailTv = (TextView) findViewById(R.id.profile_email);
        paymentInformationContainer = (ViewGroup) findViewById(R.id.profile_payment_information);
        accountTypeTv = (TextView) findViewById(R.id.profile_account_type);
        accountNumberTv = (TextView) findViewById(R.id.profile_account_number);
        routingNumberTv = (TextView) findViewById(R.id.profile_routing_number);
        // Hidden here, and nothing in this class makes the payment container visible again.
        paymentInformationContainer.setVisibility(View.GONE);
        profileStatusView = (ProfileStatusView) findViewById(R.id.profile_status_view);
        // Stays hidden until setAwaitingVerificationView is called.
        profileStatusView.setVisibility(View.GONE);
        missingInfoView = findViewById(R.id.profile_missing_information);
        missingInfoContact = (Button) findViewById(R.id.profile_missing_information_contact);

        contentView = findViewById(R.id.profile_activity_content);
        progressBar = (ProgressBar) findViewById(R.id.profile_activity_progress);

        // Taken from the layout; the success callback calls setDynamicFieldManager on it, so it
        // must be present in profile_activity.
        profileDynamicFragment = (DynamicFieldFragment) getSupportFragmentManager().findFragmentById(R.id.profile_dynamic_fragment);

        interpreter = Parcels.unwrap(getIntent().getParcelableExtra("interpreter"));
        if(interpreter != null){
            // Shows a name immediately; on success it is replaced by the profile's first and last
            // name.
            nameTv.setText(interpreter.getName());
        }

        // -1 marks an absent extra; getProfileInfo leaves negative ids out of the request.
        int userId = getIntent().getIntExtra("user_id", -1);
        int requestId = getIntent().getIntExtra("request_id", -1);
        // An explicit user_id always wins. For example, with no user_id and an interpreter whose
        // id is 42, userId becomes 42, while requestId stays -1 unless it was passed.
        if(userId < 0 && interpreter != null)
            userId = interpreter.getInterpreterId();
        getProfileInfo(userId, requestId);

        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an interpreter, or with one that has no phone number, a tap does
                // nothing.
                if(interpreter != null && interpreter.hasPhoneNumber()){
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
                    TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
                    // PHONE_TYPE_NONE means the device has no telephony radio, so the message
                    // shows the number to dial. The Call button is offered in both cases.
                    if(tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE){
                        builder.setMessage("To call " + interpreter.getName() + ",\ndial " + interpreter.getPhoneNumber());
                    } else {
                        builder.setMessage("Would you like to call " + interpreter.getName() + "?");
                    }
                    builder.setPositiveButton("Call", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // ACTION_CALL places the call directly, not through the dialer, and
                            // needs the CALL_PHONE permission. A device that cannot place calls
                            // gets the number to dial instead.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:"+interpreter.getPhoneNumber()));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(ProfileActivity.this, "To call " + interpreter.getName() + ",\ndial " + interpreter.getPhoneNumber(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        });

    }

    /**
     * Sends one request whose map holds only the ids that are zero or above; with both ids absent
     * the map is empty.
     */
    private void getProfileInfo(int userId, int requestId){
        // The spinner replaces the content until success. On error the spinner goes, the content
        // stays hidden and a message says so.
        contentView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        Callback<ProfileInfoResponse> callback = new Callback<ProfileInfoResponse>() {
            @Override
            public void success(ProfileInfoResponse profileInfoResponse, Response response) {
                originalProfileResponse = profileInfoResponse;
                userProfile = UserProfile.createFromProfileInfoResponse(profileInfoResponse);

                List<DynamicField> dynamicFieldList = userProfile.getProfessionalDynamicFields();
                // A new manager is built on every successful load and given to the fragment; its
                // filterDynamicFields override returns only "biography".
                dynamicFieldManager = new DynamicFieldManager(ProfileActivity.this, dynamicFieldList, false) {
                    @Override
                    public String[] filterDynamicFields() {
                        return new String[]{"biography"};
                    }
                };
                profileDynamicFragment.setDynamicFieldManager(dynamicFieldManager);

                // Fields are filled before the content becomes visible, so an empty layout is
                // never shown.
                updateProfileInfo(userProfile);

                contentView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ProfileActivity.this, "An Error Occurred, Please Try Again", Toast.LENGTH_SHORT).show();
            }
        };

        HashMap<String, Integer> keyMap = new HashMap<>();
        // Example: userId 7 and requestId -1 give the map {user_id=7}.
        if(userId >= 0)
            keyMap.put("user_id", userId);
        if(requestId >= 0){
            keyMap.put("request_id", requestId);
        }
        Server.getInstance().getProfileInfo(UserAuth.getAuthToken(this), keyMap, callback);
    }

    /**
     * A locally stored new profile image from the application takes priority when it exists.
     * Otherwise the remote photo is loaded with NO_CACHE and NO_STORE, so Picasso neither reads it
     * from nor writes it to its memory cache and a changed photo shows on the next visit.
     */
    protected void updateProfileInfo(UserProfile userProfile){

        SipApplication sipApplication = (SipApplication) this.getApplication();
        if(ModelUtil.uriImageExists(ProfileActivity.this, sipApplication.getNewProfileImageUri())){
            Picasso.with(ProfileActivity.this).load(sipApplication.getNewProfileImageUri()).placeholder(R.drawable.ic_missing_photo).into(profileImage);
        } else {
            Picasso.with(ProfileActivity.this).load(userProfile.getProfilePhotoUrl()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.ic_missing_photo).into(profileImage);
        }
        nameTv.setText(userProfile.getFirstName() + " " + userProfile.getLastName());
        companyTv.setText(userProfile.getCompanyName());
        addressLine1Tv.setText(userProfile.getAddressLine1());
        // Joins city, state and zip: for example "Springfield", "IL" and "62701" give
        // "Springfield, IL 62701".
        addressLine2Tv.setText(userProfile.getCity() + ", " + userProfile.getState() + " " + userProfile.getZipCode());

        blurbTv.setText(userProfile.getBio());
        credentialsTv.setText(ViewUtil.createCommaSeparatedString(userProfile.getSpecialties()));
        languagesTv.setText(ViewUtil.createCommaSeparatedString(userProfile.getLanguagesOffered()));
        vaccinationsTv.setText(ViewUtil.createCommaSeparatedString(userProfile.getMedicalVaccinations()));
        statesLicensedTv.setText(ViewUtil.createCommaSeparatedString(userProfile.getStatesLicensed()));
        maxTravelDistanceTv.setText(userProfile.getMaxTravelDistance());

        cellPhoneTv.setText(userProfile.getPhone());
        emailTv.setText(userProfile.getEmailAddress());

        accountTypeTv.setText(userProfile.getAccountType());
        // Account and routing numbers go through ViewUtil.replaceNumberStringWithX before display,
        // rather than being set as received.
        accountNumberTv.setText(ViewUtil.replaceNumberStringWithX(userProfile.getAccountNumber()));
        routingNumberTv.setText(ViewUtil.replaceNumberStringWithX(userProfile.getRoutingNumber()));

    }

    /**
     * Makes the status view visible, since onCreate hid it, and passes the status on; nothing in
     * this class hides it again.
     */
    public void setAwaitingVerificationView(int status){
        profileStatusView.setVisibility(View.VISIBLE);
        profileStatusView.setStatus(status);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden section takes no space in the layout.
     */
    public void setMissingInfoView(boolean show){
        if(show){
            missingInfoView.setVisibility(View.VISIBLE);
        } else {
            missingInfoView.setVisibility(View.GONE);
        }
    }


}
