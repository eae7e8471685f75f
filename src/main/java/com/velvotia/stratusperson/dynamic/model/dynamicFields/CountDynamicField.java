package com.velvotia.stratusperson.dynamic.model.dynamicFields;

import com.google.gson.JsonObject;

import java.util.List;

import org.parceler.Parcel;

/**
 * A whole-number field, such as a distance, a rating or a duration in minutes. min, max and
 * increment bound the widgets that pick the count.
 */
@Parcel
public class CountDynamicField extends DynamicField {

    int count;
    int min;
    int max;
    int increment;

    public CountDynamicField() {
    }

    public CountDynamicField(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getIncrement() {
        return increment;
    }

    public void setIncrement(int increment) {
        this.increment = increment;
    }

    @Override
    public List<JsonObject> getResolvedValue() {
        List<JsonObject> list = super.getResolvedValue();
        list.get(0).addProperty("value_count", count);
        return list;
    }

    /**
     * Only a positive count is filled; 0, which an empty box stores, is not.
     */
    @Override
    public boolean isFilled() {
        return count > 0;
    }

    @Override
    public void update(JsonObject obj) {
        super.update(obj);
        // The object must carry "value_count".
        count = obj.get("value_count").getAsInt();
    }
}
