/*
 * Header that shows an earnings total and a collapsible section holding an EarningsGraph. init
 * inflates the layout once and wires a tap on the expand row to toggleExpanded, which flips the
 * section's visibility and swaps the arrow icon. setEarnings pushes the total text and the monthly
 * list into those child views.
 */
package com.velvotia.stratusperson.provider.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.provider.model.EarningsTotals;

public class EarningsHeader extends FrameLayout {

    private TextView earningsTotalTv;
    private ImageView expandedIndicator;
    private View expandedContainer;
    private EarningsGraph earningsGraph;
    private LinearLayout expandedRow;
    private EarningsTotals earnings;

    public EarningsHeader(Context context) {
        super(context);
        init();
    }

    public EarningsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EarningsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with this view as parent but not attached. The explicit params passed to
        // addView below are the ones used.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.earnings_header, this, false);
        earningsTotalTv = (TextView)view.findViewById(R.id.earnings_header_toal_earnings);
        expandedIndicator = (ImageView)view.findViewById(R.id.earnings_header_expanded_indicator);
        expandedContainer = view.findViewById(R.id.earnings_header_expanded_container);
        expandedRow = (LinearLayout)view.findViewById(R.id.earnings_header_expand_row);
        earningsGraph = (EarningsGraph)view.findViewById(R.id.earnings_header_graph);
        // Tints the arrow with the primary text color; SRC_IN keeps the icon's shape and replaces
        // its color.
        expandedIndicator.setColorFilter(getResources().getColor(R.color.text_primary), PorterDuff.Mode.SRC_IN);
        expandedRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpanded();
            }
        });
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Any state other than VISIBLE, INVISIBLE included, opens the section. The up arrow marks the
     * section open and the down arrow marks it closed.
     */
    private void toggleExpanded() {
        if(expandedContainer.getVisibility() == View.VISIBLE) {
            expandedContainer.setVisibility(View.GONE);
            expandedIndicator.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
        } else {
            expandedContainer.setVisibility(View.VISIBLE);
            expandedIndicator.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
        }
    }

    /**
     * earningsTotals must not be null. Its monthly list must not be null either, because the graph
     * iterates it.
     */
    public void setEarnings(EarningsTotals earningsTotals) {
        earnings = earningsTotals;

        earningsTotalTv.setText(earnings.getEarningsString());
        earningsGraph.setEarnings(earnings.getMonthlyEarnings());
    }

}
