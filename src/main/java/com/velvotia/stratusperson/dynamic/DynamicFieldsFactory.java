/*
 * Turns server field descriptions into DynamicField form fields and deep-copies such fields. Each
 * builder walks registration info, profile info or action attributes, skips names in its own
 * exclusion list, and picks a DynamicField subclass from the "type" string. It copies shared
 * metadata through a helper and drops unknown types. The profile and attribute builders recurse
 * into child attributes and wrap any field whose instance count is not 1 in a
 * MultipleDynamicField; only the registration builder sorts its result by order. copyDynamicField
 * rebuilds a field's structure and metadata type by type, recursing into wrapped originals and
 * children.
 */
package com.velvotia.stratusperson.dynamic;

import com.velvotia.stratusperson.dynamic.model.dynamicFields.CountDynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.ImageDynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.MultiListDynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.MultipleDynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.SingleListDynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.TextDynamicField;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.model.ListChoice;
import com.velvotia.stratusperson.model.RegistrationInfo;
import com.velvotia.stratusperson.model.response.ProfileInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DynamicFieldsFactory {
    /**
     * Registration entries with these names are skipped by createFromRegInfo and never become
     * dynamic fields.
     */
    private static final String[] NON_DYNAMIC_NAMES = new String[]{
        "profile_picture", "city", "username", "first_name", "last_name",
        "gender", "mobile_phone", "email_address", "pref_contact", "business_name", "address_line_1",
        "address_line_2", "state", "zip_code",  "dd_acct_type", "dd_acct_number", "dd_route_number"
    };

    /**
     * Used by createFromProfileInfo; it holds the same 17 names as NON_DYNAMIC_NAMES.
     */
    private static final String[] NON_DYNAMIC_PROFILE_NAMES = new String[]{
            "profile_picture", "city", "username", "first_name", "last_name",
            "gender", "mobile_phone", "email_address", "pref_contact", "business_name", "address_line_1",
            "address_line_2", "state", "zip_code", "dd_acct_type", "dd_acct_number", "dd_route_number"
    };

    /**
     * Attributes with these names are left out of the service request fields, child attributes
     * included, since the builder recurses with the same list.
     */
    private static final String[] REQUESTER_JOB_DETAILS_NON_DYNAMIC_NAMES = new String[] {
            "from_language","max_eta", "location", "on_demand_wait_time",
            "to_language", "duration"
    };

    /**
     * Attributes with this name are left out of the review fields at every nesting level.
     */
    private static final String[] PROVIDER_REVIEW_NON_DYNAMIC_NAMES = new String[] {
            "service_issues"
    };

    /**
     * Maps each registration entry to one field. Excluded names and types other than text,
     * single_list, multi_list and count yield nothing, and instance counts are copied but never
     * produce a MultipleDynamicField wrapper. Child attributes are not read here, and an empty
     * input gives an empty list.
     */
    public static List<DynamicField> createFromRegInfo(List<RegistrationInfo> regInfoList) {
        List<DynamicField> dynamicFields = new ArrayList<>();

        for (RegistrationInfo regInfo : regInfoList) {
            if (Arrays.asList(NON_DYNAMIC_NAMES).contains(regInfo.getName())) {
                continue;
            }

            DynamicField dynamicField;
            // A null type string makes this switch throw a NullPointerException, as switching on a
            // null String does in Java.
            switch (regInfo.getType()) {
                case "text":
                    dynamicField = new TextDynamicField(regInfo.getDefaultText());
                    addRegInfoToDynamicField(regInfo, dynamicField);
                    dynamicFields.add(dynamicField);
                    break;

                case "single_list":
                    dynamicField = new SingleListDynamicField(regInfo.getChoiceList());
                    addRegInfoToDynamicField(regInfo, dynamicField);
                    dynamicFields.add(dynamicField);
                    break;

                case "multi_list":
                    dynamicField = new MultiListDynamicField(regInfo.getChoiceList());
                    addRegInfoToDynamicField(regInfo, dynamicField);
                    dynamicFields.add(dynamicField);
                    break;

                case "count":
                    dynamicField = new CountDynamicField(regInfo.getDefaultCount());
                    addRegInfoToDynamicField(regInfo, dynamicField);
                    dynamicFields.add(dynamicField);
                    break;

                // An unknown type skips the rest of the loop body; nothing follows the switch, so
                // this has the same effect as break.
                default:
                    // Unhandled field, continue processing
                    continue;
            }
        }

        sortDynamicFields(dynamicFields);
        return dynamicFields;
    }

    /**
     * Copies the registration metadata, including the required flag, onto a newly built field; it
     * sets no child fields.
     */
    private static void addRegInfoToDynamicField(RegistrationInfo regInfo,
                                                 DynamicField insertInto) {
        insertInto.setAttributeId(regInfo.getAttributeId());
        insertInto.setDisplayName(regInfo.getDisplayName());
        insertInto.setName(regInfo.getName());
        insertInto.setOrder(regInfo.getOrder());
        insertInto.setType(regInfo.getType());
        insertInto.setWidgetType(regInfo.getWidgetType());
        insertInto.setMaxLength(regInfo.getMaxLength());
        insertInto.setRequired(regInfo.isRequired());
        insertInto.setInstanceCount(regInfo.getInstanceCount());
    }

    private static void sortDynamicFields(List<DynamicField> dynamicFields) {
        Collections.sort(dynamicFields, new DynamicFieldComparator());
    }

    private static class DynamicFieldComparator implements Comparator<DynamicField> {

        @Override
        public int compare(DynamicField lhs, DynamicField rhs) {
            // Sorts ascending by order, so orders 3, 1, 2 come out as 1, 2, 3; Collections.sort is
            // stable, so fields with equal order keep their input order.
            return Integer.valueOf(lhs.getOrder()).compareTo(rhs.getOrder());
        }
    }

    /**
     * Builds profile fields from the stored data of each entry. Unlike createFromRegInfo, the
     * result is not sorted, and each field's children come from its child attributes through
     * addProfileInfoToDynamicField.
     */
    @SuppressWarnings("ConstantConditions")
    public static List<DynamicField> createFromProfileInfo(List<ProfileInfo> profileInfos) {
        List<DynamicField> fields = new ArrayList<>();
        for (ProfileInfo info : profileInfos) {
            DynamicField dynamicField = null;
            // Profile fields whose names are in this list leave dynamicField null, and the
            // instance count check below skips them.
            if (Arrays.asList(NON_DYNAMIC_PROFILE_NAMES).contains(info.getName())) {
                // Do not dynamic-ise fields that are not dynamic
            } else {
                switch (info.getType()) {
                    case "text":
                        String text = "";
                        // A JSON null value gives an empty text; any other value is read with
                        // getAsString.
                        if (!info.getData().isJsonNull()) {
                            text = info.getData().getAsString();
                        }
                        dynamicField = new TextDynamicField(text);
                        addProfileInfoToDynamicField(info, dynamicField);
                        fields.add(dynamicField);
                        break;

                    case "single_list":
                        // List fields are built from the choice list only; the entry's data is not
                        // consulted.
                        dynamicField = new SingleListDynamicField(info.getChoiceList());
                        addProfileInfoToDynamicField(info, dynamicField);
                        fields.add(dynamicField);
                        break;

                    case "multi_list":
                        dynamicField = new MultiListDynamicField(info.getChoiceList());
                        addProfileInfoToDynamicField(info, dynamicField);
                        fields.add(dynamicField);
                        break;

                    case "count":
                        int defaultCount = 0;
                        // A JSON null gives a count of 0; otherwise the data is read as an int, so
                        // a stored 4 is passed to the field as 4.
                        if (!info.getData().isJsonNull()) {
                            defaultCount = info.getData().getAsInt();
                        }
                        dynamicField = new CountDynamicField(defaultCount);
                        addProfileInfoToDynamicField(info, dynamicField);
                        fields.add(dynamicField);
                        break;

                    default:
                        // Unhandled field, continue processing
                }
            }
            // An instance count of 0 or 2 both take this path; only exactly 1 keeps the bare
            // field. The bare field was the last one added, so the wrapper takes its place at the
            // end of the list.
            if (dynamicField != null && info.getInstanceCount() != 1) {
                // Instance count is not 1, so the field is wrapped in a multiple field
                fields.remove(dynamicField);
                // The wrapper holds the inner field, which already carries its child fields, so
                // the children sit inside the wrapped original.
                fields.add(new MultipleDynamicField(dynamicField));
            }
        }
        return fields;
    }

    /**
     * Copies profile metadata and, when child attributes exist, builds them with
     * createFromProfileInfo. Nested profile entries therefore pass through the same exclusion
     * list, type mapping and wrapping rules at every depth.
     */
    private static void addProfileInfoToDynamicField(ProfileInfo info,
                                                     DynamicField insertInto) {
        insertInto.setAttributeId(info.getAttributeId());
        insertInto.setDisplayName(info.getDisplayName());
        insertInto.setName(info.getName());
        insertInto.setOrder(info.getOrder());
        insertInto.setType(info.getType());
        insertInto.setWidgetType(info.getWidgetType());
        insertInto.setMaxLength(info.getMaxLength());
        insertInto.setInstanceCount(info.getInstanceCount());

        if (info.getChildAttribs() != null) {
            List<DynamicField> childFields = DynamicFieldsFactory
                    .createFromProfileInfo(info.getChildAttribs());
            insertInto.setChildFields(childFields);
        }
    }

    /**
     * Builds the fields shown for a service request from action attributes and their current
     * values. An attribute needs a non-null name and display name and must not be in the
     * job-details list. Text, image and count fields start from the stored value rather than a
     * default, and the result is not sorted.
     */
    public static List<DynamicField> createFromActionAttributesForServiceRequest(
            List<Attribute> actionAttributes) {
        List<DynamicField> dynamicFields = new ArrayList<>();
        List<String> jobDetailsOnlyNames = Arrays.asList(REQUESTER_JOB_DETAILS_NON_DYNAMIC_NAMES);

        for (Attribute attribute : actionAttributes) {

            DynamicField dynamicField = null;
            // An empty display name passes this test; the review builder rejects it.
            if ( ! jobDetailsOnlyNames.contains(attribute.getName()) && attribute.getName() != null && attribute.getDisplayName() != null) {
                switch (attribute.getType()) {
                    case "text":
                        String answerText = attribute.getValueText();
                        dynamicField = new TextDynamicField(answerText);
                        addAttributeInfoToDynamicField(attribute, dynamicField);
                        dynamicFields.add(dynamicField);
                        break;

                    case "single_list":
                        // determine if the data is in the choices already, if not, then create
                        // the choices based off the value returned from the request
                        if (attribute.getValueList() == null && attribute.getChoiceList() != null) {
                            dynamicField = new SingleListDynamicField(attribute.getChoiceList());
                        } else {
                            // When both the value list and the choice list are null, the field is
                            // built with a null list.
                            dynamicField = new SingleListDynamicField(attribute.getValueList());
                        }
                        addAttributeInfoToDynamicField(attribute, dynamicField);
                        dynamicFields.add(dynamicField);
                        break;

                    case "multi_list":
                        // Multi-list fields here are built from the value list only, never from
                        // the choice list.
                        dynamicField = new MultiListDynamicField(attribute.getValueList());
                        addAttributeInfoToDynamicField(attribute, dynamicField);
                        dynamicFields.add(dynamicField);
                        break;

                    case "image":
                        dynamicField = new ImageDynamicField(attribute.getValueText());
                        addAttributeInfoToDynamicField(attribute, dynamicField);
                        dynamicFields.add(dynamicField);
                        break;

                    case "count":
                        // The stored count value becomes the field's count; min, max and increment
                        // are filled in by addAttributeInfoToDynamicField.
                        int defaultCount = attribute.getValueCount();
                        dynamicField = new CountDynamicField(defaultCount);
                        addAttributeInfoToDynamicField(attribute, dynamicField);
                        dynamicFields.add(dynamicField);
                        break;

                    default:
                        // Unhandled field, continue processing
                }
            }
            // A parent that was filtered out or had an unhandled type made no field, so it gets
            // neither children nor a multiple wrapper.
            if (dynamicField != null && attribute.getChildAttribs() != null) {
                // Children are built with this same method, so they follow the job-details
                // exclusion and the null checks. They are attached before any wrapping below, so
                // they end up inside the MultipleDynamicField.
                List<DynamicField> childFields = createFromActionAttributesForServiceRequest(
                        attribute.getChildAttribs());
                dynamicField.setChildFields(childFields);
            }
            if (dynamicField != null && attribute.getInstanceCount() != 1) {
                // Instance count is not 1, so the field is wrapped in a multiple field
                dynamicFields.remove(dynamicField);
                dynamicFields.add(new MultipleDynamicField(dynamicField));
            }
        }
        return dynamicFields;
    }

    /**
     * Display is always copied; read-only and required are copied only when type flags are
     * present, otherwise the field keeps whatever its constructor set.
     */
    private static void addAttributeInfoToDynamicField(Attribute attribute,
                                                       DynamicField dynamicField) {

        dynamicField.setType(attribute.getType());
        dynamicField.setAttributeId(attribute.getAttributeId());
        dynamicField.setMaxLength(attribute.getMaxLength());
        dynamicField.setOrder(attribute.getOrder());
        dynamicField.setWidgetType(attribute.getWidgetType());
        dynamicField.setDisplayName(attribute.getDisplayName());
        dynamicField.setName(attribute.getName());
        dynamicField.setDisplay(attribute.isDisplay());
        dynamicField.setInstanceCount(attribute.getInstanceCount());
        if (attribute.getTypeFlags() != null) {
            dynamicField.setDisplay(attribute.isDisplay());
            dynamicField.setReadOnly(attribute.isReadOnly());
            dynamicField.setRequired(attribute.isRequired());
        }

        // Only count fields get the extra bounds; the other subclasses take none of them.
        if (dynamicField instanceof CountDynamicField) {
            // flesh out these extra fields for count types
            CountDynamicField countDynamicField = (CountDynamicField) dynamicField;
            countDynamicField.setMax(attribute.getMaxAmount());
            countDynamicField.setMin(attribute.getMinAmount());
            countDynamicField.setIncrement(attribute.getIncAmount());
        }
    }

    /**
     * Builds review fields with the same flow as the service request builder. It also rejects
     * empty display names, builds both list types from the choice list instead of the stored
     * values, and uses the review exclusion list.
     */
    public static List<DynamicField> createFromActionAttributesForRequesterReview(
            List<Attribute> actionAttributes) {
        List<DynamicField> dynamicFields = new ArrayList<>();
        List<String> reviewNonDynamicNames = Arrays.asList(PROVIDER_REVIEW_NON_DYNAMIC_NAMES);

        for (Attribute attribute : actionAttributes) {

            DynamicField dynamicField = null;
            if ( ! reviewNonDynamicNames.contains(attribute.getName()) && attribute.getName() != null &&
                    attribute.getDisplayName() != null && !attribute.getDisplayName().isEmpty()) {
                switch (attribute.getType()) {
                    case "text":
                        String answerText = attribute.getValueText();
                        dynamicField = new TextDynamicField(answerText);
                        addAttributeInfoToDynamicField(attribute, dynamicField);
                        dynamicFields.add(dynamicField);
                        break;

                    case "single_list":
                        // Choices come from the choice list even when the attribute holds values,
                        // unlike the service request path.
                        dynamicField = new SingleListDynamicField(attribute.getChoiceList());
                        addAttributeInfoToDynamicField(attribute, dynamicField);
                        dynamicFields.add(dynamicField);
                        break;

                    case "multi_list":
                        dynamicField = new MultiListDynamicField(attribute.getChoiceList());
                        addAttributeInfoToDynamicField(attribute, dynamicField);
                        dynamicFields.add(dynamicField);
                        break;

                    case "image":
                        dynamicField = new ImageDynamicField(attribute.getValueText());
                        addAttributeInfoToDynamicField(attribute, dynamicField);
                        dynamicFields.add(dynamicField);
                        break;

                    case "count":
                        int defaultCount = attribute.getValueCount();
                        dynamicField = new CountDynamicField(defaultCount);
                        addAttributeInfoToDynamicField(attribute, dynamicField);
                        dynamicFields.add(dynamicField);
                        break;

                    default:
                        // Unhandled field, continue processing
                }
            }
            // As in the service request path, a parent that made no field gets neither children
            // nor a multiple wrapper.
            if (dynamicField != null && attribute.getChildAttribs() != null) {
                // Recursion uses the review rules, so children with an empty display name or the
                // excluded name are dropped too.
                List<DynamicField> childFields = createFromActionAttributesForRequesterReview(
                        attribute.getChildAttribs());
                dynamicField.setChildFields(childFields);
            }
            if (dynamicField != null && attribute.getInstanceCount() != 1) {
                // Instance count is not 1, so the field is wrapped in a multiple field
                dynamicFields.remove(dynamicField);
                dynamicFields.add(new MultipleDynamicField(dynamicField));
            }
        }
        return dynamicFields;
    }

    // Because the data is stored in the dynamic field as a reference there is a little bit of
    // magic needed to copy the data in the dynamic field
    public static DynamicField copyDynamicField(DynamicField inField) {

        // Produces a new field with the same type, metadata, choices and child structure. Text and
        // image fields are created with their no-argument constructors, and count fields copy only
        // max, min and increment from the source.
        DynamicField newField = null;
        // The switch covers text, single_list, multi_list, image, count and multiple; for any
        // other type newField stays null.
        switch (inField.getType()) {
            case "text":
                newField = new TextDynamicField();
                break;

            case "single_list":
                // Choice lists are rebuilt through copyChoiceList, so the copy shares no
                // ListChoice objects with the source.
                newField = new SingleListDynamicField(
                        copyChoiceList(((SingleListDynamicField) inField).getChoiceList()));
                break;

            case "multi_list":
                newField = new MultiListDynamicField(
                        copyChoiceList(((MultiListDynamicField) inField).getChoiceList()));
                break;

            case "image":
                newField = new ImageDynamicField();
                break;

            case "count":
                CountDynamicField inCountField = (CountDynamicField) inField;
                CountDynamicField newCount = new CountDynamicField();

                newCount.setMax(inCountField.getMax());
                newCount.setMin(inCountField.getMin());
                newCount.setIncrement(inCountField.getIncrement());
                newField = newCount;
                break;

            case "multiple":
                MultipleDynamicField multipleField = (MultipleDynamicField) inField;
                // The wrapped original is copied recursively first, so a multiple field holding a
                // list field gets its own new choice list.
                DynamicField original = copyDynamicField(multipleField.getOriginal());
                newField = new MultipleDynamicField(original);
                break;
        }

        // Shared metadata is copied after construction and overwrites anything the constructor
        // set, including the type.
        copyDynamicFieldData(inField, newField);

        // Children are copied one by one through this same method; a source without children
        // leaves the copy's child list as its constructor set it.
        if (inField.getChildFields() != null) {
            List<DynamicField> newChildFields = new ArrayList<>();
            for (DynamicField childField : inField.getChildFields()) {
                DynamicField newChildField = copyDynamicField(childField);
                newChildFields.add(newChildField);
            }
            newField.setChildFields(newChildFields);
        }

        return newField;
    }

    /**
     * Builds new ListChoice objects from each id and name and passes false as the third argument
     * whatever the source held; an empty input gives an empty list.
     */
    public static List<ListChoice> copyChoiceList(List<ListChoice> inChoices) {

        List<ListChoice> newChoices = new ArrayList<ListChoice>();

        for (int i = 0; i < inChoices.size(); i++) {
            newChoices.add(new ListChoice(inChoices.get(i).getId(),
                inChoices.get(i).getName(),
                false));
        }

        return newChoices;
    }

    /**
     * Copies eleven shared metadata properties from inField to outField; type-specific data such
     * as choices or count bounds is not touched here.
     */
    public static void copyDynamicFieldData(DynamicField inField, DynamicField outField) {

        outField.setType(inField.getType());
        outField.setAttributeId(inField.getAttributeId());
        outField.setDisplayName(inField.getDisplayName());
        outField.setDisplay(inField.isDisplay());
        outField.setInstanceCount(inField.getInstanceCount());
        outField.setMaxLength(inField.getMaxLength());
        outField.setName(inField.getName());
        outField.setOrder(inField.getOrder());
        outField.setReadOnly(inField.isReadOnly());
        outField.setRequired(inField.isRequired());
        outField.setWidgetType(inField.getWidgetType());

    }
}
