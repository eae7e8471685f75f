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
import com.velvotia.stratusperson.adapter.MultiChoiceAdapter;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.MultiListDynamicField;
import com.velvotia.stratusperson.model.ListChoice;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * Multiple-choice picker for a dynamic list field. The field's attribute id and the ids of the
 * selected choices are returned when the user leaves with back.
 */
public class DynamicMultiListActivity extends AppCompatActivity {

    private RecyclerView recyclerView;

    private List<ListChoice> listChoices;
    private MultiListDynamicField field;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_with_action_bar);

        field = Parcels.unwrap(getIntent().getParcelableExtra("field"));
        // The adapter flips the selected flags on these same objects, and the result is read from
        // them on back.
        listChoices = field.getChoiceList();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(field.getDisplayName());
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(getResources().getColor(R.color.dark_blue_icon_color), PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_with_ab);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MultiChoiceAdapter(this, listChoices));
    }

    /**
     * Always returns RESULT_OK, with an empty list when nothing is selected.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("field_id", field.getAttributeId());
        data.putIntegerArrayListExtra("list_choices", getSelectedListChoices());
        setResult(Activity.RESULT_OK, data);
        // The result is set before super.onBackPressed, which finishes the activity.
        super.onBackPressed();
    }

    /**
     * Ids come back in list order.
     */
    private ArrayList<Integer> getSelectedListChoices() {
        ArrayList<Integer> listChoiceIds = new ArrayList<>();
        for (ListChoice choice : listChoices) {
            if (choice.isSelected()) {
                listChoiceIds.add(choice.getId());
            }
        }
        return listChoiceIds;
    }
}
