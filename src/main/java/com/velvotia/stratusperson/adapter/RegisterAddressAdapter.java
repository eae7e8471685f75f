/*
 * Shows Google place results as single-choice rows marked with a filled or empty circle. The
 * chosen row is tracked only by its index in selectedPos, which starts at -1 for none. Each tap
 * first hands the result to onPlaceClick, which is empty here so a subclass can override it, and
 * then moves the mark.
 */
package com.velvotia.stratusperson.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.placeSearch.GooglePlaceSearchResult;

import java.util.List;

public class RegisterAddressAdapter extends RecyclerView.Adapter<RegisterAddressAdapter.ViewHolder> {

    private List<GooglePlaceSearchResult> results;
    /**
     * This is an index into results, not an item identity, so it refers to whatever sits at that
     * position.
     */
    int selectedPos = -1;

    public RegisterAddressAdapter(List<GooglePlaceSearchResult> results) {
        this.results = results;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_address_row, parent, false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GooglePlaceSearchResult placeSearchResult = results.get(position);
        holder.name.setText(placeSearchResult.getAddressLine1());
        holder.address.setText(placeSearchResult.getAddressLine2());
        holder.icon.setImageResource(R.drawable.round_checkbox_unfilled);     //default

        // Only the row at selectedPos gets the filled icon. The else branch resets recycled
        // holders that were marked before.
        if(selectedPos == position){
            holder.icon.setImageResource(R.drawable.round_checkbox_filled);
        } else {
            holder.icon.setImageResource(R.drawable.round_checkbox_unfilled);
        }

        holder.itemView.setClickable(true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hook runs before selectedPos changes, so an override that reads selectedPos
                // still sees the previous choice.
                onPlaceClick(placeSearchResult);
                //set last item circle icon to unselected
                notifyItemChanged(selectedPos);
                //then set the selected position to the position of the touched row
                selectedPos = position;
                //set the currently selected one out of each row to "selected", all others remain "unselected"
                notifyItemChanged(selectedPos);

                //call one final notifyDataChanged
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView address;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.select_address_row_icon);
            name = (TextView) itemView.findViewById(R.id.select_address_row_name);
            address = (TextView) itemView.findViewById(R.id.select_address_row_address);
        }
    }

    /**
     * Called with the tapped result on every row click, including a tap on the row that is already
     * selected.
     */
    public void onPlaceClick(GooglePlaceSearchResult googlePlaceSearchResult) {
    }
}
