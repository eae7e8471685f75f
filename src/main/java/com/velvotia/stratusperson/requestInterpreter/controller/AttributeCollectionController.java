/*
 * Collects the values of a service request's attributes and turns them into a
 * ServiceRequestSubmission. buildAttributeData keeps service-request attributes, sorts the
 * displayed ones into required and optional lists, and seeds resolvedAttributes through
 * createResolvedAttribute. Because the "location" and "place" starting values read targetLocation
 * and targetAddress, initLocationData has to run before buildAttributeData. Values then change
 * through putResolvedAttribute, addResolvedAttribute, setWhenAttribute and onActivityResult, which
 * handles picker screens and the advanced-options screen. createServiceRequestSubmission finally
 * reads the whole map: the "when" entry sets the type, and every other non-null JSON value is
 * added, except date_time for Now requests and max_eta for Scheduled ones.
 */
package com.velvotia.stratusperson.requestInterpreter.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;

import com.google.gson.JsonObject;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField;
import com.velvotia.stratusperson.model.ActionAttributes;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.model.ListChoice;
import com.velvotia.stratusperson.model.MeetingPlace;
import com.velvotia.stratusperson.model.StratusLocation;
import com.velvotia.stratusperson.model.TypeFlags;
import com.velvotia.stratusperson.model.parcel.resolvedDataResults.ResolvedDataResult;
import com.velvotia.stratusperson.model.serverRequest.ServiceRequestSubmission;
import com.velvotia.stratusperson.model.targetLocation.AddressTargetLocation;
import com.velvotia.stratusperson.model.targetLocation.StratusTargetLocation;
import com.velvotia.stratusperson.model.targetLocation.TargetLocation;
import com.velvotia.stratusperson.requestInterpreter.AttributeFragmentFactory;
import com.velvotia.stratusperson.requestInterpreter.RequiredDataFragment;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.AddressResolvedAttribute;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.CountResolvedAttribute;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.DateTimeResolvedAttribute;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.MeetingPlaceResolvedAttribute;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.MultiListResolvedAttribute;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.ResolvedAttribute;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.SingleListResolvedAttribute;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.StratusLocationResolvedAttribute;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.TextResolvedAttribute;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

public class AttributeCollectionController implements AttributesManager {

    /**
     * Map key of the "when" entry.
     */
    public static final int WHEN_ATTRIBUTE_ID = -1;
    /**
     * Request codes that onActivityResult switches on. The location, place and single-list pickers
     * return their value under "list_choice". MULTI_LIST_REQUEST_CODE is handled by
     * AdvancedAttributesManager; this class's onActivityResult has no branch for it.
     */
    public static final int LOCATION_REQUEST_CODE = 1057;
    public static final int PLACE_REQUEST_CODE = 1058;
    public static final int SINGLE_LIST_REQUEST_CODE = 1056;
    public static final int MULTI_LIST_REQUEST_CODE = 1060;
    public static final int ADVANCED_OPTIONS = 1059;
    private List<Attribute> optionalAttributes;
    private List<Attribute> requiredAttributes;
    public List<DynamicField> optionalDynamicFields ;
    private List<StratusLocation> locations;
    /**
     * Set by initLocationData only when the intent has no "target_location". It supplies the
     * location starting value while targetLocation is null.
     */
    private android.location.Address targetAddress;

    /**
     * One map for required, optional, hidden and "when" values, keyed by attribute id.
     */
    private HashMap<Integer, ResolvedAttribute> resolvedAttributes;
    private Context context;
    /**
     * Null until setResultActivityCreator is called. createResultActivity delegates to it.
     */
    private ResultActivityCreator resultActivityCreator;

    private StratusLocation targetLocation;

    public AttributeCollectionController(Context context) {
        this.context = context;
        requiredAttributes = new ArrayList<>();
        optionalAttributes = new ArrayList<>();
        resolvedAttributes = new HashMap<>();

    }

    public Context getContext() {
        return context;
    }

    public interface ResultActivityCreator {
        void createResultActivity(Intent resultIntent, int resultCode);
    }


    /**
     * Only REALM_SERVICE_REQUEST attributes are kept. Displayed ones go to a required or optional
     * list and get a starting value only when hasDefault is true. Hidden ones are never listed but
     * always get a value, so they still reach the submission. Calling this twice appends
     * duplicates to the lists, while map entries are simply overwritten.
     */
    public void buildAttributeData(List<Attribute> systemAttributes) {
        for (Attribute attribute : systemAttributes) {
            if (attribute.getRealm() == ActionAttributes.REALM_SERVICE_REQUEST && attribute.getTypeFlags().shouldDisplay()) {
                if (attribute.isRequired()) {
                    requiredAttributes.add(attribute);
                    if (attribute.hasDefault()) {
                        resolvedAttributes.put(attribute.getAttributeId(), createResolvedAttribute(attribute));
                    }
                } else {
                    optionalAttributes.add(attribute);
                    if (attribute.hasDefault()) {
                        resolvedAttributes.put(attribute.getAttributeId(), createResolvedAttribute(attribute));
                    }
                }
            } else if (attribute.getRealm() == ActionAttributes.REALM_SERVICE_REQUEST && !attribute.getTypeFlags().shouldDisplay()) {
                resolvedAttributes.put(attribute.getAttributeId(), createResolvedAttribute(attribute));
            }
        }
    }

    /**
     * "locations" is always read. "target_location" takes priority over "target_address", so this
     * call sets at most one of targetLocation and targetAddress.
     */
    public void initLocationData(Intent intent) {
        locations = Parcels.unwrap(intent.getParcelableExtra("locations"));
        if (intent.getExtras().containsKey("target_location")) {
            targetLocation = Parcels.unwrap(intent.getParcelableExtra("target_location"));
        } else if (intent.getExtras().containsKey("target_address")) {
            targetAddress = intent.getParcelableExtra("target_address");
        }
    }

    public void setResultActivityCreator(ResultActivityCreator resultActivityCreator) {
        this.resultActivityCreator = resultActivityCreator;
    }

    @Override
    public void createResultActivity(Intent resultIntent, int resultCode) {
        resultActivityCreator.createResultActivity(resultIntent, resultCode);
    }

    @Override
    public ResolvedAttribute getResolvedAttribute(Integer attributeId) {
        return resolvedAttributes.get(attributeId);
    }

    @Override
    public void putResolvedAttribute(Integer attributeId, ResolvedAttribute resolvedAttribute) {
        // Unlike AdvancedAttributesManager, this stores a null value rather than removing the key.
        resolvedAttributes.put(attributeId, resolvedAttribute);
    }



    /**
     * Each id is resolved against the optional list first and then the required list, and the
     * value is stored under the result's own id.
     */
    private void addAdvancedResolvedDataResults(ArrayList<ResolvedDataResult> resolvedDataResults) {
        for (ResolvedDataResult resolvedDataResult : resolvedDataResults) {
            Attribute attribute = getAttributeFromId(resolvedDataResult.getAttributeId());
            ResolvedAttribute resolvedAttribute = createResolvedAttribute(attribute, resolvedDataResult.getResolvedData());
            resolvedAttributes.put(resolvedDataResult.getAttributeId(), resolvedAttribute);
        }
    }

    /**
     * Searches optional attributes before required ones and returns null when neither list holds
     * the id.
     */
    private Attribute getAttributeFromId(int attributeId) {
        for (Attribute optionalAttribute : optionalAttributes) {
            if (optionalAttribute.getAttributeId() == attributeId) {
                return optionalAttribute;
            }
        }
        for (Attribute requiredAttribute : requiredAttributes) {
            if (requiredAttribute.getAttributeId() == attributeId) {
                return requiredAttribute;
            }
        }
        return null;
    }

    /**
     * Filters the map to displayed, non-required entries and then uses the shared static
     * converter, so only multi_list, single_list, text and count values appear.
     */
    public ArrayList<ResolvedDataResult> getOptionalResolvedData() {
        return AdvancedAttributesManager.getResolvedDataResults(getOptionalResolvedAttributes());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            // The advanced-options screen returns a ResolvedDataResult list that is merged into
            // the map, overwriting entries with the same ids.
            if (requestCode == ADVANCED_OPTIONS) {
                ArrayList<ResolvedDataResult> resolvedDataResults = Parcels.unwrap(data.getParcelableExtra("optional_resolved_attributes"));
                addAdvancedResolvedDataResults(resolvedDataResults);
            } else {
                int attributeId = data.getIntExtra("attribute_id", 0);
                // The attribute is read from the entry already in the map, so the id returned by
                // the picker must already have a resolved value, such as one seeded by
                // buildAttributeData.
                Attribute currentAttributeAwaitingResult = resolvedAttributes.get(attributeId).getAttribute();
                if (requestCode == SINGLE_LIST_REQUEST_CODE) {
                    ListChoice newChoice = Parcels.unwrap(data.getParcelableExtra("list_choice"));
                    putResolvedAttribute(attributeId, new SingleListResolvedAttribute(currentAttributeAwaitingResult, newChoice));
                } else if (requestCode == PLACE_REQUEST_CODE) {
                    com.velvotia.stratusperson.model.MeetingPlace meetingPlace = Parcels.unwrap(data.getParcelableExtra("list_choice"));
                    putResolvedAttribute(attributeId, new MeetingPlaceResolvedAttribute(currentAttributeAwaitingResult, meetingPlace));
                } else if (requestCode == LOCATION_REQUEST_CODE) {
                    StratusLocation stratusLocation = Parcels.unwrap(data.getParcelableExtra("list_choice"));
                    putResolvedAttribute(attributeId, new StratusLocationResolvedAttribute(currentAttributeAwaitingResult, stratusLocation));
                    setTargetLocation(stratusLocation);
                    resetPlaceAttribute();
                }
            }
        }
    }

    public void onAttributeResolved(ResolvedAttribute resolvedAttribute) {

    }

    /**
     * Returns the id of the ListChoice stored under WHEN_ATTRIBUTE_ID, or 0 when there is no
     * "when" entry.
     */
    public int getWhenType() {
        ListChoice whenChoice = null;
        ResolvedAttribute resolvedWhenAttribute;
        if (resolvedAttributes.get(WHEN_ATTRIBUTE_ID) != null) {
            resolvedWhenAttribute = resolvedAttributes.get(WHEN_ATTRIBUTE_ID);
            if (resolvedWhenAttribute != null) {
                whenChoice = (ListChoice) resolvedWhenAttribute.getResolvedData();
                return whenChoice.getId();
            }
        }
        return 0;
    }

    /**
     * TypeFlags.NOW gets the label "Now", and any other id is labelled "Scheduled". The method
     * replaces the data on the existing "when" entry, so that entry must already be in the map.
     */
    public void setWhenAttribute(int choiceId) {
        String name;
        if (choiceId == TypeFlags.NOW) {
            name = "Now";
        } else {
            name = "Scheduled";
        }
        ListChoice whenChoice = new ListChoice(choiceId, name, true);
        ResolvedAttribute<ListChoice> resolvedAttribute = resolvedAttributes.get(WHEN_ATTRIBUTE_ID);
        resolvedAttribute.setResolvedData(whenChoice);
    }

    public void resetPlaceAttribute() {
        // Putting a new value under a key that is already present is not a structural change, so
        // the put inside this loop over values() leaves the iteration intact.
        for (ResolvedAttribute resolvedAttribute : resolvedAttributes.values()) {
            if (resolvedAttribute.getAttribute().getType().equals("place")) {
                resolvedAttributes.put(resolvedAttribute.getAttribute().getAttributeId(),
                        new TextResolvedAttribute(resolvedAttribute.getAttribute(), "Choose"));
            }
        }
    }

    public void addResolvedAttribute(ResolvedAttribute resolvedAttribute) {
        resolvedAttributes.put(resolvedAttribute.getAttribute().getAttributeId(), resolvedAttribute);
    }

    /**
     * Builds one fragment per required attribute without a default, in list order. Attributes for
     * which the factory returns null are skipped.
     */
    public List<RequiredDataFragment> getRequiredNoDefaultFragments() {
        List<RequiredDataFragment> fragments = new ArrayList<>();
        for (Attribute requiredAttribute : requiredAttributes) {
            if (!requiredAttribute.hasDefault()) {
                RequiredDataFragment requiredDataFragment = AttributeFragmentFactory.createFragmentFromAttribute(requiredAttribute);
                if (requiredDataFragment != null) {
                    fragments.add(requiredDataFragment);
                }
            }
        }
        return fragments;
    }

    public HashMap<Integer, ResolvedAttribute> getResolvedAttributes() {
        return resolvedAttributes;
    }

    public StratusLocation getTargetLocation() {
        return targetLocation;
    }

    public android.location.Address getTargetAddress() {
        return targetAddress;
    }

    public List<StratusLocation> getLocations() {
        return locations;
    }

    public void setTargetLocation(StratusLocation targetLocation) {
        this.targetLocation = targetLocation;
    }

    public boolean locationIsStratusLocation() {
        return targetLocation != null;
    }

    public List<Attribute> getRequiredAttributes() {
        return requiredAttributes;
    }

    public List<Attribute> getOptionalAttributes() {
        return optionalAttributes;
    }

    /**
     * Builds a new map on each call and leaves out required and hidden attributes. Keys are taken
     * from each attribute's id rather than from the source map key.
     */
    public HashMap<Integer, ResolvedAttribute> getOptionalResolvedAttributes() {
        ResolvedAttribute resolvedAttribute;
        HashMap<Integer, ResolvedAttribute> optionalResolvedAttributes = new HashMap<>();
        for (Integer key : resolvedAttributes.keySet()) {
            resolvedAttribute = resolvedAttributes.get(key);
            if (!resolvedAttribute.getAttribute().isRequired()
                    && resolvedAttribute.getAttribute().getTypeFlags().shouldDisplay()) {
                optionalResolvedAttributes.put(resolvedAttribute.getAttribute().getAttributeId(), resolvedAttribute);
            }
        }
        return optionalResolvedAttributes;
    }

    /**
     * All three getters below look the entry up by attribute name, case-insensitively.
     */
    public long getScheduledTime() {
        ResolvedAttribute<Calendar> resolvedDate = findSpecificResolvedAttribute("date_time");
        Calendar calendar = resolvedDate.getResolvedData();
        return calendar.getTimeInMillis();
    }

    public ListChoice getLanguage() {
        ResolvedAttribute<ListChoice> resolvedLanguage = findSpecificResolvedAttribute("to_language");
        return resolvedLanguage.getResolvedData();
    }

    public Object getLocation() {
        ResolvedAttribute resolvedLocation = findSpecificResolvedAttribute("location");
        return resolvedLocation.getResolvedData();
    }

    /**
     * Because the match ignores case, "Location" and "location" find the same entry. The first
     * match in HashMap iteration order wins, and the method returns null when no entry matches.
     */
    private ResolvedAttribute findSpecificResolvedAttribute(String name) {
        for (ResolvedAttribute attribute : resolvedAttributes.values()) {
            if (attribute.getAttribute().getName().equalsIgnoreCase(name)) {
                return attribute;
            }
        }
        return null;
    }

    /**
     * An Address value gives an AddressTargetLocation. Otherwise the location data is read as a
     * StratusLocation and paired with the place entry's data only when that data is a
     * MeetingPlace. A "Choose" or "NA" text value leaves meetingPlace null.
     */
    public TargetLocation createResolvedTargetLocation() {
        ResolvedAttribute resolvedAttribute = findSpecificResolvedAttribute("Location");
        TargetLocation targetLocation;
        if (resolvedAttribute.getResolvedData() instanceof Address) {
            targetLocation = new AddressTargetLocation((Address) resolvedAttribute.getResolvedData());
        } else {
            MeetingPlace meetingPlace = null;
            ResolvedAttribute meetingPlaceResolvedAttribute = findSpecificResolvedAttribute("Place");
            ResolvedAttribute<StratusLocation> locationResolvedAttribute = findSpecificResolvedAttribute("Location");
            if (meetingPlaceResolvedAttribute.getResolvedData() instanceof MeetingPlace) {
                meetingPlace = (MeetingPlace) meetingPlaceResolvedAttribute.getResolvedData();
            }
            targetLocation = new StratusTargetLocation(locationResolvedAttribute.getResolvedData(), meetingPlace);
        }
        return targetLocation;
    }

    /**
     * Builds a starting value from the attribute alone, with no returned data.
     */
    public ResolvedAttribute createResolvedAttribute(Attribute currentAttribute) {
        ResolvedAttribute resolvedAttribute;
        switch (currentAttribute.getType()) {
            case "single_list":
                ListChoice defaultChoice = null;
                // The first choice flagged selected becomes the default, and the default stays
                // null when no choice is flagged.
                for (ListChoice choice : currentAttribute.getChoiceList()) {
                        if (choice.isSelected()) {
                            defaultChoice = choice;
                            break;
                        }
                    }
                resolvedAttribute = new SingleListResolvedAttribute(currentAttribute, defaultChoice);
                break;
            case "location":
                // Chooses between targetLocation and targetAddress, so initLocationData must
                // already have run.
                resolvedAttribute = locationIsStratusLocation() ? new StratusLocationResolvedAttribute(currentAttribute, getTargetLocation()) : new AddressResolvedAttribute(currentAttribute, getTargetAddress());
                break;
            case "place":
                // Shows "Choose" when a Stratus location is known and a place can be picked for
                // it, and "NA" for a plain address.
                resolvedAttribute = locationIsStratusLocation() ? new TextResolvedAttribute(currentAttribute, "Choose") : new TextResolvedAttribute(currentAttribute, "NA");
                break;
            case "date_time":
                resolvedAttribute = DateTimeResolvedAttribute.getDateTimeResolvedAttribute(currentAttribute);
                break;
            case "count":
                resolvedAttribute = new CountResolvedAttribute(currentAttribute, currentAttribute.getDefaultCount());
                break;
            case "text":
                resolvedAttribute = new TextResolvedAttribute(currentAttribute, currentAttribute.getDefaultText());
                break;
            default:
                // Fallback for any other type: null data, placeholder display text, and a null
                // JSON value, so createServiceRequestSubmission leaves the entry out.
                resolvedAttribute = new ResolvedAttribute(currentAttribute, null) {
                    @Override
                    public String[] getResolvedDisplayValues() {
                        return new String[] {"null resolved data"};
                    }

                    @Override
                    public JsonObject getAttributeJsonValue() {
                        return null;
                    }
                };
                break;
        }
        return resolvedAttribute;
    }

    /**
     * Wraps data returned from another screen. Only multi_list, single_list (its one-entry choice
     * list), count and text are built; every other type gives null.
     */
    public static ResolvedAttribute createResolvedAttribute(Attribute currentAttribute, Object resolvedData) {
        ResolvedAttribute resolvedAttribute;
        switch (currentAttribute.getType()) {
            case "multi_list":
                resolvedAttribute = new MultiListResolvedAttribute(currentAttribute, (ArrayList<ListChoice>) resolvedData);
                break;
            case "single_list":
                resolvedAttribute = new SingleListResolvedAttribute(currentAttribute, ((ArrayList<ListChoice>) resolvedData).get(0));
                break;
            case "count":
                resolvedAttribute = new CountResolvedAttribute(currentAttribute, (Integer) resolvedData);
                break;
            case "text":
                resolvedAttribute = new TextResolvedAttribute(currentAttribute, (String) resolvedData);
                break;
            default:
                resolvedAttribute = null;
                break;
        }
        return resolvedAttribute;
    }

    public ServiceRequestSubmission createServiceRequestSubmission() {
        ServiceRequestSubmission serviceRequestSubmission = new ServiceRequestSubmission();
        // The "when" entry must exist. Its ListChoice id decides which time attribute is dropped
        // below.
        int whenType = ((ListChoice) resolvedAttributes.get(WHEN_ATTRIBUTE_ID).getResolvedData()).getId();
        for (ResolvedAttribute attribute : resolvedAttributes.values()) {
            // The "when" entry sets the request type instead of contributing a JSON value.
            if (attribute.getAttribute().getName().equalsIgnoreCase("when")) {
                serviceRequestSubmission.setType(((ListChoice) attribute.getResolvedData()).getId());
            } else {
                JsonObject attributeJsonValue = attribute.getAttributeJsonValue();
                if (attributeJsonValue != null) {
                    // With a Now request, date_time is skipped and max_eta kept. With a Scheduled
                    // request, max_eta is skipped and date_time kept. Any other id keeps both.
                    if (!(whenType == TypeFlags.NOW) || !(attribute.getAttribute().getName().equalsIgnoreCase("date_time"))) {
                        if (!(whenType == TypeFlags.SCHEDULED) || !(attribute.getAttribute().getName().equalsIgnoreCase("max_eta"))) {
                            serviceRequestSubmission.addResolvedAttribute(attributeJsonValue);
                        }
                    }
                }
            }
        }
        return serviceRequestSubmission;
    }

}
