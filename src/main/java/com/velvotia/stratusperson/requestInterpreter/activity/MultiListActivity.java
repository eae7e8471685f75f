/*
 * Lets the user tick several choices from a list passed in the intent and shown through
 * MultiChoiceAdapter. Leaving by back or by the toolbar arrow always returns RESULT_OK with the
 * ids of the selected choices and, when an attribute was given, its id.
 */
package com.velvotia.stratusperson.requestInterpreter.activity;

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
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.model.ListChoice;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class MultiListActivity extends AppCompatActivity{

    private RecyclerView recyclerView;

    private List<ListChoice> listChoices;
    private Attribute attribute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_with_action_bar);

        attribute = Parcels.unwrap(getIntent().getParcelableExtra("attribute"));
        String title = getIntent().getStringExtra("title");
        listChoices = Parcels.unwrap(getIntent().getParcelableExtra("items"));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Both title sources are optional; an explicit title extra wins because it is applied
        // last.
        if(attribute!=null) {
            toolbar.setTitle(attribute.getDisplayName());
        }
        if(title!=null){
            toolbar.setTitle(title);
        }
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
        // The adapter gets the same list objects that getSelectedListChoices reads at back, so a
        // choice counts as selected only if its isSelected is set on those objects.
        recyclerView.setAdapter(new MultiChoiceAdapter(this, listChoices));
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        if (attribute != null) {
            data.putExtra("attribute_id", attribute.getAttributeId());
        }
        // Back is never a cancel here: RESULT_OK is sent even with nothing selected, which gives
        // an empty list.
        data.putIntegerArrayListExtra("list_choices", getSelectedListChoices());
        setResult(Activity.RESULT_OK, data);
        // setResult must come before super.onBackPressed, which finishes the activity.
        super.onBackPressed();
    }

    /**
     * Walks listChoices in order, so ids come back in display order; for example, choices 4, 9, 2
     * with 4 and 2 selected give [4, 2].
     */
    private ArrayList<Integer> getSelectedListChoices(){
        ArrayList<Integer> listChoiceIds = new ArrayList<>();
        for(ListChoice choice : listChoices){
            if(choice.isSelected()){
                listChoiceIds.add(choice.getId());
            }
        }
        return listChoiceIds;
    }
}
