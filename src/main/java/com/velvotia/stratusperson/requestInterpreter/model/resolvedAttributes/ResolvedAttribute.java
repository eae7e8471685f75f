/*
 * Base for a value resolved for one attribute. Subclasses give display strings and extend the base
 * JSON, which carries attrib_id and name, with their own value_* field.
 */
package com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes;

import android.util.Log;

import com.google.gson.JsonObject;
import com.velvotia.stratusperson.model.Attribute;

public abstract class ResolvedAttribute<T> {
    protected T resolvedData;
    protected Attribute attribute;

    public ResolvedAttribute(Attribute attribute, T resolvedData) {
        this.resolvedData = resolvedData;
        this.attribute = attribute;
    }

    public abstract String[] getResolvedDisplayValues();

    public T getResolvedData() {
        return resolvedData;
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public void setResolvedData(T resolvedData) {
        this.resolvedData = resolvedData;
    }

    protected JsonObject getBaseJsonObject() {
        JsonObject jsonObject = new JsonObject();
        // A null attribute is logged and an empty object is returned, and subclasses still add
        // their value field to it.
        if (attribute != null){
            jsonObject.addProperty("attrib_id", attribute.getAttributeId());
            jsonObject.addProperty("name", attribute.getName());
        } else {
            Log.e("ResolvedAttribute", "attribute is null");
        }
        return jsonObject;
    }

    /**
     * Defaults to the base fields; subclasses either call this or getBaseJsonObject directly,
     * which gives the same result here.
     */
    public JsonObject getAttributeJsonValue() {
        return getBaseJsonObject();
    }

}
