/*
 * Detects whether a dynamic profile field was edited. saveInitialFields records the resolved JSON
 * values of the fields before editing, and fieldChanged later finds the stored value by
 * "attrib_id" and compares it with the field's current resolved value. Which comparison runs
 * depends on the value key the stored object carries: "value_text", "value_count",
 * "value_single_list" or "value_multi_list". Multi-choice lists are compared by their "choice_id"
 * values.
 */
package com.velvotia.stratusperson.provider.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField;

import java.util.ArrayList;
import java.util.List;

public class EditProfileDynamicFieldController {

    /**
     * Only saveInitialFields adds to this list, and nothing clears it. Calling that method again
     * appends a second snapshot, and lookups return the first object with a matching id.
     */
    private List<JsonObject> initialResolvedFields = new ArrayList<>();

    public void saveInitialFields(List<DynamicField> dynamicFields) {
        for(DynamicField dynamicField : dynamicFields) {
            initialResolvedFields.addAll(dynamicField.getResolvedValue());
        }
    }

    private JsonObject findInitialResolvedField(int attribId) {
       for(JsonObject resolvedField : initialResolvedFields) {
           if(resolvedField.get("attrib_id").getAsInt() == attribId) {
               return resolvedField;
           }
       }
       // A null result means no initial value was saved for this id, which fieldChanged reports as
       // a change.
       return null;
    }

    /**
     * Returns true when no initial value exists for the attribute id, when the field now resolves
     * to more than one object, or when the compared value differs.
     */
    public boolean fieldChanged(DynamicField dynamicField) {
        JsonObject initialResolvedField = findInitialResolvedField(dynamicField.getAttributeId());
        return !resolvedJsonsAreEqual(initialResolvedField, dynamicField.getResolvedValue());
    }

    private static boolean resolvedJsonsAreEqual(JsonObject initial, List<JsonObject> jsonObjects) {
        boolean result = true;

        // A current list of more than one object counts as a change even if its values match.
        if(initial == null || jsonObjects.size() > 1) {
            result = false;
        } else {
            JsonObject jsonObject = jsonObjects.get(0);

            // The key present in the initial object picks the comparison, and the current object
            // is read under the same key. For example, an initial "value_count" of 3 against a
            // current one of 3 stays equal.
            if(initial.has("value_text")) {
                result = initial.get("value_text").getAsString().equals(jsonObject.get("value_text").getAsString());
            } else if(initial.has("value_count")) {
                if(initial.get("value_count").getAsInt() != jsonObject.get("value_count").getAsInt()) {
                    result = false;
                }
            } else if(initial.has("value_single_list")) {
                if(initial.get("value_single_list").getAsInt() != jsonObject.get("value_single_list").getAsInt()) {
                    result = false;
                }
            } else if(initial.has("value_multi_list")) {
                result = checkMultiChoiceFieldsEqual(initial, jsonObject);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * checks if all the choice ids for the current field match the choice ids selected in the initial field
     * if the sizes are different there is no need to continue checking - the fields are not equal
     */
    private static boolean checkMultiChoiceFieldsEqual(JsonObject initial, JsonObject jsonObject) {
        boolean result = false;

        if((initial.has("value_multi_list") && jsonObject.has("value_multi_list"))
                ||(!initial.has("value_multi_list") && !jsonObject.has("value_multi_list"))){
            JsonArray valueMultiListInitial = initial.getAsJsonArray("value_multi_list");
            JsonArray valueMultiListNew = jsonObject.getAsJsonArray("value_multi_list");
            if(valueMultiListInitial.size() == valueMultiListNew.size()) {
                // Each initial choice id must appear somewhere in the new list, and order is
                // ignored. For example, initial ids [2, 5] match new ids [5, 2], while [2, 5]
                // against [2, 7] returns false as soon as 5 is not found.
                for(int i = 0; i < valueMultiListInitial.size(); i++) {
                    int initialChoiceId = valueMultiListInitial.get(i).getAsJsonObject().get("choice_id").getAsInt();
                    boolean initialChoiceIdFound = false;
                    for(int j = 0; j < valueMultiListNew.size(); j++) {
                        int newChoiceId = valueMultiListNew.get(j).getAsJsonObject().get("choice_id").getAsInt();
                        if(initialChoiceId == newChoiceId) {
                            initialChoiceIdFound = true;
                            break;
                        }
                    }
                    if(!initialChoiceIdFound) {
                        return false;
                    }
                }
                result = true;
            }
        }
        return result;
    }
}
