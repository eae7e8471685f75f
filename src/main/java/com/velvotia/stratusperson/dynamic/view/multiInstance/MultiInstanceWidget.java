/*
 * Shows the sub-fields of a multiple dynamic field as a vertical stack of widgets and lets the
 * user add or remove copies of fields that may repeat. initWidgets walks the field tree depth
 * first through createDynamicWidgets, which picks a widget type for each field through overridable
 * factory methods and skips names returned by filterDynamicFields. A widget whose field allows
 * more than one instance goes inside a WidgetWrapper, and that wrapper's swipe buttons call back
 * into addInstance and deleteInstance. Those two methods keep the model's field list, the flat
 * widget list and the layout's children in step. Activity results go to the child widget that is
 * the static lastClickedView.
 */
package com.velvotia.stratusperson.dynamic.view.multiInstance;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.dynamic.DynamicFieldsFactory;
import com.velvotia.stratusperson.dynamic.fragment.DynamicFieldFragment;
import com.velvotia.stratusperson.dynamic.model.ActivityResultExpecting;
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

import java.util.ArrayList;
import java.util.List;

public class MultiInstanceWidget extends DynamicWidgetView<MultipleDynamicField> implements ActivityResultExpecting {
    /**
     * Static, so one value is shared by every MultiInstanceWidget; onActivityResult compares child
     * widgets to it by identity.
     */
    public static View lastClickedView = null;
    private LinearLayout widgetsLinear;
    /**
     * Flat, depth-first list of every child widget created, wrapped or not, with the widgets for
     * nested child fields right after their parent's widget.
     */
    private List<DynamicWidgetView> dynamicWidgets;
    /**
     * Holds only the wrappers, in the order they were added; the last one is the wrapper whose
     * swipe buttons get set up.
     */
    private List<WidgetWrapper> createdWidgetWrappers;
    /**
     * The editable flag, kept so that every factory method can pass it on to the widgets it
     * builds.
     */
    private boolean editFields;

    public MultiInstanceWidget(Context context, MultipleDynamicField dynamicField, boolean editable, DynamicFieldFragment dynamicFieldFragment) {
        super(context, dynamicField, editable);
        this.editFields = editable;
        // The fragment must be set before initWidgets, because createDynamicWidgets hands it to
        // list, image and nested widgets.
        setDynamicFieldFragment(dynamicFieldFragment);
        // initWidgets fills widgetsLinear, which createView assigns, so the view has to exist by
        // this point.
        initWidgets();
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.multi_instance_widget, null);
        widgetsLinear = (LinearLayout) view.findViewById(R.id.multi_widgets_linear);
        widgetsLinear.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Each layout change of the stack, such as an added or removed instance, scrolls
                // the fragment's scroll view toward y 10000. ScrollView clamps that to its bottom
                // when the content is shorter.
                dynamicFieldFragment.getScrollView().smoothScrollTo(0, 10000);
            }
        });
        return view;
    }

    private void initWidgets() {
        // Starts from an empty layout and fresh lists, so no widget is added twice.
        widgetsLinear.removeAllViews();
        this.dynamicWidgets = new ArrayList<>();
        createdWidgetWrappers = new ArrayList<>();
        createDynamicWidgets(getDynamicField().getFields());
        WidgetWrapper lastItem = null;
        // i counts every widget, wrapped or not, so a wrapper's index is its widget's position in
        // dynamicWidgets. With field A (one instance) and field B (three instances), A is added
        // directly and B's wrapper gets index 1.
        int i = 0;
        for (DynamicWidgetView dynamicWidget : dynamicWidgets) {
            if (dynamicWidget.getDynamicField().getInstanceCount() > 1) {
                WidgetWrapper widgetWrapper = new WidgetWrapper(getContext(), dynamicWidget, this, i);
                lastItem = widgetWrapper;
                createdWidgetWrappers.add(widgetWrapper);
                widgetsLinear.addView(widgetWrapper);
            } else {
                widgetsLinear.addView(dynamicWidget);
            }
            i++;
        }
        widgetsLinear.invalidate();
        // Only the last wrapper gets its swipe buttons set up. When it is the only wrapper, its
        // delete button is hidden, so the single instance can be copied but not removed.
        if (lastItem != null) {
            lastItem.initSwipeLayout();
            if (createdWidgetWrappers.size() == 1) {
                lastItem.showOnlyAdd();
            }
        }
    }

    /**
     * Type names are matched ignoring case, while image fields are picked by class, between the
     * count and multiple checks. A field that matches no branch adds no widget, and a filtered
     * field skips its child fields as well.
     */
    private void createDynamicWidgets(List<DynamicField> dynamicFields) {
        for (DynamicField dynamicField : dynamicFields) {
            if (!fieldIsFiltered(dynamicField)) {
                if (dynamicField.getType().equalsIgnoreCase("multi_list")) {
                    DynamicMultiListWidget dynamicMultiListWidget = createMultiListWidget((MultiListDynamicField) dynamicField);
                    dynamicMultiListWidget.setDynamicFieldFragment(dynamicFieldFragment);
                    dynamicWidgets.add(dynamicMultiListWidget);
                } else if (dynamicField.getType().equalsIgnoreCase("single_list")) {
                    DynamicSingleListWidget dynamicSingleListWidget = createSingleListWidget((SingleListDynamicField) dynamicField);
                    dynamicSingleListWidget.setDynamicFieldFragment(dynamicFieldFragment);
                    dynamicWidgets.add(dynamicSingleListWidget);
                } else if (dynamicField.getType().equalsIgnoreCase("text")) {
                    dynamicWidgets.add(createTextWidget((TextDynamicField) dynamicField));
                } else if (dynamicField.getType().equalsIgnoreCase("count")) {
                    // A count widget type that createCountWidget does not know adds no widget.
                    DynamicWidgetView countWidget = createCountWidget((CountDynamicField) dynamicField);
                    if (countWidget != null) {
                        dynamicWidgets.add(countWidget);
                    }
                } else if (dynamicField instanceof ImageDynamicField) {
                    DynamicUploadImageWidget imageWidget = new DynamicUploadImageWidget(getContext(), (ImageDynamicField) dynamicField, editFields);
                    imageWidget.setDynamicFieldFragment(dynamicFieldFragment);
                    dynamicWidgets.add(imageWidget);
                } else if (dynamicField.getType().equalsIgnoreCase("multiple")) {
                    // A nested multiple field gets a full MultiInstanceWidget of its own, built
                    // through the overridable factory method with the same fragment.
                    MultiInstanceWidget widget = createMultiInstanceWidget((MultipleDynamicField) dynamicField);
                    dynamicWidgets.add(widget);
                }

                // Child fields are handled right after their parent and go into the same flat
                // list. A parent with two child fields yields parent, child, child, and
                // deleteInstance depends on that order.
                if (dynamicField.getChildFields() != null) {
                    createDynamicWidgets(dynamicField.getChildFields());
                }
            }
        }
    }

    /**
     * Overriding this function will result in overriding which dynamic fields should be filtered or removed
     *
     * @return a list of the dynamic field names to be removed or filtered
     */
    public String[] filterDynamicFields() {
        return null;
    }

    /**
     * This function will return true if the field should be removed / filtered
     */
    private boolean fieldIsFiltered(DynamicField dynamicField) {
        boolean filtered = false;
        // filterDynamicFields is called again for each field that is checked. A null array means
        // nothing is filtered, and names match ignoring case.
        String[] filteredFields = filterDynamicFields();
        if (filteredFields != null) {
            for (String fieldName : filteredFields) {
                if (fieldName.equalsIgnoreCase(dynamicField.getName())) {
                    filtered = true;
                    break;
                }
            }
        }
        return filtered;
    }

    public List<DynamicWidgetView> getDynamicWidgets() {
        // Returns the live list itself, so the caller sees later adds and deletes.
        return this.dynamicWidgets;
    }

    protected MultiInstanceWidget createMultiInstanceWidget(MultipleDynamicField dynamicField) {
        return new MultiInstanceWidget(getContext(), dynamicField, editFields, dynamicFieldFragment);
    }

    protected DynamicMultiListWidget createMultiListWidget(MultiListDynamicField dynamicField) {
        return new DynamicMultiListWidget(getContext(), dynamicField, editFields);
    }

    protected DynamicSingleListWidget createSingleListWidget(SingleListDynamicField dynamicField) {
        return new DynamicSingleListWidget(getContext(), dynamicField, editFields);
    }

    protected DynamicWidgetView createTextWidget(TextDynamicField dynamicField) {
        // Editable mode gives an input widget; otherwise a read-only text widget shows the field's
        // stored text.
        return editFields ? new DynamicEditableTextWidget(getContext(), dynamicField, editFields)
                : new DynamicTextWidget(getContext(), dynamicField, editFields, dynamicField.getText());
    }

    protected DynamicWidgetView createCountWidget(CountDynamicField dynamicField) {
        // Traced case by case: when not editable, a read-only text widget shows the count as a
        // string. When editable, widget type 30 or the name service_total_time (matched
        // case-sensitively) gives the time widget, type 10 gives the edit widget and type 19 gives
        // the rating widget. Any other type gives null, which createDynamicWidgets drops.
        return editFields ? (dynamicField.getWidgetType()
                != 30
                && !dynamicField.getName().equals("service_total_time")) ?
                (dynamicField.getWidgetType()
                        == 10 ?
                        new DynamicCountEditWidget(getContext(), dynamicField, editFields)
                        : (dynamicField.getWidgetType()
                        == 19 ?
                        new DynamicCountRatingWidget(getContext(), dynamicField, editFields) : null))
                : new DynamicCountTimeWidget(getContext(), dynamicField, editFields)
                : new DynamicTextWidget(getContext(), dynamicField, editFields, String.valueOf(dynamicField.getCount()));
    }

    @Override
    protected void startActivityForResultFromWidget(Intent intent, int requestCode) {
        super.startActivityForResultFromWidget(intent, requestCode);
    }

    @Override
    public void onClick(View v) {

    }

    public void addInstance(int index, WidgetWrapper widgetWrapper) {
        // Copies the field shown in the tapped wrapper, appends the copy to the model, then builds
        // widgets for the copy and its child fields at the end of dynamicWidgets.
        DynamicField dynamicField = DynamicFieldsFactory.copyDynamicField(widgetWrapper.getChildWidget().getDynamicField());
        getDynamicField().getFields().add(dynamicField);
        List<DynamicField> temp = new ArrayList<>();
        temp.add(dynamicField);
        createDynamicWidgets(temp);
        WidgetWrapper lastItem = null;
        int i = dynamicWidgets.size();
        for (DynamicWidgetView dynamicWidget : dynamicWidgets) {
            // A widget without a parent view is one just created. Older widgets already sit in the
            // layout or inside a wrapper's frame, so they are not added again.
            if (dynamicWidget.getParent() == null) {
                if (dynamicWidget.getDynamicField().getInstanceCount() > 1) {
                    WidgetWrapper newWrapper = new WidgetWrapper(getContext(), dynamicWidget, this, i);
                    lastItem = newWrapper;
                    createdWidgetWrappers.add(newWrapper);
                    widgetsLinear.addView(newWrapper);
                } else {
                    widgetsLinear.addView(dynamicWidget);
                }
                i++;
            }
        }
        widgetsLinear.invalidate();
        // The new wrapper becomes the last one and gets the swipe buttons, while the tapped
        // wrapper turns off its own swipe after this call returns.
        lastItem.initSwipeLayout();
        // When the wrapper count reaches the original field's instance count, add is hidden. With
        // an instance count of 3, the second add makes three wrappers, and the newest one shows
        // only delete.
        if (createdWidgetWrappers.size() == getDynamicField().getOriginal().getInstanceCount()) {
            lastItem.showOnlyDel();
        }
    }

    public void deleteInstance(int index, WidgetWrapper widgetWrapper) {
        int childCount = 0;
        // Only direct child fields are counted; their widgets are the views that
        // createDynamicWidgets placed right after the wrapper.
        if (widgetWrapper.getChildWidget().getDynamicField().getChildFields() != null) {
            childCount = widgetWrapper.getChildWidget().getDynamicField().getChildFields().size();
        }
        for (int i = 0; i < widgetsLinear.getChildCount(); i++) {
            if (widgetsLinear.getChildAt(i) == widgetWrapper) {
                widgetsLinear.removeViewAt(i);
                if (childCount > 0) {
                    // Each removal shifts the next view into slot i, so the loop reads and removes
                    // at the same index, and drops those child widgets from dynamicWidgets too.
                    for (int j = 0; j < childCount; j++) {
                        dynamicWidgets.remove(widgetsLinear.getChildAt(i));
                        widgetsLinear.removeViewAt(i);
                    }
                }
                break;
            }
        }
        createdWidgetWrappers.remove(widgetWrapper);
        // The wrapper now last gets its swipe buttons again; when only one wrapper remains, its
        // delete button is hidden so the last instance stays.
        if (createdWidgetWrappers.size() > 1) {
            createdWidgetWrappers.get(createdWidgetWrappers.size() - 1).initSwipeLayout();
        } else {
            createdWidgetWrappers.get(createdWidgetWrappers.size() - 1).initSwipeLayout();
            createdWidgetWrappers.get(createdWidgetWrappers.size() - 1).showOnlyAdd();
        }
        // The deleted wrapper's own field is removed from the model list.
        getDynamicField().getFields().remove(widgetWrapper.getChildWidget().getDynamicField());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the direct entries of dynamicWidgets are checked. The first one that is
        // lastClickedView and expects results receives the result, and with no match the result is
        // dropped.
        for (DynamicWidgetView dynamicWidgetView : dynamicWidgets) {
            if (dynamicWidgetView instanceof ActivityResultExpecting && dynamicWidgetView == lastClickedView) {
                ((ActivityResultExpecting) dynamicWidgetView).onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }
}
