/*
 * Describes one profile attribute as the server sends it: its id, type, display and validation
 * flags, its current value as raw JSON, an optional list of choices and nested child attributes.
 * Gson fills most fields and callers only read them. The data and instanceCount fields can be set
 * afterwards. The two choice methods change the selected flag on the ListChoice objects held in
 * choiceList, so anyone else holding that list sees the change.
 */
package com.velvotia.stratusperson.model.response;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.velvotia.stratusperson.model.ListChoice;

import java.util.List;

public class ProfileInfo {

    String name;
    int order;
    int maxLength;
    /**
     * The value is kept as a plain JsonElement so that it can hold any JSON shape, and setData
     * replaces it.
     */
    JsonElement data;

    @SerializedName("attrib_id")
    int attributeId;
    String type;

    List<ListChoice> choiceList;
    List<ProfileInfo> childAttribs;

    String displayName;
    int widgetType;

    boolean required;
    boolean readOnly;
    boolean display;

    private int instanceCount;


    public boolean isReadOnly() {
        return readOnly;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return name;
    }

    public boolean isRequired() {
        return required;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getAttributeId() {
        return attributeId;
    }

    public String getType() {
        return type;
    }

    public boolean isDisplay() {
        return display;
    }

    public JsonElement getData() {
        return data;
    }

    public List<ListChoice> getChoiceList() {
        return choiceList;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public int getOrder() {
        return order;
    }

    public int getWidgetType() {
        return widgetType;
    }

    /**
     * Unselects every choice in the list. If choiceList is null, for example because the JSON had
     * no choice list, this throws NullPointerException.
     */
    public void clearSelectedChoices() {
        for(int i = 0; i < choiceList.size(); i++) {
            choiceList.get(i).setSelected(false);
        }
    }

    /**
     * Treats the list as a single selection: each choice whose name equals the argument exactly,
     * with case counted, is selected and every other choice is cleared. With choices A, B and C
     * and the argument "B", only B ends up selected. If no name matches, all choices end up
     * cleared, and if two choices share the name, both are selected.
     */
    public void setSelectedChoice(String name) {
        for(int i = 0; i < choiceList.size(); i++) {
            if(choiceList.get(i).getName().equals(name)) {
                choiceList.get(i).setSelected(true);
            }
            else {
                choiceList.get(i).setSelected(false);
            }
        }
    }

    public List<ProfileInfo> getChildAttribs() {
        return childAttribs;
    }

    public int getInstanceCount() {
        return instanceCount;
    }

    public void setInstanceCount(int instanceCount) {
        this.instanceCount = instanceCount;
    }
}
