/*
 * Shows a list of ListChoice items passed in the launching intent and, when the screen is left,
 * returns the ids of the ones marked selected. onCreate reads the "title" and "items" extras,
 * unwraps the items with Parceler, and hands those same list objects to MultiChoiceAdapter.
 * onBackPressed later reads isSelected on the same objects, so the selection state travels through
 * them. Both the toolbar's up arrow and the system back key end in onBackPressed, so either way
 * the caller gets RESULT_OK with the "list_choices" extra.
 */
package com.velvotia.stratusperson.provider.activity.registration;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.adapter.MultiChoiceAdapter;
import com.velvotia.stratusperson.model.ListChoice;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class RegistrationMultiListActivity extends AppCompatActivity {

    private List<ListChoice> listChoices;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_with_action_bar);

        String title = getIntent().getStringExtra("title");
        listChoices = Parcels.unwrap(getIntent().getParcelableExtra("items"));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Without a title extra the toolbar keeps whatever title the layout gives it.
        if (title != null) {
            toolbar.setTitle(title);
        }
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // SRC_IN keeps the arrow's shape from its alpha and fills it with the icon color from
        // resources.
        upArrow.setColorFilter(getResources().getColor(R.color.dark_blue_icon_color), PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_with_ab);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MultiChoiceAdapter(this, listChoices));
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed(), which finishes the activity and delivers
        // whatever result is set at that moment.
        Intent data = new Intent();
        data.putIntegerArrayListExtra("list_choices", getSelectedListChoices());
        setResult(RESULT_OK, data);

        super.onBackPressed();
    }

    /**
     * Ids come out in list order: choices 3, 7 and 9 with 3 and 9 selected give [3, 9], and none
     * selected gives an empty list.
     */
    private ArrayList<Integer> getSelectedListChoices() {
        ArrayList<Integer> selectedChoices = new ArrayList<>();
        for (ListChoice listChoice : listChoices) {
            if (listChoice.isSelected()) {
                selectedChoices.add(listChoice.getId());
            }
        }

        return selectedChoices;
    }
}
