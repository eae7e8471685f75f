/*
 * Collects a user's registration answers and turns them into a RegistrationForm. The
 * RegistrationInfo list passed to setRegistrationInfo acts as the schema: it supplies attribute
 * ids, choice lists and the set of accepted keys, and most methods scan it, so it must be set
 * first. Each resolve method wraps an answer in a ResolvedRegistrationItem and stores it in a map
 * keyed by field name, replacing any earlier answer for that key. createRegistrationForm then
 * reads username and password and adds every stored item plus the dynamic field JSON objects given
 * through setResolvedDynamicFields as profile elements.
 */
package com.velvotia.stratusperson.model.registration;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.dynamic.DynamicFieldsFactory;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField;
import com.velvotia.stratusperson.model.ListChoice;
import com.velvotia.stratusperson.model.RegistrationInfo;
import com.velvotia.stratusperson.model.placeSearch.GooglePlaceSearchResult;
import com.velvotia.stratusperson.model.serverRequest.RegistrationForm;
import com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedMultiList;
import com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedPhoneNumber;
import com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedRegistrationItem;
import com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedSingleListButton;
import com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedTextItem;
import com.velvotia.stratusperson.model.serverRequest.resolvedValues.ResolvedUriItem;
import com.velvotia.stratusperson.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegistrationManager {

    /**
     * These keys are compared case-insensitively against RegistrationInfo names, so a lookup
     * succeeds only when the registration info defines a field of that name.
     */
    public static final String LANGUAGES_KEY = "to_language";
    public static final String SPECIALTIES_KEY = "specialties";
    public static final String STATES_LICENSED_KEY = "states_licensed";
    public static final String VACCINATIONS_KEY = "vaccinations";

    public static final String CITY = "city";
    public static final String STATE = "state";
    public static final String ZIP = "zip_code";
    public static final String ADDRESS_1 = "address_line_1";
    public static final String ADDRESS_2 = "address_line_2";

    public static final String FIRST_NAME = "first_name";
    public static final String LAST_NAME = "last_name";
    public static final String COMPANY_NAME = "business_name";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";

    public static final String EMAIL = "email_address";
    public static final String PHONE_NUMBER = "mobile_phone";

    public static final String TRAVEL_DISTANCE = "radius";
    public static final String GENDER = "gender";

    public static final String PREFERRED_CONTACT = "pref_contact";
    public static final String PROFILE_IMAGE = "profile_picture";

    public static final String BIO = "biography";

    public static final String ACCOUNT_TYPE = "dd_acct_type";
    public static final String ACCOUNT_NUMBER = "dd_acct_number";
    public static final String ROUTING_NUMBER = "dd_route_number";

    /**
     * Holds the latest resolved answer per field name; being a HashMap, its iteration order in
     * createRegistrationForm is unspecified.
     */
    private HashMap<String, ResolvedRegistrationItem> resolvedRegistrationItems = new HashMap<>();

    private List<RegistrationInfo> registrationInfo;

    /**
     * Holds ready-built JSON answers for dynamic fields, appended unchanged to the form; must be
     * set before createRegistrationForm runs.
     */
    private List<JsonObject> resolvedDynamicFields;

    public void setRegistrationInfo(List<RegistrationInfo> registrationInfo) {
        this.registrationInfo = registrationInfo;
    }

    public void setResolvedDynamicFields(List<JsonObject> resolvedDynamicFields) {
        this.resolvedDynamicFields = resolvedDynamicFields;
    }

    /**
     * Builds new dynamic field objects from registrationInfo on every call.
     */
    public List<DynamicField> getProfessionalDynamicFields() {
        return DynamicFieldsFactory.createFromRegInfo(registrationInfo);
    }

    /**
     * getAttributeIdForName runs before the key check in addResolvedRegistrationItem, so an
     * unknown key throws here instead of being silently skipped.
     */
    public void resolveTextItem(String text, String key) {
        ResolvedRegistrationItem item = new ResolvedTextItem(key, getAttributeIdForName(key), text);
        addResolvedRegistrationItem(item, key);
    }

    public void resolveProfileImage(Uri uri, String key) {

        ResolvedRegistrationItem item = new ResolvedUriItem(uri, getAttributeIdForName(key), key);
        addResolvedRegistrationItem(item, key);
    }

    /**
     * Maps a radio button view id to a choice id; when the choice name is not in the list, -1
     * comes back, nothing is stored, and any earlier answer for the key stays.
     */
    public void resolveRadioButton(int selection, String key) {
        int choiceId = getSelectionChoiceId(selection, key);
        if (choiceId != -1) {
            ResolvedRegistrationItem item = new ResolvedSingleListButton(key, getAttributeIdForName(key), choiceId);
            addResolvedRegistrationItem(item, key);
        }
    }

    public void resolvePhoneNumber(int type, String number, String fieldName) {
        ResolvedRegistrationItem resolvedItem = new ResolvedPhoneNumber(type, getAttributeIdForName(fieldName), number, fieldName);
        addResolvedRegistrationItem(resolvedItem, fieldName);
    }

    public void resolveMultiList(List<ListChoice> choiceList, String key) {
        ResolvedRegistrationItem multiList = new ResolvedMultiList(choiceList, getAttributeIdForName(key), key);
        addResolvedRegistrationItem(multiList, key);
    }

    /**
     * Returns the choice list of the first info whose name matches, ignoring case, or null when
     * none matches.
     */
    private List<ListChoice> getInfoList(String name) {
        List<ListChoice> list = null;
        for (RegistrationInfo info : registrationInfo) {
            if (info.getName().equalsIgnoreCase(name)) {
                list = info.getChoiceList();
                break;
            }
        }
        return list;
    }

    public List<ListChoice> getToLanguagesList() {
        return getInfoList(LANGUAGES_KEY);
    }

    public List<ListChoice> getSpecialties() {
        return getInfoList(SPECIALTIES_KEY);
    }

    public List<ListChoice> getStatesLicensed() {
        return getInfoList(STATES_LICENSED_KEY);
    }

    public List<ListChoice> getVaccinations() {
        return getInfoList(VACCINATIONS_KEY);
    }

    /**
     * Marks each choice selected only when its id appears in selectedItems and clears all others,
     * e.g. choices 1, 2 and 3 with selection [3] leave only 3 selected. The ListChoice objects
     * inside registrationInfo are changed in place, and getSelectedString later reads those flags.
     */
    private void applySelectedItems(List<ListChoice> completeList, ArrayList<Integer> selectedItems) {
        for (ListChoice choice : completeList) {
            boolean setChoice = false;
            for (Integer selectedChoice : selectedItems) {
                if (choice.getId() == selectedChoice) {
                    setChoice = true;
                    break;
                }
            }
            choice.setSelected(setChoice);
        }
    }

    public void setSelectedLanguages(ArrayList<Integer> checkedItems) {
        List<ListChoice> completeList = getInfoList(LANGUAGES_KEY);
        applySelectedItems(completeList, checkedItems);
    }

    public void setSelectedSpecialties(ArrayList<Integer> checkedItems) {
        List<ListChoice> completeList = getInfoList(SPECIALTIES_KEY);
        applySelectedItems(completeList, checkedItems);
    }

    public void setSelectedStateLicenses(ArrayList<Integer> checkedItems) {
        List<ListChoice> completeList = getInfoList(STATES_LICENSED_KEY);
        applySelectedItems(completeList, checkedItems);
    }

    public void setSelectedVaccinations(ArrayList<Integer> checkedItems) {
        List<ListChoice> completeList = getInfoList(VACCINATIONS_KEY);
        applySelectedItems(completeList, checkedItems);
    }

    /**
     * Passes the full choice list, with its selection flags, to ViewUtil to build the
     * comma-separated text.
     */
    private String getSelectedString(String attribKey) {
        List<ListChoice> completeList = getInfoList(attribKey);
        return ViewUtil.createCommaSeparatedString(completeList);
    }

    public String getSelectedLanguages() {
        return getSelectedString(LANGUAGES_KEY);
    }

    public String getSelectedSpecialties() {
        return getSelectedString(SPECIALTIES_KEY);
    }

    public String getSelectedStates() {
        return getSelectedString(STATES_LICENSED_KEY);
    }

    public String getSelectedVaccinations() {
        return getSelectedString(VACCINATIONS_KEY);
    }

    /**
     * Stores the item only when some RegistrationInfo name matches the key; put overwrites, so a
     * repeat call or several matching infos leave just the newest item.
     */
    private void addResolvedRegistrationItem(ResolvedRegistrationItem item, String key) {
        // verify that this is a valid item that was defined in the reg info
        for (RegistrationInfo info : registrationInfo) {
            if (info.getName().equalsIgnoreCase(key)) {
                resolvedRegistrationItems.put(key, item);
            }
        }
    }

    /**
     * Username and password must already be resolved items whose JSON has a value_text member,
     * otherwise this throws; they are also added again among the profile elements by the loop
     * below.
     */
    public RegistrationForm createRegistrationForm() {
        RegistrationForm registrationForm = new RegistrationForm();
        registrationForm.setUsername(resolvedRegistrationItems.get(USERNAME).getAsJson()
                .getAsJsonObject().getAsJsonPrimitive("value_text").getAsString());
        registrationForm.setPassword(resolvedRegistrationItems.get(PASSWORD).getAsJson()
                .getAsJsonObject().getAsJsonPrimitive("value_text").getAsString());
        for (String key : resolvedRegistrationItems.keySet()) {
            ResolvedRegistrationItem item = resolvedRegistrationItems.get(key);
            registrationForm.addProfileInfoElement(item.getAsJson());
        }
        for (JsonObject field : resolvedDynamicFields) {
            registrationForm.addProfileInfoElement(field);
        }
        return registrationForm;
    }

    /**
     * Turns a clicked radio button id into a choice id for GENDER, PREFERRED_CONTACT and
     * ACCOUNT_TYPE; any id other than the named buttons falls to the last option, e.g. a non-male
     * button gives Female and a non-savings button gives Checking. Any other key returns -1.
     */
    private int getSelectionChoiceId(int buttonId, String key) {
        int id = -1;
        switch (key) {
            case GENDER:
                id = buttonId == R.id.register_male_radio ? searchRequestAttribs("Male", key) : searchRequestAttribs("Female", key);
                break;
            case PREFERRED_CONTACT:
                if (buttonId == R.id.register_email_contact) {
                    id = searchRequestAttribs("Email", key);
                } else if (buttonId == R.id.register_text_contact) {
                    id = searchRequestAttribs("Text", key);
                } else {
                    id = searchRequestAttribs("Both", key);
                }
                break;
            case ACCOUNT_TYPE:
                id = buttonId == R.id.register_savings_account ? searchRequestAttribs("Savings", key) : searchRequestAttribs("Checking", key);
                break;
        }
        return id;
    }

    /**
     * Looks only at choices under infos whose name equals fieldName and returns the id of the
     * first choice whose name matches, ignoring case, or -1 if none does.
     */
    private int searchRequestAttribs(String selection, String fieldName) {
        int id = -1;
        for (RegistrationInfo info : registrationInfo) {
            if (!fieldName.equalsIgnoreCase(info.getName())) {
                continue;
            }
            for (ListChoice choice : info.getChoiceList()) {
                if (choice.getName().equalsIgnoreCase(selection)) {
                    id = choice.getId();
                    return id;
                }
            }
        }
        return id;
    }

    /**
     * Throws instead of returning a sentinel, so resolving any key the registration info lacks
     * aborts the caller.
     */
    private int getAttributeIdForName(String selection) {
        for (RegistrationInfo info : registrationInfo) {
            if (info.getName().equalsIgnoreCase(selection)) {
                return info.getAttributeId();
            }
        }
        throw new RuntimeException("selection for \"" + selection + "\" not found in attribute list");
    }

    public boolean hasResolvedProfileImage() {
        return resolvedRegistrationItems.containsKey(PROFILE_IMAGE);
    }

    public void setSelectedAddress(GooglePlaceSearchResult searchResult) {
        // Keys are collected first and removed afterwards, because removing from the map while
        // looping over its keySet would throw ConcurrentModificationException.
        List<String> objectsToRemove = new ArrayList<>();
        for (String key : resolvedRegistrationItems.keySet()) {
            ResolvedRegistrationItem item = resolvedRegistrationItems.get(key);
            // Matches on the item's own name rather than on the map key.
            String name = item.getName();
            if (name.equals(RegistrationManager.ADDRESS_1) || name.equals(RegistrationManager.CITY)
                    || name.equals(RegistrationManager.STATE) || name.equals(RegistrationManager.ZIP)
            || name.equals(RegistrationManager.ADDRESS_2)) {
                objectsToRemove.add(key);
            }
        }
        for (String key : objectsToRemove) {
            resolvedRegistrationItems.remove(key);
        }

        resolveTextItem(searchResult.getAddressLine1(), RegistrationManager.ADDRESS_1);
        String city = searchResult.getCity();
        if (city != null) {
            resolveTextItem(city, RegistrationManager.CITY);
        }
        String state = searchResult.getState();
        if (state != null) {
            // The place gives the state as a long name, e.g. "California", and it is stored as a
            // single-choice answer only when a choice of that name exists in the state list; a
            // missing state list makes this loop throw.
            List<ListChoice> states = getInfoList("state");
            for (ListChoice choice : states) {
                if (choice.getName().equalsIgnoreCase(state)) {
                    addResolvedRegistrationItem(
                            new ResolvedSingleListButton(RegistrationManager.STATE, getAttributeIdForName(RegistrationManager.STATE),
                                    choice.getId()), RegistrationManager.STATE);
                    break;
                }
            }
        }
        String zipCode = searchResult.getZipCode();
        if (zipCode != null) {
            resolveTextItem(zipCode, RegistrationManager.ZIP);
        }
    }

}
