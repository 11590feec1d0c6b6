/*
 * Binds itself as the click listener of one EditText and as the date listener of the picker dialog
 * it opens. A tap on the field therefore leads to onDateSet, which writes the chosen date back.
 */
package com.solmerix.tabish.examquiz.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Locale;

//Opens a date picker when the EditText is tapped and writes the date into it as dd/MM/yyyy
public class MyEditTextDatePicker implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private Activity activity;
    private EditText editText;

    public MyEditTextDatePicker(Activity activity, int editTextId) {
        this.activity = activity;
        // Must run after the activity's setContentView, or the lookup finds no view.
        this.editText = activity.findViewById(editTextId);
        this.editText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        // The picker starts on today's date each time it opens.
        new DatePickerDialog(activity, this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Picker months start at 0, so year 1995, month 1, day 1 becomes 01/02/1995.
        editText.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d", dayOfMonth, month + 1, year));
    }
}
