/*
 * Runs the first provider registration step: it reads the personal fields, checks each one, and
 * stores every valid value in the host activity's RegistrationManager under a field key. When
 * every check passes it asks RegisterActivity to show the professional step; otherwise it flags
 * the failing views and shows an error banner. An address can come from a lookup activity's result
 * or from an inline place search, where typed text flows through an Rx chain (debounce, trim,
 * place query, distance filter) into a RecyclerView adapter. onCreateView binds the views and
 * builds that chain, and onActivityCreated must then fetch the activity and manager, because
 * validation, results and place clicks all use them.
 */
package com.velvotia.stratusperson.provider.fragment.registration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.activity.RegisterAddressLookupActivity;
import com.velvotia.stratusperson.adapter.RegisterAddressAdapter;
import com.velvotia.stratusperson.model.placeSearch.GooglePlaceSearchResponse;
import com.velvotia.stratusperson.model.placeSearch.GooglePlaceSearchResult;
import com.velvotia.stratusperson.model.registration.RegistrationManager;
import com.velvotia.stratusperson.provider.activity.registration.ChooseProfilePhotoActivity;
import com.velvotia.stratusperson.provider.activity.registration.RegisterActivity;
import com.velvotia.stratusperson.provider.view.RegistrationErrorView;
import com.velvotia.stratusperson.server.Server;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as its own click and radio-group listener, so one onClick and one onCheckedChanged branch
 * on view ids for every control wired to this.
 */
public class RegisterPersonalFragment extends RegisterValidationFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener{

    /**
     * Each request code tells onActivityResult which launched activity is returning, so the two
     * codes must differ.
     */
    private static final int CHOOSE_ADDRESS_REQUEST = 9999;
    private static final int CHOOSE_PROFILE_PHOTO_REQUEST = 8888;

    /**
     * Set in onActivityCreated and null before it, so a submit that reaches onFormSubmitted
     * earlier would fail on activity.showProfessionalFragment().
     */
    private RegisterActivity activity;

    private CircleImageView profileImage;
    private View addressContainer;
    private Button addPhotoButton;
    private Button nextStepButton;
    private EditText username;
    private EditText password;
    private EditText confirmPassword;
    private EditText firstName;
    private EditText lastName;
    private EditText phoneNumber;
    private EditText emailAddress;
    private EditText companyName;
    private TextView addressValue;
    private TextView addressLabel;
    private Spinner phoneSpinner;
    private ScrollView scrollView;
    private RadioGroup genderRadioGroup;
    private RadioGroup contactRadioGroup;

    private RegistrationErrorView errorView;
    private RecyclerView recyclerView;
    private SearchView searchView;
    private TextView message;
    private RegisterAddressAdapter registerAddressAdapter;
    /**
     * Taken from the host activity in onActivityCreated; the professional step reads its manager
     * through the same getter, and every resolve call here writes into it.
     */
    private RegistrationManager registrationManager;

    /**
     * The emitter captured when the search chain subscribes. The chain is subscribed at the end of
     * initSearchView on the trampoline scheduler, so this is set before any text change reaches
     * afterTextChanged.
     */
    private Subscriber<? super String> subscriber;
    private Toolbar toolbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // With a null parent the inflated root is not attached here; the fragment framework
        // attaches the returned view itself.
        View view = inflater.inflate(R.layout.provider_register_personal, null);
        // get views, register listeners
        profileImage = (CircleImageView) view.findViewById(R.id.register_profile_image);
        addPhotoButton = (Button) view.findViewById(R.id.register_add_photo);
        username = (EditText) view.findViewById(R.id.register_username);
        password = (EditText) view.findViewById(R.id.register_password);
        confirmPassword = (EditText) view.findViewById(R.id.register_confirm_password);
        firstName = (EditText) view.findViewById(R.id.register_first_name);
        lastName = (EditText) view.findViewById(R.id.register_last_name);
        genderRadioGroup = (RadioGroup) view.findViewById(R.id.register_gender_radio_group);
        phoneNumber = (EditText) view.findViewById(R.id.register_phone);
        phoneSpinner = (Spinner) view.findViewById(R.id.register_phone_type);
        emailAddress = (EditText) view.findViewById(R.id.register_email);
        contactRadioGroup = (RadioGroup) view.findViewById(R.id.register_contact_radio_group);
        companyName = (EditText) view.findViewById(R.id.register_company_name);
        addressContainer = view.findViewById(R.id.new_address_container);
        addressValue = (TextView) view.findViewById(R.id.register_address_value);
        addressLabel = (TextView) view.findViewById(R.id.register_address_label);
        nextStepButton = (Button) view.findViewById(R.id.register_next_step);
        errorView = (RegistrationErrorView) view.findViewById(R.id.register_personal_error_view);
        scrollView = (ScrollView) view.findViewById(R.id.provider_register_personal_content);
        // set listeners, etc.
        nextStepButton.setOnClickListener(this);
        // A long press submits exactly as a normal click does and consumes the event by returning
        // true.
        nextStepButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onFormSubmitted();
                return true;
            }
        });
        addPhotoButton.setOnClickListener(this);
        addressContainer.setOnClickListener(this);
        // The phone type spinner offers three fixed labels through the shared spinner row layout.
        phoneSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.register_spinner_row,
                R.id.register_spinner_row_text, new String[]{"Mobile", "Home", "Work"}));
        contactRadioGroup.setOnCheckedChangeListener(this);
        genderRadioGroup.setOnCheckedChangeListener(this);
        // Builds the debounced place search; it needs the view just inflated and uses scrollView,
        // which is already bound above.
        initSearchView(view);

        // Scroll back to the top after a short delay
        Handler handler = new Handler();
        // Posted to the main thread's handler, so the scroll runs 50 ms after this method returns,
        // once the returned view is in place.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        }, 50);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Must run after onCreateView because username is bound there; the hint colors are kept on
        // the inherited field.
        editTextHintColor = username.getHintTextColors();
        activity = (RegisterActivity) getActivity();
        registrationManager = activity.getRegistrationManager();
        // textColor is inherited from RegisterValidationFragment and is the same color that later
        // clears the address label's error color.
        addressValue.setTextColor(textColor);
    }

    @Override
    public void onClick(View v){
        // Submit validates the form; the other two branches open activities whose results come
        // back through onActivityResult.
        if (v.getId() == R.id.register_next_step){
            onFormSubmitted();
        } else if (v.getId() == R.id.register_add_photo){
            Intent intent = new Intent(getActivity(), ChooseProfilePhotoActivity.class);
            startActivityForResult(intent, CHOOSE_PROFILE_PHOTO_REQUEST);
        } else if (v.getId() == R.id.new_address_container){
            startActivityForResult(new Intent(getActivity(), RegisterAddressLookupActivity.class), CHOOSE_ADDRESS_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves the current photo and address as
        // they were.
        if (requestCode == CHOOSE_PROFILE_PHOTO_REQUEST && resultCode == Activity.RESULT_OK){
            Uri imageUri = data.getData();
            // The chosen URI is stored under profile_picture and also shown directly in the
            // circular image.
            registrationManager.resolveProfileImage(imageUri, "profile_picture");
            profileImage.setImageURI(imageUri);
        } else if (requestCode == CHOOSE_ADDRESS_REQUEST && resultCode == Activity.RESULT_OK){
            // The lookup activity returns the place as a parcelable under result; its first
            // address line fills the text that validation checks.
            GooglePlaceSearchResult result = data.getParcelableExtra("result");
            addressValue.setText(result.getAddressLine1());
            registrationManager.setSelectedAddress(result);
            // Resets the label color in case a failed submit had painted it with errorColor.
            addressLabel.setTextColor(textColor);
        }
    }

    /**
     * Checks every field without stopping at the first failure, so all bad fields are flagged at
     * once. Each valid value is stored as a side effect even when other fields fail, and errorIds
     * collects the view ids handed to setErrorStates.
     */
    private boolean validateAndResolveFields(){
        boolean passed = true;
        ArrayList<Integer> errorIds = new ArrayList<>();

        String usernameText = username.getText().toString().trim();
        if (usernameText.isEmpty()){
            errorIds.add(username.getId());
        } else {
            registrationManager.resolveTextItem(usernameText, "username");
        }

        String passwordText = password.getText().toString().trim();
        // The trimmed password needs at least 6 characters: abc fails and flags both password
        // boxes, while a long enough password that differs from the confirmation flags only
        // confirmPassword.
        if (passwordText.length() < 6){
            errorIds.add(password.getId());
            errorIds.add(confirmPassword.getId());
        } else {
            String confirmText = confirmPassword.getText().toString().trim();
            if (!confirmText.equals(passwordText)) {
                errorIds.add(confirmPassword.getId());
            }  else {
                registrationManager.resolveTextItem(passwordText, "password");
            }
        }

        String firstNameText = firstName.getText().toString().trim();
        if (firstNameText.isEmpty()){
            errorIds.add(firstName.getId());
        } else {
            registrationManager.resolveTextItem(firstNameText, "first_name");
        }

        String lastNameText = lastName.getText().toString().trim();
        if (lastNameText.isEmpty()){
            errorIds.add(lastName.getId());
        } else {
            registrationManager.resolveTextItem(lastNameText, "last_name");
        }

        // The checked radio's view id is passed on; RegistrationManager maps it to the choice id.
        // With no selection, the group's label id is flagged instead of a field.
        int id = genderRadioGroup.getCheckedRadioButtonId();
        // Male and female are the only accepted ids; -1 for no selection falls to the else branch.
        if (id == R.id.register_male_radio){
            registrationManager.resolveRadioButton(id, "gender");
        } else if (id == R.id.register_female_radio){
            registrationManager.resolveRadioButton(id, "gender");
        } else {
            errorIds.add(R.id.register_gender_text);
        }

        String phoneNumberText = phoneNumber.getText().toString().trim();
        // The trimmed number must have 10 to 19 characters: 9 characters fails, 10 passes and 20
        // fails.
        if (phoneNumberText.length() < 10 || phoneNumberText.length() >= 20){
            errorIds.add(phoneNumber.getId());
        } else {
            registrationManager.resolveTextItem(phoneNumberText, "mobile_phone");
        }

        String emailText = emailAddress.getText().toString().trim();
        // Uses the platform email pattern, so empty text fails and is flagged.
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(emailText).matches()){
            errorIds.add(emailAddress.getId());
        } else {
            registrationManager.resolveTextItem(emailText, "email_address");
        }

        // As for gender, the checked radio's view id is passed on.
        id = contactRadioGroup.getCheckedRadioButtonId();
        // The three contact choices all pass their own view id on; no selection flags the label.
        if (id == R.id.register_text_contact){
            registrationManager.resolveRadioButton(id, "pref_contact");
        } else if (id == R.id.register_email_contact){
            registrationManager.resolveRadioButton(id, "pref_contact");
        } else if (id == R.id.register_both_contact){
            registrationManager.resolveRadioButton(id, "pref_contact");
        } else {
            errorIds.add(R.id.register_pref_contact_text);
        }

        // The company name is optional and is passed on as typed, without trimming.
        String companyNameText = companyName.getText().toString();
        if (!companyNameText.isEmpty()){
            registrationManager.resolveTextItem(companyNameText, "business_name");
        }

        // The address is checked only through its displayed text; the place itself was stored when
        // it was chosen, either from the lookup result or from a search result click.
        if (addressValue.getText().toString().isEmpty())
            errorIds.add(addressLabel.getId());
        // Don't need to set address here, set when address selected by user


        if (errorIds.size() > 0){
            passed = false;
            setErrorStates(errorIds);
        }
        return passed;
    }

    /**
     * Runs validation, then either moves to the professional step or shows the banner with one
     * message.
     */
    private void onFormSubmitted(){
        boolean isValid = validateAndResolveFields();

        if (isValid) {
            activity.showProfessionalFragment();
            errorView.setVisibility(View.GONE);

        } else {
            errorView.setVisibility(View.VISIBLE);

            // Show the password message if the password is too short, otherwise a general error message
            if (password.getText().toString().length() < 6){
                errorView.setErrorText("Your password must be at least 6 characters");
            } else {
                errorView.setErrorText("There are errors with your registration information");
            }

            // Scrolls to the top so the error banner at the head of the form is visible.
            scrollView.scrollTo(0, 0);

            // Colors address if empty
            if (addressValue.getText().toString().isEmpty()){
                // The address label gets errorColor here as well as through setErrorStates, since
                // the address has no editable field of its own.
                addressLabel.setTextColor(errorColor);
            }
        }
    }

    /**
     * Any choice in a group puts that group's label back to textColor, removing a colour left by a
     * failed submit.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(group.getId() == genderRadioGroup.getId()){
            TextView tv = (TextView) getView().findViewById(R.id.register_gender_text);
            tv.setTextColor(textColor);
        } else if(group.getId() == contactRadioGroup.getId()) {
            TextView tv = (TextView) getView().findViewById(R.id.register_pref_contact_text);
            tv.setTextColor(textColor);
        }
    }



    /**
     * Builds the address search: the SearchView's text edits feed an Observable whose results
     * become a RecyclerView adapter of place matches.
     */
    public void initSearchView(View v){
        recyclerView = (RecyclerView) v.findViewById(R.id.place_search_recyclers);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        searchView = (SearchView) v.findViewById(R.id.searchView);

        // The OnSubscribe only saves the subscriber; values are pushed in from the TextWatcher
        // below rather than produced here.
        Observable<String> searchViewObservable = Observable.create(
                new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        RegisterPersonalFragment.this.subscriber = subscriber;
                    }
                }
        );

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // 30000 is beyond the form's height, and ScrollView clamps it, so focusing the
                    // search field scrolls to the bottom where the field and its results sit.
                    scrollView.scrollTo(0, 30000);
                }
            }
        });

        SearchView.SearchAutoComplete searchAutoComplete =
                (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is pushed, including deletions; debounce below drops all but the last
                // one of a quick burst.
                subscriber.onNext(s.toString());
            }
        });

        // debounce(200 ms) lets a value through only after 200 ms without a newer one, so typing
        // Main quickly gives one search. It emits on RxJava's computation scheduler, so the stages
        // up to observeOn run off the main thread.
        searchViewObservable
                .debounce(200, TimeUnit.MILLISECONDS)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String query) {
                        return query.trim();
                    }
                })
                .flatMap(new Func1<String, Observable<GooglePlaceSearchResponse>>() {
                    @Override
                    public Observable<GooglePlaceSearchResponse> call(String s) {
                        Observable<GooglePlaceSearchResponse> observable;
                        // Only queries longer than 2 characters after trimming are searched: ab
                        // gives an empty result and leaves the list as it is, while abc starts a
                        // search.
                        if(s.length() > 2){
                            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                            // The last known network location, if any, is passed with the query;
                            // without one the search is sent with a null position.
                            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            if(location == null){
                                observable = Server.observePlaces(s, null);
                            } else {
                                observable = Server.observePlaces(s,
                                        new LatLng(location.getLatitude(), location.getLongitude()));
                            }
                        } else {
                            observable = Observable.empty();
                        }
                        // A failed search is logged and ends only its own query, so later typing
                        // still searches.
                        return observable.onErrorResumeNext(new Func1<Throwable, Observable<GooglePlaceSearchResponse>>() {
                            @Override
                            public Observable<GooglePlaceSearchResponse> call(Throwable throwable) {
                                throwable.printStackTrace();
                                return Observable.empty();
                            }
                        });
                    }
                })
                .flatMap(new Func1<GooglePlaceSearchResponse, Observable<List<GooglePlaceSearchResult>>>() {
                    @Override
                    public Observable<List<GooglePlaceSearchResult>> call(GooglePlaceSearchResponse searchResponse) {
                        // The location is read again here because each stage runs independently;
                        // it may differ from the one used for the query.
                        LocationManager locationManager =
                                (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                        Location location =
                                locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        List<GooglePlaceSearchResult> addresses = searchResponse.getResults();
                        List<GooglePlaceSearchResult> filteredAddresses = new ArrayList<>();

                        // With no location there is nothing to measure against, so the filter
                        // passes every result.
                        if (location == null) {
                            // No location available, keep all results
                            for (int i = 0; i < addresses.size(); i++) {
                                filteredAddresses.add(addresses.get(i));
                            }
                        } else {
                            // Keep only results within 300 km of the current location
                            for (int i = 0; i < addresses.size(); i++) {
                                LatLng addressLatLng = addresses.get(i).getLatLng();
                                float[] results = new float[3];
                                // distanceBetween puts the distance in metres in results[0];
                                // 300000 m is 300 km, so a place 250 km away is kept and one 350
                                // km away is dropped.
                                Location.distanceBetween(addressLatLng.latitude, addressLatLng.longitude,
                                        location.getLatitude(), location.getLongitude(), results);

                                if (results[0] < 300000) {
                                    filteredAddresses.add(addresses.get(i));
                                }
                            }
                        }
                        return Observable.just(filteredAddresses);
                    }
                })
                .subscribeOn(Schedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<GooglePlaceSearchResult>>() {
                    @Override
                    public void call(List<GooglePlaceSearchResult> addresses) {
                        // An empty or null list keeps the previous adapter on screen instead of
                        // clearing it.
                        if(addresses != null && addresses.size() > 0){
                            // Each non-empty result set gets a new adapter; clicking a place
                            // stores it in the manager and shows its first address line, which
                            // also satisfies the address check in validation.
                            registerAddressAdapter = new RegisterAddressAdapter(addresses){
                                @Override
                                public void onPlaceClick(GooglePlaceSearchResult googlePlaceSearchResult) {
                                    super.onPlaceClick(googlePlaceSearchResult);
                                    registrationManager.setSelectedAddress(googlePlaceSearchResult);
                                    addressValue.setText(googlePlaceSearchResult.getAddressLine1());
                                }
                            };
                        recyclerView.setAdapter(registerAddressAdapter);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged. A failed search ends at its query above; any
                        // other error ends the subscription, so later typing starts no searches.
                        throwable.printStackTrace();
                    }
                });
        // Expands the SearchView permanently, then drops the focus that expanding gives the query
        // field, so neither the keyboard nor the focus-triggered scroll fires when the form opens.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        searchView.clearFocus();
    }



}
