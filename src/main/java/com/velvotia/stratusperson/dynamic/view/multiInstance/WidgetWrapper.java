/*
 * Wraps one repeatable child widget in a swipe layout: the widget sits on the surface, and add and
 * delete buttons lie under the right edge. Swiping stays off until the owning MultiInstanceWidget
 * calls initSwipeLayout, which it does for its last wrapper. The buttons call back into that
 * parent's addInstance and deleteInstance.
 */
package com.velvotia.stratusperson.dynamic.view.multiInstance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.daimajia.swipe.SwipeLayout;
import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.dynamic.view.DynamicWidgetView;

public class WidgetWrapper extends FrameLayout implements View.OnClickListener {
    private MultiInstanceWidget parent;
    private DynamicWidgetView childWidget;
    private SwipeLayout swipeLayout;
    /**
     * Position assigned by the parent when it builds the wrapper; it is passed back on add and
     * delete.
     */
    private int index;

    public WidgetWrapper(Context context, DynamicWidgetView dynamicWidgetView, MultiInstanceWidget parent, int index) {
        super(context);
        this.parent = parent;
        this.childWidget = dynamicWidgetView;
        this.index = index;
        LayoutInflater.from(context).inflate(R.layout.multi_widget_wrapper, this);
        FrameLayout frame = (FrameLayout)findViewById(R.id.wrapper_surface_widget);
        frame.addView(dynamicWidgetView);
        swipeLayout = (SwipeLayout) findViewById(R.id.wrapper_swipe_layout);
        // Right swipe starts off, so the buttons cannot be reached until initSwipeLayout runs.
        swipeLayout.setRightSwipeEnabled(false);

    }

    public void initSwipeLayout() {
        // set show mode.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

        // add drag edge.
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, findViewById(R.id.bottom_wrapper));
        // Taps on the surface go to the child widget's own onClick, together with the tapped view.
        swipeLayout.getSurfaceView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                childWidget.onClick(v);
            }
        });
        Button addButton = (Button) findViewById(R.id.widget_wrapper_add);
        Button delButton = (Button) findViewById(R.id.widget_wrapper_del);
        addButton.setOnClickListener(this);
        delButton.setOnClickListener(this);
        swipeLayout.setRightSwipeEnabled(true);
    }

    public void showOnlyAdd() {
        // Used when this is the only wrapper, so its single instance cannot be deleted.
        Button delButton = (Button) findViewById(R.id.widget_wrapper_del);
        delButton.setVisibility(View.GONE);
    }
    public void showOnlyDel() {
        // Used once the instance limit is reached, so no further copy can be added.
        Button addButton = (Button) findViewById(R.id.widget_wrapper_add);
        Button delButton = (Button) findViewById(R.id.widget_wrapper_del);
        addButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // After an add, the new wrapper takes over swiping, so this one closes and turns its swipe
        // off.
        if (v.getId() == R.id.widget_wrapper_add) {
            parent.addInstance(index, this);
            swipeLayout.close();
            swipeLayout.setRightSwipeEnabled(false);
        }
        else {
            if (v.getId() == R.id.widget_wrapper_del) {
                parent.deleteInstance(index, this);
            }
        }
    }


    public DynamicWidgetView getChildWidget() {
        return childWidget;
    }
}
