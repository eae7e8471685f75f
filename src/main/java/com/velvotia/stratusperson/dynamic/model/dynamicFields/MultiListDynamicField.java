/*
 * A multi-select list field. It holds ListChoice entries, marks them selected from a set of ids or
 * from a JSON update, reports whether any is selected, and adds the selected ids to the JSON value
 * built by the base DynamicField. choiceList is package-visible so the matching Parcelable wrapper
 * can read and write it directly.
 */
package com.velvotia.stratusperson.dynamic.model.dynamicFields;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvotia.stratusperson.model.ListChoice;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MultiListDynamicField extends DynamicField{

    List<ListChoice> choiceList;

    public MultiListDynamicField(List<ListChoice> choiceList){
        this.choiceList = choiceList;
    }

    public MultiListDynamicField() {

    }

    public List<ListChoice> getChoiceList(){
        return this.choiceList;
    }

    /**
     * Every choice is cleared before matching, so ids missing from selectedIds leave it
     * unselected; ids [2, 5] over choices 1, 2, 3 select only 2.
     */
    public void setListChoices(ArrayList<Integer> selectedIds){
        for(ListChoice listChoice : choiceList){
            listChoice.setSelected(false);
            for(Integer selectedId : selectedIds){
                if(selectedId == listChoice.getId()){
                    listChoice.setSelected(true);
                    break;
                }
            }
        }
    }

    @Override
    public List<JsonObject> getResolvedValue(){
        JsonObject object = super.getResolvedValue().get(0);
        JsonArray multiListChoices = new JsonArray();
        for(ListChoice listChoice : choiceList){
            if(listChoice.isSelected()){
                JsonObject choiceId = new JsonObject();
                choiceId.addProperty("choice_id", listChoice.getId());
                multiListChoices.add(choiceId);
            }
        }
        object.add("value_multi_list", multiListChoices);
        List<JsonObject> objectList = new ArrayList<>();
        objectList.add(object);
        return objectList;
    }

    @Override
    public boolean isFilled() {
        // Returns true at the first selected choice; an empty list gives false.
        for(ListChoice listChoice : choiceList){
            if(listChoice.isSelected()){
                return true;
            }
        }
        return false;
    }

    @Override
    public void update(JsonObject object){
        // Applies the base fields first, then replaces the whole selection with the choice_id
        // entries in value_multi_list.
        super.update(object);
        JsonArray newSelectedChoiceArray = object.getAsJsonArray("value_multi_list");
        for(ListChoice listChoice : choiceList){
            listChoice.setSelected(false);
            for(int i = 0; i < newSelectedChoiceArray.size(); i++){
                JsonObject selectedChoiceObject = newSelectedChoiceArray.get(i).getAsJsonObject();
                if(selectedChoiceObject.get("choice_id").getAsInt() == listChoice.getId()){
                    listChoice.setSelected(true);
                    break;
                }
            }
        }
    }
}
