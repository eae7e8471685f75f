/*
 * Shows an attribute's choice list in a RecyclerView, and tapping a row resolves the attribute
 * with that choice at once. getInstance places the attribute in the arguments, and the base class
 * unwraps it before this onActivityCreated builds the adapter. A selected position can be restored
 * from a bundle kept in the arguments under STATEFULL_FRAGMENT_STATE. saveState produces such a
 * bundle.
 */
package com.velvotia.stratusperson.requestInterpreter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.model.ListChoice;
import com.velvotia.stratusperson.model.SingleChoiceItem;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.SingleListResolvedAttribute;

import java.util.List;

import org.parceler.Parcels;

public class SingleChoiceListFragment extends AttributeFragment<ListChoice> implements StatefullFragment{
    private static final String SELECTED_POSITION = "selected_position";
    private RecyclerView recyclerView;

    /**
     * The choices parameter is not stored, so the rows shown come from attribute.getChoiceList()
     * instead.
     */
    public static SingleChoiceListFragment getInstance(List<ListChoice> choices, Attribute attribute) {
        Bundle args = new Bundle();
        args.putParcelable("attribute", Parcels.wrap(attribute));
        SingleChoiceListFragment fragment = new SingleChoiceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler, null);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // Converts 24dp of bottom padding to pixels, for example 48 px at density 2.0.
        recyclerView.setPadding(0, 0, 0, (int) (24 * getResources().getDisplayMetrics().density));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // super must run first because it sets attribute, which is read below.
        super.onActivityCreated(savedInstanceState);
        Bundle fragmentState = getArguments().getBundle(StatefullFragment.STATEFULL_FRAGMENT_STATE);
        // This value goes to the adapter when no saved state bundle exists in the arguments.
        int selectedPosition = -1;
        if (fragmentState != null){
            selectedPosition = fragmentState.getInt(SELECTED_POSITION);
        }
        recyclerView.setAdapter(new SingleChoiceAdapter(getActivity(), attribute.getChoiceList(), selectedPosition));
    }

    @Override
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        // This needs the adapter set in onActivityCreated; called earlier, getAdapter() returns
        // null and the call throws.
        bundle.putInt(SELECTED_POSITION, ((SingleChoiceAdapter) recyclerView.getAdapter()).getSelectedPosition());
        return bundle;
    }

    /**
     * Shares its simple name with the base adapter, so inside this file the name
     * SingleChoiceAdapter refers to this subclass.
     */
    private class SingleChoiceAdapter extends com.velvotia.stratusperson.adapter.SingleChoiceAdapter {

        public SingleChoiceAdapter(Context context, List<? extends SingleChoiceItem> choices) {
            super(context, choices);
        }

        public SingleChoiceAdapter(Context context, List<? extends SingleChoiceItem> choices, int selectedPosition) {
            super(context, choices, selectedPosition);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            // Captured per bind so the click listener resolves the item at this row's position.
            final SingleChoiceItem listChoice = choices.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast assumes the choice list holds ListChoice objects, as
                    // addWhenFragment builds it.
                    onAttributeValueResolved(new SingleListResolvedAttribute(SingleChoiceListFragment.this.attribute, (ListChoice) listChoice));
                }
            });
        }
    }
}
