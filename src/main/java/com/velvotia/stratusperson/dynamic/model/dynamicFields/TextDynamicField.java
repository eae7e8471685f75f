/*
 * Models a free-text field whose value is held in text. getResolvedValue adds it as value_text to
 * the base JSON, update reads that key back, and isFilled requires non-empty text.
 */
package com.velvotia.stratusperson.dynamic.model.dynamicFields;

import com.google.gson.JsonObject;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class TextDynamicField extends DynamicField {

    String text;

    public TextDynamicField() {
    }

    public TextDynamicField(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public List<JsonObject> getResolvedValue() {
        List<JsonObject> list = super.getResolvedValue();
        JsonObject jsonObject = list.get(0);
        jsonObject.addProperty("value_text", text);
        return list;
    }

    @Override
    public boolean isFilled() {
        // isEmpty does not trim, so an empty string is not filled but a single space is.
        return text != null && !text.isEmpty();
    }

    @Override
    public void update(JsonObject obj) {
        super.update(obj);
        // Replaces text with the value under value_text after the base update has run.
        text = obj.get("value_text").getAsString();
    }
}
