/*
 * Groups repeated instances of one DynamicField under a single field of type "multiple", whose
 * resolved value joins the JSON objects of every instance in list order. The field-taking
 * constructor seeds the list with the original.
 */
package com.velvotia.stratusperson.dynamic.model.dynamicFields;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MultipleDynamicField extends DynamicField {
    private List<DynamicField> fields;
    private DynamicField original;
    /**
     * Hides DynamicField's own instanceCount; the overridden getter and setter read and write only
     * this copy.
     */
    private int instanceCount;

    public MultipleDynamicField(){}

    public MultipleDynamicField(DynamicField field){
        original = field;
        fields = new ArrayList<>();
        fields.add(original);
    }

    @Override
    public void setInstanceCount(int instanceCount) {
        this.instanceCount = instanceCount;
    }

    @Override
    public int getInstanceCount() {
        return instanceCount;
    }

    @Override
    public String getType() {
        return "multiple";
    }

    @Override
    public List<JsonObject> getResolvedValue() {
        List<JsonObject> objs = new ArrayList<>();
        for(DynamicField field : fields)
            objs.addAll(field.getResolvedValue());
        return objs;
    }

    /**
     * Reports the field as filled whatever its instances hold.
     */
    @Override
    public boolean isFilled() {
        return true;
    }

    @Override
    public void update(JsonObject field) {
        super.update(field);
    }

    public List<DynamicField> getFields() {
        return fields;
    }

    public DynamicField getOriginal() {
        return original;
    }
}
