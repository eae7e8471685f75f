/*
 * Shows SingleChoiceItem entries as rows with a tinted checkbox image, where at most one can be
 * ticked. The choice is held as an index in selectedPosition and read back through
 * getSelectedPosition. A tap stores the row's position, redraws every row and then calls the empty
 * onItemClick hook, which a subclass can override to react.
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
import com.velvotia.stratusperson.model.SingleChoiceItem;

import java.util.List;

public class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.ViewHolder> {

    /**
     * Being protected, it is visible to subclasses. The wildcard lets a list of any
     * SingleChoiceItem subtype be passed, and the adapter only reads from it.
     */
    protected List<? extends SingleChoiceItem> choices;
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;

    /**
     * -1 means nothing is chosen, and the three-argument constructor can preselect a row. The
     * value is not checked against the list size, so an index past the end matches no row.
     */
    private int selectedPosition = -1;

    public SingleChoiceAdapter(Context context, List<? extends SingleChoiceItem> choices) {
        this.choices = choices;

        selectedDrawable = context.getResources().getDrawable(R.drawable.abc_btn_check_to_on_mtrl_015);
        selectedDrawable.setColorFilter(context.getResources().getColor(R.color.primary_green), PorterDuff.Mode.SRC_IN);
        unselectedDrawable = context.getResources().getDrawable(R.drawable.abc_btn_check_to_on_mtrl_000);
        unselectedDrawable.setColorFilter(context.getResources().getColor(R.color.unselected_color), PorterDuff.Mode.SRC_IN);
    }

    public SingleChoiceAdapter(Context context, List<? extends SingleChoiceItem> choices, int selectedPosition) {
        this(context, choices);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.list_choice_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SingleChoiceItem listChoice = choices.get(position);
        holder.text.setText(listChoice.getItemDisplay());
        // Every row is compared with the single stored index. The else branch clears the tick left
        // on a recycled holder.
        if (selectedPosition == position) {
            holder.checkbox.setImageDrawable(selectedDrawable);
        } else {
            holder.checkbox.setImageDrawable(unselectedDrawable);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // The old index has already been overwritten, so the whole list is rebound to
                // clear the previous tick. onItemClick then receives the new position.
                notifyDataSetChanged();
                onItemClick(selectedPosition);
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return choices.size();
    }

    public void onItemClick(int selectedPosition) {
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
