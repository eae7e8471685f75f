/*
 * Shows a single-choice list from the intent and returns as soon as an item is tapped, sending
 * back the tapped choice wrapped with Parcels and the attribute id with RESULT_OK. Leaving by back
 * sets no result, so the caller sees RESULT_CANCELED.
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
import com.velvotia.stratusperson.adapter.SingleChoiceAdapter;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.model.SingleChoiceItem;

import java.util.List;

import org.parceler.Parcels;

public class SingleListActivity extends AppCompatActivity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_with_action_bar);
        // attribute is required: its display name becomes the title and its id goes into the
        // result, and it is final so the click listeners can capture it.
        final Attribute attribute = Parcels.unwrap(getIntent().getParcelableExtra("attribute"));
        List<SingleChoiceItem> items = Parcels.unwrap(getIntent().getParcelableExtra("items"));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(attribute.getDisplayName());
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
        // The adapter subclass adds a tap handler to each bound row; the choice is read from the
        // adapter's own choices list.
        recyclerView.setAdapter(new SingleChoiceAdapter(this, items){
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SingleChoiceItem choice = choices.get(position);
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("list_choice", Parcels.wrap(choice));
                        resultIntent.putExtra("attribute_id", attribute.getAttributeId());
                        // finish right after setResult makes the first tap final, so the caller
                        // never receives a later tap.
                        setResult(Activity.RESULT_OK, resultIntent);
                        finish();
                    }
                });
            }
        });
    }
}
