// Stand-in for the searchable spinner library, which no registry here serves: a plain Spinner
// (entries, adapter, selection and its listener work as in android.widget.Spinner), without search.
package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SearchableSpinner extends Spinner {

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
