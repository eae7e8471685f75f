/*
 * Shows a list of ListChoice items as rows with a tinted checkbox image, and any number of them
 * can be ticked at once. The selection lives on each ListChoice rather than in the adapter, so
 * whoever holds those items sees the ticks directly. A tap flips the item's flag and rebinds just
 * that row, which then picks the matching drawable.
 */
package com.velvotia.stratusperson.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.ListChoice;

import java.util.List;

public class MultiChoiceAdapter extends RecyclerView.Adapter<MultiChoiceAdapter.ViewHolder> {

    private List<ListChoice> choices;
    /**
     * Both checkbox drawables are loaded and tinted once in the constructor and shared by every
     * row: green when ticked and the unselected color otherwise.
     */
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;

    public MultiChoiceAdapter(Context context, List<ListChoice> choices) {
        this.choices = choices;

        selectedDrawable = context.getResources().getDrawable(R.drawable.abc_btn_check_to_on_mtrl_015);
        selectedDrawable.setColorFilter(context.getResources().getColor(R.color.primary_green), PorterDuff.Mode.SRC_IN);
        unselectedDrawable = context.getResources().getDrawable(R.drawable.abc_btn_check_to_on_mtrl_000);
        unselectedDrawable.setColorFilter(context.getResources().getColor(R.color.unselected_color), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.list_choice_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ListChoice listChoice = choices.get(position);
        holder.text.setText(listChoice.getItemDisplay());
        // The image is set in both branches because a recycled holder keeps whatever image the
        // previous row left on it.
        if (listChoice.isSelected()) {
            holder.checkbox.setImageDrawable(selectedDrawable);
        } else {
            holder.checkbox.setImageDrawable(unselectedDrawable);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the model and then calling notifyItemChanged makes onBindViewHolder run
                // again for this row, so the drawable follows the new flag.
                listChoice.setSelected(!listChoice.isSelected());
                notifyItemChanged(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return choices.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        ImageView checkbox;

        public ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.list_choice_text);
            checkbox = (ImageView) itemView.findViewById(R.id.list_choice_checkbox);
        }
    }
}
