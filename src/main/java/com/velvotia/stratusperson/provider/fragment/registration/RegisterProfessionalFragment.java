/*
 * Runs the provider's professional registration step: four tiles each open
 * RegistrationMultiListActivity with a choice list, and each returned selection is stored in the
 * host activity's RegistrationManager and summarized in a TextView under its tile. On Next the
 * biography is checked and stored along with an optional travel radius, and RegisterActivity then
 * shows the payment step. onActivityCreated must run before any click or result, since it sets
 * activity and registrationManager; it also refills the summaries from the manager, so picks
 * already stored there show again when this fragment is rebuilt.
 */
package com.velvotia.stratusperson.provider.fragment.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.ListChoice;
import com.velvotia.stratusperson.model.registration.RegistrationManager;
import com.velvotia.stratusperson.provider.activity.registration.RegisterActivity;
import com.velvotia.stratusperson.provider.activity.registration.RegistrationMultiListActivity;
import com.velvotia.stratusperson.provider.view.RegistrationErrorView;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * Handles the four list tiles in one onClick switch, while the Next button uses its own listener.
 */
public class RegisterProfessionalFragment extends RegisterValidationFragment implements View.OnClickListener {

    /**
     * Each request code is both passed to startMultiListActivity and switched on in
     * onActivityResult, so the four values must stay distinct.
     */
    public static final int LANGUAGES_OFFERED_REQUEST = 8;
    public static final int SPECIALTIES_REQUEST = 9;
    public static final int STATES_LICENSED_REQUEST = 16;
    public static final int VACCINATIONS_REQUEST = 17;

    private RegisterActivity activity;

    private ScrollView scrollView;
    private View languages;
    private View specialties;
    private EditText bioText;
    private View statesLicensedFrame;
    private View vaccinationsFrame;
    private EditText maxTravelDistance;

    private TextView selectedLanguages;
    private TextView selectedSpecialties;
    private TextView selectedStates;
    private TextView selectedVaccinations;

    private RegistrationErrorView errorView;

    /**
     * Fetched from the host activity in onActivityCreated; it supplies the choice lists and stores
     * the selections.
     */
    private RegistrationManager registrationManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Binds the views only; the manager is not available until onActivityCreated.
        View view = inflater.inflate(R.layout.provider_register_professional, null);
        languages = view.findViewById(R.id.register_languages_offered);
        specialties = view.findViewById(R.id.register_specialties);
        bioText = (EditText) view.findViewById(R.id.register_bio);
        statesLicensedFrame = view.findViewById(R.id.register_stats_license);
        vaccinationsFrame = view.findViewById(R.id.register_medical_vaccinations);
        maxTravelDistance = (EditText) view.findViewById(R.id.register_max_travel_distance);
        selectedLanguages = (TextView) view.findViewById(R.id.register_selected_languages);
        selectedSpecialties = (TextView) view.findViewById(R.id.register_selected_specialties);
        selectedStates = (TextView) view.findViewById(R.id.register_selected_states);
        selectedVaccinations = (TextView) view.findViewById(R.id.register_selected_vaccinations);
        scrollView = (ScrollView) view.findViewById(R.id.register_professional_content);
        errorView = (RegistrationErrorView) view.findViewById(R.id.registration_error_view);
        Button nextButton = (Button) view.findViewById(R.id.register_next_step);

        // Next goes through onNextClick, which validates before moving on.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick();
            }
        });

        languages.setOnClickListener(this);
        specialties.setOnClickListener(this);
        statesLicensedFrame.setOnClickListener(this);
        vaccinationsFrame.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        activity = (RegisterActivity) getActivity();
        registrationManager = activity.getRegistrationManager();

        // set selected items
        setSelectedText(selectedLanguages, registrationManager.getSelectedLanguages());
        setSelectedText(selectedSpecialties, registrationManager.getSelectedSpecialties());
        setSelectedText(selectedStates, registrationManager.getSelectedStates());
        setSelectedText(selectedVaccinations, registrationManager.getSelectedVaccinations());
    }

    @Override
    public void onClick(View v){
        // Each tile opens the same list activity with its own choice list, title and request code;
        // other ids are ignored.
        switch(v.getId()){
            case R.id.register_languages_offered: {
                startMultiListActivity(registrationManager.getToLanguagesList(),
                        "Select Languages Offered", LANGUAGES_OFFERED_REQUEST);
                break;
            }
            case R.id.register_specialties: {
                startMultiListActivity(registrationManager.getSpecialties(),
                        "Select Specialties", SPECIALTIES_REQUEST);
                break;
            }
            case R.id.register_stats_license: {
                startMultiListActivity(registrationManager.getStatesLicensed(),
                        "Select Registered States", STATES_LICENSED_REQUEST);
                break;
            }
            case R.id.register_medical_vaccinations: {
                startMultiListActivity(registrationManager.getVaccinations(),
                        "Select Vaccinations", VACCINATIONS_REQUEST);
                break;
            }
        }
    }

    /**
     * On failure the page scrolls to the top so the shown error banner is in view.
     */
    private void onNextClick(){

        boolean result = validateAndResolveFields();

        if(result){
            activity.showPaymentFragment();
            errorView.setVisibility(View.GONE);
        } else {
            scrollView.scrollTo(0, 0);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The ListChoice list is wrapped with Parceler to travel in the intent; the list activity
     * reads it under items and its heading under title.
     */
    private void startMultiListActivity(List<ListChoice> choiceList, String title, int requestCode){
        Intent intent = new Intent(getActivity(), RegistrationMultiListActivity.class);
        intent.putExtra("items", Parcels.wrap(choiceList));
        intent.putExtra("title", title);
        startActivityForResult(intent,requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling a picker keeps the earlier selection and
        // summary; the chosen entries arrive as integers under list_choices.
        if(resultCode == Activity.RESULT_OK) {
            ArrayList<Integer> selectedChoices = data.getIntegerArrayListExtra("list_choices");

            switch (requestCode) {
                case LANGUAGES_OFFERED_REQUEST: {
                    // Each branch stores the selection, then reads the summary back from the
                    // manager instead of building it here.
                    registrationManager.setSelectedLanguages(selectedChoices);
                    setSelectedText(selectedLanguages, registrationManager.getSelectedLanguages());
                    break;
                }
                case SPECIALTIES_REQUEST: {
                    registrationManager.setSelectedSpecialties(selectedChoices);
                    setSelectedText(selectedSpecialties, registrationManager.getSelectedSpecialties());
                    break;
                }
                case STATES_LICENSED_REQUEST: {
                    registrationManager.setSelectedStateLicenses(selectedChoices);
                    setSelectedText(selectedStates, registrationManager.getSelectedStates());
                    break;
                }
                case VACCINATIONS_REQUEST: {
                    registrationManager.setSelectedVaccinations(selectedChoices);
                    setSelectedText(selectedVaccinations, registrationManager.getSelectedVaccinations());
                    break;
                }
            }
        }
    }

    /**
     * Only the biography is checked here; a travel distance is stored when one is entered. The
     * list selections are stored as they are picked, in onActivityResult.
     */
    private boolean validateAndResolveFields(){
        boolean passed = true;
        ArrayList<Integer> errorIds = new ArrayList<Integer>();

        String bio = bioText.getText().toString();
        // The untrimmed biography must have 1 to 1023 characters: empty or 1024 characters fails,
        // and whitespace alone counts as non-empty.
        if(bio.isEmpty() || bio.length() > 1023){
            errorIds.add(bioText.getId());
        } else {
            registrationManager.resolveTextItem(bio, "biography");
        }

        String distance = maxTravelDistance.getText().toString().trim();
        // The trimmed travel distance is optional and stored as text under radius without further
        // checks.
        if(!distance.isEmpty()){
            registrationManager.resolveTextItem(distance, "radius");
        }

        // Only the biography can fail, so at most one id reaches setErrorStates.
        if(errorIds.size() == 0){
            passed = true;
        } else {
            passed = false;
            setErrorStates(errorIds);
        }

        return passed;
    }

    /**
     * Shows the summary text when there is any and hides the view otherwise, so an empty selection
     * takes no space.
     */
    private void setSelectedText(TextView textView, String text){
        if(text != null && text.isEmpty() == false){
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }

    }
}
