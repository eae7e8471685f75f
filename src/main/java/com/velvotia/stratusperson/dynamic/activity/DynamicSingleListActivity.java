/*
 * Shows the choices of one single-list field from the "field" extra and starts with the field's
 * current choice checked. A tap hands that choice back to the caller. The field and its choice
 * list are unwrapped once in onCreate and captured by the click handler, which reads the tapped
 * position against the same list the adapter shows.
 */
package com.velvotia.stratusperson.dynamic.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.adapter.SingleChoiceAdapter;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.SingleListDynamicField;
import com.velvotia.stratusperson.model.ListChoice;

import java.util.List;

import org.parceler.Parcels;

/**
 * Single-choice picker for a dynamic list field. One tap returns the field's attribute id and the
 * chosen choice id, then closes. Leaving with back sets no result, so the caller sees
 * RESULT_CANCELED.
 */
public class DynamicSingleListActivity extends AppCompatActivity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_with_action_bar);
        // The caller must put a Parceler-wrapped SingleListDynamicField under "field". field and
        // listChoices are final so the anonymous adapter below can use them.
        final SingleListDynamicField field = Parcels.unwrap(getIntent().getParcelableExtra("field"));
        final List<ListChoice> listChoices = field.getChoiceList();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(field.getDisplayName());
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // SRC_IN tints the arrow's opaque pixels with the icon color.
        upArrow.setColorFilter(getResources().getColor(R.color.dark_blue_icon_color), PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed is not overridden here, so the arrow behaves like the system back
                // key.
                onBackPressed();
            }
        });

        // The field's current choice starts checked; -1 when none is selected.
        int selectedPosition = -1;
        for (int i = 0; i < listChoices.size(); i++) {
            if (listChoices.get(i).isSelected()) {
                selectedPosition = i;
                // Stops at the first selected choice; if several are flagged, only the earliest
                // one starts checked.
                break;
            }
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler_with_ab);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SingleChoiceAdapter(this, listChoices, selectedPosition) {
            @Override
            public void onItemClick(int selectedPosition) {
                // The parameter shadows the outer selectedPosition and indexes listChoices, so the
                // adapter must report positions in that list's order.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("field_id", field.getAttributeId());
                resultIntent.putExtra("list_choice", listChoices.get(selectedPosition).getId());
                setResult(Activity.RESULT_OK, resultIntent);
                // finish runs after setResult, so the caller gets RESULT_OK with both extras.
                finish();
            }
        });
    }
}
