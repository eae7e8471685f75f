/*
 * Models a field where one choice is picked from a list, storing the pick as a selected flag on
 * each ListChoice in choiceList. The setSelection methods clear every flag and set the matches.
 * getResolvedValue adds the id of the first selected choice, or -1, as value_single_list to the
 * base JSON. update restores the flags from that same key, and isFilled reports whether any choice
 * is selected.
 */
package com.velvotia.stratusperson.dynamic.model.dynamicFields;

import com.google.gson.JsonObject;
import com.velvotia.stratusperson.model.ListChoice;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class SingleListDynamicField extends DynamicField {
    /**
     * Package-private, so the parcel wrapper in this package assigns it directly.
     */
    List<ListChoice> choiceList;

    public SingleListDynamicField(){}

    public SingleListDynamicField(List<ListChoice> choiceList){
        this.choiceList = choiceList;
    }

    public List<ListChoice> getChoiceList(){
        return choiceList;
    }


    /**
     * Every entry whose name equals selectionName ends up selected. If names repeat, more than one
     * can be selected; if nothing matches, none is.
     */
    public void setSelection(String selectionName){
        for(ListChoice listChoice : choiceList){
            listChoice.setSelected(false);
            if(listChoice.getName().equals(selectionName)){
                listChoice.setSelected(true);
            }
        }
    }

    public void setSelection(int selectionId){
        for(ListChoice listChoice : choiceList){
            listChoice.setSelected(false);
            if(listChoice.getId() == selectionId){
                listChoice.setSelected(true);
            }
        }
    }

    @Override
    public List<JsonObject> getResolvedValue() {
        List<JsonObject> list = super.getResolvedValue();
        JsonObject jsonObject = list.get(0);
        // Stays -1 when no choice is selected. The loop stops at the first selected entry.
        int valueSingleList = -1;

        for(ListChoice listChoice : choiceList){
            if(listChoice.isSelected()){
                valueSingleList = listChoice.getId();
                break;
            }
        }
        jsonObject.addProperty("value_single_list", valueSingleList);

        return list;
    }

    @Override
    public boolean isFilled() {
        for(ListChoice listChoice : choiceList){
            if(listChoice.isSelected()){
                return true;
            }
        }

        return false;
    }

    @Override
    public void update(JsonObject obj) {
        super.update(obj);
        // Every choice whose id differs from selectedId is cleared, so the stored value fully
        // replaces the previous selection.
        int selectedId = obj.get("value_single_list").getAsInt();

        for(ListChoice choice : choiceList){
            choice.setSelected(choice.getId() == selectedId);
        }
    }
}
