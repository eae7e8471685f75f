package com.velvotia.stratusperson.dynamic.view.editable;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.dynamic.model.dynamicFields.CountDynamicField;
import com.velvotia.stratusperson.dynamic.view.DynamicWidgetView;

/**
 * time widget that displays both hours and minutes. Minutes are offered as multiples of the
 * field's increment below 60, hours from zero up to one past the hour of the field's max.
 */
public class DynamicCountTimeWidget extends DynamicWidgetView<CountDynamicField> implements AdapterView.OnItemSelectedListener {

    private String[] hours, minutes;
    private Spinner hoursSpinner, minutesSpinner;

    public DynamicCountTimeWidget(Context context, CountDynamicField field, boolean editable) {
        super(context, field, editable);
    }

    @Override
    protected View createView() {
        View view = inflate(getContext(), R.layout.dynamic_count_time_widget, null);

        hoursSpinner = (Spinner) view.findViewById(R.id.hours_spinner);
        minutesSpinner = (Spinner) view.findViewById(R.id.minutes_spinner);

        initHoursMinutes();


        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.count_spinner_row, R.id.spinner_text);
        adapter.addAll(hours);
        hoursSpinner.setAdapter(adapter);


        adapter = new ArrayAdapter<>(getContext(), R.layout.count_spinner_row, R.id.spinner_text);
        adapter.addAll(minutes);
        minutesSpinner.setAdapter(adapter);


        hoursSpinner.setOnItemSelectedListener(this);
        minutesSpinner.setOnItemSelectedListener(this);

        setDefaultCount();

        return view;
    }

    /** sets the default displayed count, rounding the minutes up to a whole increment */
    private void setDefaultCount() {
        int currentCount = getDynamicField().getCount();
        int increment = getDynamicField().getIncrement();
        if(increment == 0){
            increment = 5;
        }

        int currentHours = currentCount / 60;
        int currentMinutes = currentCount % 60;

        //add one less than the increment here so it rounds up. If the minute index then passes
        //the last entry, the next hour is selected with zero minutes
        currentMinutes += increment - 1;

        hoursSpinner.setSelection(currentHours);

        // Example with increment 15: a count of 100 is 1h40, and 40 + 14 = 54 gives index 3, "45".
        // A count of 105 keeps "45", and a count of 110 gives 50 + 14 = 64 and index 4, which
        // equals the four-entry length, so 2h00 is shown.
        int minuteIndex = currentMinutes / increment;
        minutesSpinner.setSelection(minuteIndex);
        if(minuteIndex == minutes.length){
            hoursSpinner.setSelection(currentHours + 1);
            minutesSpinner.setSelection(0);
        }
    }

    private void initHoursMinutes() {
        getDynamicField().getMin();
        int max = getDynamicField().getMax();
        int increment = getDynamicField().getIncrement();
        if(increment == 0){
            increment = 5;
        }

        //add one to hours so that a max with leftover minutes still has its hour
        int hours = max / 60 + 1;

        // Increment 15 gives "0","15","30","45", and the default of 5 gives twelve entries. An
        // increment above 60 leaves no minute entries. A max of 150 gives hours "0" to "2".
        minutes = new String[60 / increment];
        for(int i = 0; i < minutes.length; i++){
            minutes[i] = String.valueOf( i * increment );
        }

        this.hours = new String[hours];
        for(int i = 0; i < this.hours.length; i++){
            this.hours[i] = String.valueOf(i);
        }


    }

    private void determineCount(){
        int hourz = Integer.valueOf(hours[hoursSpinner.getSelectedItemPosition()]);
        int minutez = Integer.valueOf(minutes[minutesSpinner.getSelectedItemPosition()]);

        int count =( hourz * 60 ) + minutez;

        getDynamicField().setCount(count);

        // The top hour allows whole hours only. Picking it resets the minutes, and that
        // selection's event recomputes the count, so 2h30 with max 150 ends as 120.
        if(hourz == hours.length - 1){
            minutesSpinner.setSelection(0);
        }

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners share this handler, and any change rebuilds the count from both
        // selections.
        determineCount();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {

    }
}
