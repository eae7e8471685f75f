/*
 * A RecyclerView adapter base that turns attributes into typed overview rows and opens an editor
 * when a row is clicked. Subclasses supply getAttributeForPosition and usesResolvedAttribute.
 * getItemViewType maps each attribute's type string to one of the view-type constants,
 * onCreateViewHolder inflates the matching row layout, and onBindViewHolder binds the attribute
 * together with its resolved value from the manager. A click either hands a list activity intent
 * to the manager, or runs a date dialog followed by a time dialog that stores a
 * DateTimeResolvedAttribute in the manager and refreshes every row. The AttributesManager is the
 * state shared by holders, click handlers and subclasses.
 */
package com.velvotia.stratusperson.requestInterpreter.adapter;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.Attribute;
import com.velvotia.stratusperson.model.ListChoice;
import com.velvotia.stratusperson.requestInterpreter.activity.MultiListActivity;
import com.velvotia.stratusperson.requestInterpreter.activity.SingleListActivity;
import com.velvotia.stratusperson.requestInterpreter.controller.AttributeCollectionController;
import com.velvotia.stratusperson.requestInterpreter.controller.AttributesManager;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.DateTimeResolvedAttribute;
import com.velvotia.stratusperson.requestInterpreter.model.resolvedAttributes.ResolvedAttribute;
import com.velvotia.stratusperson.requestInterpreter.overview.viewHolders.CountViewHolder;
import com.velvotia.stratusperson.requestInterpreter.overview.viewHolders.DateTimeViewHolder;
import com.velvotia.stratusperson.requestInterpreter.overview.viewHolders.OverviewViewHolder;
import com.velvotia.stratusperson.requestInterpreter.overview.viewHolders.TextViewHolder;
import com.velvotia.stratusperson.requestInterpreter.overview.viewHolders.TitleValueViewHolder;
import com.velvotia.stratusperson.util.ViewUtil;

import java.util.ArrayList;
import java.util.Calendar;

import org.parceler.Parcels;

public abstract class BaseOverviewFragmentAdapter extends RecyclerView.Adapter<OverviewViewHolder> {
    /**
     * These values must match the cases in onCreateViewHolder. A null attribute maps to
     * TITLE_TYPE, and any type string not listed in getItemViewTypeFromAttribute maps to
     * TITLE_VALUE_TYPE.
     */
    public static final int TITLE_VALUE_TYPE = 1, DATE_TIME_TYPE = 2, TITLE_TYPE = 3, COUNT_TYPE = 4, TEXT_TYPE = 5;
    protected AttributesManager attributesManager;

    /**
     * Used to build intents and dialogs. Row layouts are inflated from the parent view's context
     * instead.
     */
    protected Context context;

    public BaseOverviewFragmentAdapter(AttributesManager attributesManager, Context context) {
        this.context = context;
        this.attributesManager = attributesManager;
    }

    @Override
    public OverviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // getItemViewTypeFromAttribute yields only the five constants, so holder stays null only
        // if a subclass overrides getItemViewType to return another value.
        OverviewViewHolder holder = null;
        switch(viewType) {
            case(TITLE_VALUE_TYPE):
                //This returns the row to be used
                View view = inflater.inflate(R.layout.overview_title_value_row, parent, false);
                holder = new TitleValueViewHolder(view) ;
                break;

            case(DATE_TIME_TYPE):
                view = inflater.inflate(R.layout.overview_date_time_row, parent, false);
                holder = new DateTimeViewHolder(view);
                break;

            case(TITLE_TYPE):
                view = inflater.inflate(R.layout.overview_title_row, parent, false);
                holder = new OverviewViewHolder(view);
                break;

            case(COUNT_TYPE):
                view = inflater.inflate(R.layout.overview_count_row, parent, false);
                holder = new CountViewHolder(view);
                break;

            case(TEXT_TYPE):
                view = inflater.inflate(R.layout.overview_text_row, parent, false);
                holder = new TextViewHolder(view);
                break;
        }

        if(holder == null) return null;
        // Each created holder receives the same manager this adapter holds.
        holder.setAttributesManager(attributesManager);
        return holder;
    }

    @Override
    public void onBindViewHolder(final OverviewViewHolder holder, int position) {
        final Attribute attribute = getAttributeForPosition(position);
        // A null attribute gets no binding or click listener here, so a subclass that returns null
        // for a position must bind that row itself.
        if(attribute != null) {
            holder.bindView(attribute, attributesManager.getResolvedAttribute(attribute.getAttributeId()), usesResolvedAttribute(position));
            holder.itemView.setClickable(true);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onClick(View v) {
                    // The listener captures the attribute bound at this moment, so a rebound
                    // holder gets a fresh listener for its new attribute.
                    onItemClick(attribute);
                }
            });
        }
    }

    protected void onItemClick(Attribute attribute) {
        Intent intent;
        // A switch on a String throws NullPointerException for a null type. Types other than the
        // three listed make a click do nothing.
        switch(attribute.getType()) {
            case("single_list"):
                intent = new Intent(context, SingleListActivity.class);
                intent.putExtra("attribute", Parcels.wrap(attribute));
                intent.putExtra("items", Parcels.wrap(attribute.getChoiceList()));
                // Single and multi lists pass different request codes, so each kind of list result
                // can be matched to the request that produced it.
                attributesManager.createResultActivity(intent, AttributeCollectionController.SINGLE_LIST_REQUEST_CODE);
                break;
            case("multi_list"):
                intent = new Intent(context, MultiListActivity.class);
                intent.putExtra("attribute", Parcels.wrap(attribute));
                // Unlike the single list, which sends the raw choice list, the multi list sends
                // choices whose selected flags reflect the current resolved value.
                intent.putExtra("items", Parcels.wrap(getMultiListChoices(attribute)));
                attributesManager.createResultActivity(intent, AttributeCollectionController.MULTI_LIST_REQUEST_CODE);
                break;
            case("date_time"):
                showDateTimePicker(attribute);
                break;
        }
    }



    /**
     * The copy is shallow, so setSelected below marks the same ListChoice objects that the
     * attribute's own choice list holds. A resolved value first clears every flag, so only its
     * choices show selected.
     */
    private ArrayList<ListChoice> getMultiListChoices(Attribute attribute) {
        ArrayList<ListChoice> choices = new ArrayList<>(attribute.getChoiceList());
        // This is an unchecked assignment, so the resolved data stored under this id must really
        // be a list of ListChoice.
        ResolvedAttribute<ArrayList<ListChoice>> resolvedAttribute = attributesManager.getResolvedAttribute(attribute.getAttributeId());
        if(resolvedAttribute != null) {
            for(ListChoice choice : choices) choice.setSelected(false);
            for(ListChoice resolvedChoice : resolvedAttribute.getResolvedData()) {
                for(ListChoice choice : choices) {
                    // For example, with choices 1, 2 and 3 and a resolved value holding only 2,
                    // choice 2 ends up selected and choices 1 and 3 end up cleared.
                    if(choice.getId() == resolvedChoice.getId()) choice.setSelected(true);
                }
            }
        }
        return choices;
    }

    private void createDatePicker(DatePickerDialog.OnDateSetListener listener, Calendar cal) {
        DatePickerDialog dialog = new DatePickerDialog(context, listener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // The minimum is set after super.onCreate and is one second before the dialog is
                // created, so days before today cannot be picked.
                getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            }
        };
        dialog.show();
    }

    private void createTimePicker(final TimePickerDialog.OnTimeSetListener onTimeSetListener, final Calendar cal) {
        TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            // Only the first onTimeSet call on this dialog is handled. Any later call is ignored,
            // even after a past time was rejected, so the user has to start the picker again.
            boolean first = true;

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if(first) {
                    first = false;

                    Calendar now = Calendar.getInstance();
                    boolean validTime = true;
                    int selectedDayOfYear = cal.get(Calendar.DAY_OF_YEAR);
                    int currentDayOfYear = now.get(Calendar.DAY_OF_YEAR);
                    int selectedYear = cal.get(Calendar.YEAR);
                    int currentYear = now.get(Calendar.YEAR);
                    // The check runs only when the chosen date is today, since earlier days are
                    // already blocked by the date picker. At 14:30, a choice of 14:29 is rejected,
                    // while 14:30 or any later time passes.
                    if (selectedDayOfYear == currentDayOfYear && selectedYear == currentYear) {

                        int currentHourOfDay = now.get(Calendar.HOUR_OF_DAY);
                        int currentMinute = now.get(Calendar.MINUTE);
                        if (hourOfDay < currentHourOfDay || (currentHourOfDay == hourOfDay && minute < currentMinute)) {
                            validTime = false;
                        }
                    }
                    if (validTime) {
                        onTimeSetListener.onTimeSet(view, hourOfDay, minute);
                    } else {
                        ViewUtil.showTempErrorDialog(context, "The Scheduled Time cannot be in the past");
                    }
                }
            }
        },cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false);
        dialog.show();
    }

    private void showDateTimePicker(final Attribute attribute) {
        // The date dialog opens on the current date.
        final Calendar cal = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            boolean first = true;

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only the first date callback on this dialog opens a time dialog, so a repeated
                // call cannot stack a second one.
                if(first) {
                    first = false;
                    // The calendar starts from now, so its seconds and milliseconds keep their
                    // current values while the date and later the time fields are overwritten.
                    final Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    // monthOfYear is zero-based, like Calendar.MONTH, so it is stored unchanged.
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            calendar.set(Calendar.MINUTE, minute);
                            // Stored under the attribute id, which is the same key that
                            // onBindViewHolder and getMultiListChoices read.
                            attributesManager.putResolvedAttribute(attribute.getAttributeId(), new DateTimeResolvedAttribute(attribute, calendar));
                            notifyAttributesDataChanged();
                        }
                    };
                    // The date must be set on calendar before this call, because the time dialog
                    // compares its day and year with today's.
                    createTimePicker(timeSetListener, calendar);
                }
            }
        };
        createDatePicker(dateSetListener, cal);
    }

    @Override
    public int getItemViewType(int position) {
        Attribute attribute = getAttributeForPosition(position);
        return getItemViewTypeFromAttribute(attribute);
    }

    /**
     * For example, "count" gives COUNT_TYPE, while "single_list" and "multi_list" fall to the
     * default TITLE_VALUE_TYPE. A null type throws in the switch.
     */
    private int getItemViewTypeFromAttribute(Attribute attribute) {
        int viewType;
        if(attribute == null) {
            viewType = TITLE_TYPE;
        } else {
            switch(attribute.getType()) {
                case("date_time"):
                    viewType = DATE_TIME_TYPE;
                    break;
                case("count"):
                    viewType = COUNT_TYPE;
                    break;
                case("text") :
                    viewType = TEXT_TYPE;
                    break;
                default :
                    viewType = TITLE_VALUE_TYPE;
            }
        }
        return viewType;
    }

    public void notifyAttributesDataChanged() {
        // This requests a full refresh. It is public and non-final so that a subclass can rebuild
        // its lists before calling this method.
        this.notifyDataSetChanged();;
    }

    /**
     * This may return null for a row that has no attribute. getItemViewType shows such a row as a
     * title row, and onBindViewHolder leaves it unbound.
     */
    public abstract Attribute getAttributeForPosition(int position);

    public abstract boolean usesResolvedAttribute(int position);
}
