/*
 * Shows an earnings summary header followed by one row per earning line. Position 0 is always the
 * header, an EarningsHeader view built in code and given the whole EarningsTotals. Every later
 * position p shows earningRows.get(p - 1), so the item count is one more than the row count. The
 * row list is read from the totals once, in the constructor.
 */
package com.velvotia.stratusperson.provider.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.provider.model.EarningsTotals;
import com.velvotia.stratusperson.provider.view.EarningsHeader;

import java.util.List;

public class EarningsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ROW = 1;

    private EarningsTotals earnings;
    private List<EarningsTotals.EarningRow> earningRows;


    public EarningsAdapter(EarningsTotals earningsTotals) {
        this.earnings = earningsTotals;

        earningRows = earnings.getEarningRows();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == VIEW_TYPE_HEADER) {
            EarningsHeader header = new EarningsHeader(parent.getContext());
            // The header is built in code rather than inflated, so its full-width, wrap-content
            // size is set here.
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new HeaderViewHolder(header);
        } else {
            holder = new EarningsRowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.earnings_row, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // The holder's class decides which branch runs; getItemViewType gives the header holder to
        // position 0 only, so both checks agree.
        if (vh instanceof EarningsRowViewHolder) {
            // Shifted by one for the header: with three rows getItemCount() is 4 and position 2
            // shows earningRows.get(1).
            EarningsTotals.EarningRow earningRow = earningRows.get(position - 1);
            EarningsRowViewHolder holder = (EarningsRowViewHolder) vh;

            holder.name.setText(earningRow.getName());
            holder.earnings.setText(earningRow.getAmountDisplay());
        } else {
            EarningsHeader earningsHeader = (EarningsHeader) vh.itemView;
            earningsHeader.setEarnings(earnings);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ROW;
    }

    @Override
    public int getItemCount() {
        // An empty row list still gives one item, the header alone.
        return earningRows.size() + 1;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class EarningsRowViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView earnings;

        public EarningsRowViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.earning_row_name);
            earnings = (TextView) itemView.findViewById(R.id.earning_row_earnings);

        }
    }
}
