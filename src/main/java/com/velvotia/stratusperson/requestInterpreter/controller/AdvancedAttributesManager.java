/*
 * Holds the optional attributes shown on the advanced-options screen and the values resolved for
 * them, keyed by attribute id. Values arrive in three ways. addOptionalResolvedAttributes rebuilds
 * them from ResolvedDataResult objects, putResolvedAttribute sets or clears one, and
 * onActivityResult turns a list-picker result into one. getResultIntent packs the resolved values,
 * converted by the static getResolvedDataResults, into an Intent together with the dynamic fields
 * last handed to reAddAttributes. createResultActivity forwards to the ResultActivityCreator given
 * at construction.
 */
package com.velvotia.stratusperson.requestInterpreter.controller;

import android.app.Activity;
import android.content.Intent;

import com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.model.ListChoice;
import com.velvotia.stratusperson.model.parcel.resolvedDataResults.IntegerResolvedDataResult;
import com.velvotia.stratusperson.model.parcel.resolvedDataResults.MultiChoiceResolvedDataResult;
import com.velvotia.stratusperson.model.parcel.resolvedDataResults.ResolvedDataResult;
import com.velvotia.stratusperson.model.parcel.resolvedDataResults.TextResolvedDataResult;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.MultiListResolvedAttribute;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.ResolvedAttribute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

public class AdvancedAttributesManager implements AttributesManager {

    /**
     * Attributes this manager can resolve. Lookups by id scan this list in order, and the first
     * match wins.
     */
    private List<Attribute> optionalAttributes;
    /**
     * Null until reAddAttributes is called. Whether it is null is one of the two checks
     * getResultIntent makes.
     */
    private List<DynamicField> dynamicFields;
    /**
     * Resolved values keyed by attribute id. The map starts empty, so a fresh manager with no
     * dynamic fields yields a null result intent.
     */
    private HashMap<Integer, ResolvedAttribute> optionalResolvedAttributes;
    /**
     * Receiver that createResultActivity delegates to.
     */
    private AttributeCollectionController.ResultActivityCreator resultActivityCreator;

    public AdvancedAttributesManager(List<Attribute> optionalAttributes, AttributeCollectionController.ResultActivityCreator resultActivityCreator) {
        this.optionalAttributes = optionalAttributes;
        this.resultActivityCreator = resultActivityCreator;
        this.optionalResolvedAttributes = new HashMap<>();
    }

    /**
     * For each result, finds the attribute by id in optionalAttributes and converts the raw data
     * through the static AttributeCollectionController.createResolvedAttribute. It then stores the
     * value under the attribute's id, replacing any earlier value for that id.
     */
    public void addOptionalResolvedAttributes(ArrayList<ResolvedDataResult> resolvedDataResults) {
        for (ResolvedDataResult resolvedDataResult : resolvedDataResults) {
            Attribute attribute = getAttribute(resolvedDataResult.getAttributeId());
            ResolvedAttribute resolvedAttribute = AttributeCollectionController.createResolvedAttribute(attribute, resolvedDataResult.getResolvedData());
            optionalResolvedAttributes.put(attribute.getAttributeId(), resolvedAttribute);
        }
    }

    /**
     * Returns the first optional attribute with that id, or null when none matches.
     */
    private Attribute getAttribute(int attributeId) {
        for (Attribute optionalAttribute : optionalAttributes) {
            if (optionalAttribute.getAttributeId() == attributeId) {
                return optionalAttribute;
            }
        }
        return null;
    }

    @Override
    public void createResultActivity(Intent resultIntent, int resultCode) {
        resultActivityCreator.createResultActivity(resultIntent, resultCode);
    }

    @Override
    public ResolvedAttribute getResolvedAttribute(Integer attributeId) {
        return optionalResolvedAttributes.get(attributeId);
    }

    /**
     * A null value removes the key instead of storing null, so the isEmpty check in
     * getResultIntent counts only entries that hold a value.
     */
    @Override
    public void putResolvedAttribute(Integer attributeId, ResolvedAttribute resolvedAttribute) {
        if (resolvedAttribute == null) {
            optionalResolvedAttributes.remove(attributeId);
        } else {
            optionalResolvedAttributes.put(attributeId, resolvedAttribute);
        }
    }

    /**
     * Results other than RESULT_OK leave state untouched. The returned Intent names its attribute
     * under "attribute_id", which reads as 0 when absent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            int attributeId = data.getIntExtra("attribute_id", 0);
            Attribute currentAttributeAwaitingResult = findOptionalAttribute(attributeId);
            // For a single-list result, the chosen ListChoice is unwrapped with Parceler and
            // wrapped in an anonymous ResolvedAttribute whose only display value is the choice's
            // name.
            if (requestCode == AttributeCollectionController.SINGLE_LIST_REQUEST_CODE) {
                ListChoice newChoice = Parcels.unwrap(data.getParcelableExtra("list_choice"));
                putResolvedAttribute(attributeId, new ResolvedAttribute<ListChoice>(currentAttributeAwaitingResult, newChoice) {
                    @Override
                    public String[] getResolvedDisplayValues() {
                        return new String[] {newChoice.getName()};
                    }
                });
            } else if (requestCode == AttributeCollectionController.MULTI_LIST_REQUEST_CODE) {
                // "list_choices" holds only the picked ids. The loop below rewrites the selected
                // flag on every choice the attribute holds, so choices not picked this time are
                // cleared. For example, with choices 1, 2, 3 and the result [3, 1], the flags
                // become true, false, true, and selectedChoices is [1, 3] in choice-list order,
                // not result order.
                ArrayList<Integer> selectedChoicesIds = data.getIntegerArrayListExtra("list_choices");
                ArrayList<ListChoice> selectedChoices = new ArrayList<>();
                for (ListChoice choice : currentAttributeAwaitingResult.getChoiceList()) {
                    choice.setSelected(idInArrayList(choice.getId(), selectedChoicesIds));
                    if (choice.isSelected()) {
                        selectedChoices.add(choice);
                    }
                }
                putResolvedAttribute(attributeId, new MultiListResolvedAttribute(currentAttributeAwaitingResult, selectedChoices));
            }
        }
    }

    public List<Attribute> getOptionalAttributes() {
        return optionalAttributes;
    }

    private Attribute findOptionalAttribute(int attributeId) {
        for (Attribute optionalAttribute : optionalAttributes) {
            if (optionalAttribute.getAttributeId() == attributeId) {
                return optionalAttribute;
            }
        }
        return null;
    }

    /**
     * Linear membership test that unboxes each element for the == comparison. For example, id 5 in
     * [2, 5] is found on the second element, and an empty list gives false.
     */
    private static boolean idInArrayList(int id, ArrayList<Integer> integerArrayList) {
        boolean found = false;
        for (Integer integer : integerArrayList) {
            if (id == integer) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Returns null when nothing has been resolved and no dynamic fields were handed back, so the
     * caller can tell that no optional value was set. The dynamic fields are the list last passed
     * to reAddAttributes.
     */
    public Intent getResultIntent() {
        Intent resultIntent;
        // Both conditions must hold for a null result. One resolved value, or a non-null dynamic
        // field list (even an empty one), is enough to build an Intent.
        if (optionalResolvedAttributes.isEmpty() && dynamicFields == null) {
            resultIntent = null;
        } else {
            resultIntent = new Intent();
            resultIntent.putExtra("optional_resolved_dynamic_fields", Parcels.wrap(dynamicFields));
            // "optional_resolved_attributes" is the key
            // AttributeCollectionController.onActivityResult unwraps for ADVANCED_OPTIONS.
            resultIntent.putExtra("optional_resolved_attributes", Parcels.wrap(getResolvedDataResults(optionalResolvedAttributes)));
        }
        return resultIntent;
    }

    /**
     * Replaces the stored list rather than merging into it. Passing null makes getResultIntent
     * depend on the resolved values alone.
     */
    public void reAddAttributes(List<DynamicField> dynamicFields) {
        this.dynamicFields = dynamicFields;
    }

    /**
     * Static so AttributeCollectionController can reuse it for its own optional values. Only
     * multi_list, single_list, text and count entries produce a result; any other type is left
     * out. A single_list choice travels as a one-entry choice list. Each map
     * key becomes the result's attribute id. Output order follows HashMap iteration, not
     * insertion.
     */
    public static ArrayList<ResolvedDataResult> getResolvedDataResults(HashMap<Integer, ResolvedAttribute> optionalResolvedAttributes) {
        ArrayList<ResolvedDataResult> resolvedDataResults = new ArrayList<>();
        for (Integer attributeId : optionalResolvedAttributes.keySet()) {
            // The attribute's type, not the map key, chooses the result class.
            Attribute attribute = optionalResolvedAttributes.get(attributeId).getAttribute();
            switch (attribute.getType()) {
                case "multi_list":
                    resolvedDataResults.add(new MultiChoiceResolvedDataResult(attributeId, (ArrayList) optionalResolvedAttributes.get(attributeId).getResolvedData()));
                    break;
                case "single_list":
                    // Wrapping the single choice in a mutable list lets both list types share
                    // MultiChoiceResolvedDataResult.
                    // AttributeCollectionController.createResolvedAttribute reads element 0 back
                    // for single_list.
                    resolvedDataResults.add(new MultiChoiceResolvedDataResult(attributeId, new ArrayList<>(Collections.singletonList((ListChoice) optionalResolvedAttributes.get(attributeId).getResolvedData()))));
                    break;
                case "text":
                    resolvedDataResults.add(new TextResolvedDataResult(attributeId, (String) optionalResolvedAttributes.get(attributeId).getResolvedData()));
                    break;
                case "count":
                    resolvedDataResults.add(new IntegerResolvedDataResult(attributeId, (Integer) optionalResolvedAttributes.get(attributeId).getResolvedData()));
                    break;
            }
        }
        return resolvedDataResults;
    }


}
