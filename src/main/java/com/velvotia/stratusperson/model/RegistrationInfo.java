/*
 * Describes one registration form field: its labels, type and widget type, whether it is shown and
 * required, an attribute id, instance and default counts, default text, maximum length, display
 * order and, for list fields, its choices. It has getters only. The fields are package-private so
 * the Parcelable wrapper in this package can fill them.
 */
package com.velvotia.stratusperson.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RegistrationInfo {

    String displayName;

    boolean display;

    String type;

    int widgetType;

    boolean required;

    /**
     * Gson reads this field from the JSON key attrib_id instead of attributeId.
     */
    @SerializedName("attrib_id")
    int attributeId;

    int instanceCount;

    String name;

    /**
     * May be null; the Parcelable wrapper keeps null and empty lists distinct.
     */
    List<ListChoice> choiceList;

    String defaultText;

    int maxLength;

    int order;

    int defaultCount;

    public RegistrationInfo() {

    }

    public String getName() {
        return name;
    }

    public List<ListChoice> getChoiceList() {
        return choiceList;
    }

    public String getType() {
        return type;
    }

    public int getAttributeId() {
        return attributeId;
    }

    public int getOrder() {
        return order;
    }

    public int getWidgetType() {
        return widgetType;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getDefaultCount() {
        return defaultCount;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public boolean isRequired() {
        return required;
    }

    public int getInstanceCount() {

        return instanceCount;
    }
}
