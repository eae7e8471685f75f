package com.velvotia.stratusperson.dynamic.model.dynamicFields;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * One server-defined form field. The subclasses add the value; this base holds the attribute's
 * description. Fields are package-private so the same-package Parcelable wrappers can read and
 * assign them. childFields stays private and the wrappers reach it by name through
 * InjectionUtil, so it must keep that name.
 */
@Parcel
public class DynamicField {

    int attributeId;
    boolean readOnly;
    private List<DynamicField> childFields;
    String displayName;
    int instanceCount;
    boolean display;
    String name;
    String type;
    int widgetType;
    boolean required;
    int maxLength;
    int order;

    public DynamicField() {
    }

    public int getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(int attributeId) {
        this.attributeId = attributeId;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public List<DynamicField> getChildFields() {
        return childFields;
    }

    public void setChildFields(List<DynamicField> childFields) {
        this.childFields = childFields;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getInstanceCount() {
        return instanceCount;
    }

    public void setInstanceCount(int instanceCount) {
        this.instanceCount = instanceCount;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * A new mutable list holding one new object with "attrib_id" and "name". Subclasses add their
     * value_* key to that first object.
     */
    public List<JsonObject> getResolvedValue() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("attrib_id", attributeId);
        jsonObject.addProperty("name", name);
        List<JsonObject> list = new ArrayList<>();
        list.add(jsonObject);
        return list;
    }

    /**
     * The base field holds no value, so it is never filled.
     */
    public boolean isFilled() {
        return false;
    }

    /**
     * Takes a value from an object of the getResolvedValue shape. The base field has no value to
     * take; subclasses call this first and then read their own value_* key.
     */
    public void update(JsonObject obj) {
    }
}
