/*
 * Serializes a multiple-choice answer by keeping only the choices marked selected and sending
 * their ids as an array under value_multi_list, beside the shared attrib_id and name.
 */
package com.velvotia.stratusperson.model.serverRequest.resolvedValues;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvotia.stratusperson.model.ListChoice;

import java.util.List;

public class ResolvedMultiList extends ResolvedRegistrationItem{
    private List<ListChoice> listChoices;

    public ResolvedMultiList(){

    }

    public ResolvedMultiList(List<ListChoice> listChoices, int attribId, String name) {
        super(attribId, name);
        this.listChoices = listChoices;
    }

    @Override
    public JsonElement getAsJson() {
        JsonObject jsonObject = getBaseJsonObject();
        JsonArray multiList = new JsonArray();
        // Unselected choices are skipped, so choice 3 selected and choice 5 not selected give
        // [{"choice_id":3}]; an empty or all-unselected list still writes an empty array.
        for (ListChoice listChoice : listChoices){
            if (listChoice.isSelected()) {
                JsonObject selectedChoice = new JsonObject();
                selectedChoice.addProperty("choice_id", listChoice.getId());
                multiList.add(selectedChoice);
            }
        }
        jsonObject.add("value_multi_list", multiList);
        return jsonObject;
    }
}
