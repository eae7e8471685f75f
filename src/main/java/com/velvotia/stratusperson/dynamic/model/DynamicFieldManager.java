/*
 * Turns a list of DynamicField models into widget views and keeps both lists. Widgets are built
 * only once a DynamicFieldFragment is attached, which happens when that fragment is given this
 * manager. Each field is matched to a widget factory by its type string, or by class for images,
 * and nested child fields are expanded in place after their parent. The editFields flag chooses
 * between editable and read-only widgets. Activity results go out to each widget that expects
 * them, and updateField pushes a JSON object into the matching field.
 */
package com.velvotia.stratusperson.dynamic.model;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.velvotia.stratusperson.dynamic.fragment.DynamicFieldFragment;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.CountDynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.ImageDynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.MultiListDynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.MultipleDynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.SingleListDynamicField;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.TextDynamicField;
import com.velvotia.stratusperson.dynamic.view.DynamicMultiListWidget;
import com.velvotia.stratusperson.dynamic.view.DynamicTextWidget;
import com.velvotia.stratusperson.dynamic.view.DynamicWidgetView;
import com.velvotia.stratusperson.dynamic.view.editable.DynamicCountEditWidget;
import com.velvotia.stratusperson.dynamic.view.editable.DynamicCountRatingWidget;
import com.velvotia.stratusperson.dynamic.view.editable.DynamicCountTimeWidget;
import com.velvotia.stratusperson.dynamic.view.editable.DynamicEditableTextWidget;
import com.velvotia.stratusperson.dynamic.view.editable.DynamicSingleListWidget;
import com.velvotia.stratusperson.dynamic.view.editable.DynamicUploadImageWidget;
import com.velvotia.stratusperson.dynamic.view.multiInstance.MultiInstanceWidget;

import java.util.ArrayList;
import java.util.List;

public class DynamicFieldManager {

    private List<DynamicField> dynamicFields;
    private Context context;
    /**
     * Defaults to editable; only the three-argument constructor changes it, and it does so after
     * the two-argument constructor has run.
     */
    private boolean editFields = true;

    private List<DynamicWidgetView> dynamicWidgets;

    private DynamicFieldFragment dynamicFieldFragment;

    public DynamicFieldManager(Context context, List<DynamicField> dynamicFields) {
        this.context = context;
        this.dynamicFields = dynamicFields;
        // The returned array is discarded here; fieldIsFiltered calls filterDynamicFields again
        // for each field while widgets are built.
        filterDynamicFields();
    }

    public DynamicFieldManager(Context context, List<DynamicField> dynamicFields, boolean edit) {
        this(context, dynamicFields);
        this.editFields = edit;
    }

    /**
     * Widgets need the fragment reference, so the widget list stays null until this is called;
     * getDynamicWidgets and onActivityResult both read that list.
     */
    public void setDynamicFieldFragment(DynamicFieldFragment dynamicFieldFragment) {
        this.dynamicFieldFragment = dynamicFieldFragment;
        createDynamicWidgets();
    }

    protected void createDynamicWidgets() {
        // A fresh list on each call, so calling this again rebuilds the widgets rather than adding
        // to them; the recursive overload only appends.
        dynamicWidgets = new ArrayList<>();
        createDynamicWidgets(dynamicFields);
    }

    private void createDynamicWidgets(List<DynamicField> fields) {
        for (DynamicField dynamicField : fields) {

            // A filtered field is skipped before the child recursion below, so its children are
            // dropped too.
            if (fieldIsFiltered(dynamicField)) {
                continue;
            }

            // Type strings compare ignoring case, so "TEXT" and "text" both make a text widget. A
            // field that matches no branch adds no widget but still has its children expanded.
            if (dynamicField.getType().equalsIgnoreCase("multi_list")) {
                DynamicMultiListWidget multiListWidget = createMultiListWidget((MultiListDynamicField) dynamicField);
                multiListWidget.setDynamicFieldFragment(dynamicFieldFragment);
                dynamicWidgets.add(multiListWidget);
            } else if (dynamicField.getType().equalsIgnoreCase("single_list")) {
                DynamicSingleListWidget singleListWidget = createSingleListWidget((SingleListDynamicField) dynamicField);
                singleListWidget.setDynamicFieldFragment(dynamicFieldFragment);
                dynamicWidgets.add(singleListWidget);
            } else if (dynamicField.getType().equalsIgnoreCase("text")) {
                dynamicWidgets.add(createTextWidget((TextDynamicField) dynamicField));
            } else if (dynamicField.getType().equalsIgnoreCase("count")) {
                // A count widget type that createCountWidget does not know adds no widget.
                DynamicWidgetView countWidget = createCountWidget((CountDynamicField) dynamicField);
                if (countWidget != null) {
                    dynamicWidgets.add(countWidget);
                }
            } else if (dynamicField instanceof ImageDynamicField) {
                DynamicUploadImageWidget uploadWidget = new DynamicUploadImageWidget(context, (ImageDynamicField) dynamicField, editFields);
                uploadWidget.setDynamicFieldFragment(dynamicFieldFragment);
                dynamicWidgets.add(uploadWidget);
            } else if (dynamicField.getType().equalsIgnoreCase("multiple")) {
                MultiInstanceWidget multiInstanceWidget = createMultiInstanceWidget((MultipleDynamicField) dynamicField);
                dynamicWidgets.add(multiInstanceWidget);
            }

            // Children are added right after their parent, giving a depth-first order; a parent P
            // with children C1 and C2 yields the list P, C1, C2.
            if (dynamicField.getChildFields() != null) {
                createDynamicWidgets(dynamicField.getChildFields());
            }
        }
    }

    /**
     * Names returned here are left out of the widgets, and null, as here, keeps every field.
     * Subclasses can override it to return names.
     */
    public String[] filterDynamicFields() {
        return null;
    }

    private boolean fieldIsFiltered(DynamicField dynamicField) {
        String[] filteredFields = filterDynamicFields();
        if (filteredFields != null) {
            for (String fieldName : filteredFields) {
                // Matching here ignores case, unlike the exact name test in updateField.
                if (fieldName.equalsIgnoreCase(dynamicField.getName())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public List<DynamicWidgetView> getDynamicWidgets() {
        return dynamicWidgets;
    }

    protected MultiInstanceWidget createMultiInstanceWidget(MultipleDynamicField multipleDynamicField) {
        return new MultiInstanceWidget(context, multipleDynamicField, editFields, dynamicFieldFragment);
    }

    protected DynamicMultiListWidget createMultiListWidget(MultiListDynamicField multiListDynamicField) {
        return new DynamicMultiListWidget(context, multiListDynamicField, editFields);
    }

    protected DynamicSingleListWidget createSingleListWidget(SingleListDynamicField singleListDynamicField) {
        return new DynamicSingleListWidget(context, singleListDynamicField, editFields);
    }

    protected DynamicWidgetView createTextWidget(TextDynamicField textDynamicField) {
        // Edit mode gets an input widget; read-only mode gets a plain text widget showing the
        // field's current text.
        if (editFields) {
            return new DynamicEditableTextWidget(context, textDynamicField, editFields);
        } else {
            return new DynamicTextWidget(context, textDynamicField, editFields, textDynamicField.getText());
        }
    }

    protected DynamicWidgetView createCountWidget(CountDynamicField countDynamicField) {
        if (editFields) {
            // In edit mode, widget type 30 or the name service_total_time gives the time widget.
            // Otherwise type 10 gives the edit widget and type 19 the rating widget. Example: type
            // 19 named service_total_time still yields the time widget, while type 12 with any
            // other name falls through to null.
            if (countDynamicField.getWidgetType() != 30 && !countDynamicField.getName().equals("service_total_time")) {
                if (countDynamicField.getWidgetType() == 10) {
                    return new DynamicCountEditWidget(context, countDynamicField, editFields);
                } else if (countDynamicField.getWidgetType() == 19) {
                    return new DynamicCountRatingWidget(context, countDynamicField, editFields);
                }
            } else {
                return new DynamicCountTimeWidget(context, countDynamicField, editFields);
            }
        } else {
            // Read-only counts are shown as text, so a count of 3 becomes "3".
            return new DynamicTextWidget(context, countDynamicField, editFields, String.valueOf(countDynamicField.getCount()));
        }
        return null;
    }

    /**
     * Each widget that takes activity results gets every result, child widgets included since they
     * sit in the same flat list; telling results apart is left to the widgets.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (DynamicWidgetView dynamicWidget : dynamicWidgets) {
            if (dynamicWidget instanceof ActivityResultExpecting) {
                ((ActivityResultExpecting) dynamicWidget).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public List<DynamicField> getDynamicFields() {
        return dynamicFields;
    }

    /**
     * Looks for the field whose name equals the JSON "name" member exactly and updates only the
     * first match. Only the top-level list is searched. A JSON object without a "name" member
     * makes get return null, so the getAsString call on it throws.
     */
    public void updateField(JsonObject field) {
        for (DynamicField dynamicField : dynamicFields) {
            if (field.get("name").getAsString().equals(dynamicField.getName())) {
                dynamicField.update(field);
                break;
            }
        }
    }

}
