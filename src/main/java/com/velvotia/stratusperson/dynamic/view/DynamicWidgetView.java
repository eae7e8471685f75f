/*
 * Base FrameLayout for form widgets that each wrap one dynamic field. The constructor stores the
 * field and the editable flag, then calls the subclass's createView and adds the returned view as
 * its child. Subclasses that need another screen start it through
 * startActivityForResultFromWidget, which routes the request through the attached fragment.
 */
package com.velvotia.stratusperson.dynamic.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.velvotia.stratusperson.dynamic.fragment.DynamicFieldFragment;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.DynamicField;
import com.velvotia.stratusperson.dynamic.view.multiInstance.MultiInstanceWidget;

/**
 * base class for dynamic form widgets
 */
public abstract class DynamicWidgetView<T extends DynamicField> extends FrameLayout implements View.OnClickListener {


    /**
     * Must be set through setDynamicFieldFragment before any click reaches
     * startActivityForResultFromWidget, which uses it without a null check.
     */
    protected DynamicFieldFragment dynamicFieldFragment;

    private T dynamicField;
    private boolean editable;

    public DynamicWidgetView(Context context, T field, boolean editable) {
        super(context);
        this.dynamicField = field;
        this.editable = editable;
        // createView runs here, before the subclass constructor body and before subclass field
        // initializers, so fields assigned in createView must not have initializers or they would
        // be reset afterwards.
        init();
    }

    public boolean isEditable(){
        return editable;
    }

    private void init() {
        View view = createView();
        addView(view);
    }

    public void setDynamicFieldFragment(DynamicFieldFragment dynamicFieldFragment) {
        this.dynamicFieldFragment = dynamicFieldFragment;
    }

    public T getDynamicField() {
        return dynamicField;
    }


    /** starts the activity through the parent fragment if there is one, otherwise through the field fragment, and remembers this view as the last clicked one */
    protected void startActivityForResultFromWidget(Intent intent, int requestCode) {
        if (dynamicFieldFragment.getParentFragment() != null) {
            dynamicFieldFragment.getParentFragment().startActivityForResult(intent, requestCode);
        } else {
            dynamicFieldFragment.startActivityForResult(intent, requestCode);
        }

        MultiInstanceWidget.lastClickedView = this;
    }

    @Override
    public void setClickable(boolean clickable) {
        if (clickable) {
            // Reads the theme's selectableItemBackground so a clickable widget shows press
            // feedback; the TypedArray is recycled as soon as the drawable has been read.
            int[] attrs = new int[] { android.R.attr.selectableItemBackground };

            TypedArray ta = getContext().obtainStyledAttributes(attrs);
            Drawable drawableFromTheme = ta.getDrawable(0);
            ta.recycle();

            setBackgroundDrawable(drawableFromTheme);
        }else{
            // Turning clickability off also removes that feedback background.
            setBackgroundDrawable(null);
        }
        super.setClickable(clickable);
    }


    protected abstract View createView();
}
