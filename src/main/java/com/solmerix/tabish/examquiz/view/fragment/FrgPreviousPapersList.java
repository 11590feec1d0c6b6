/*
 * Shows the previous papers in a searchable list and lets the user narrow it by choosing a year
 * from a dialog. Every resume shows a wait dialog and sends a Get_Previous_Papers request for the
 * student's category and sub-category. On success, responseRecieved refreshes the adapter and
 * opens the year chooser. A chosen year becomes the SearchView query, which the text listener
 * passes to the adapter's filter. The back key empties the back stack and puts the home fragment
 * in the container.
 */
package com.solmerix.tabish.examquiz.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;

import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.Communication.webservices.Get_Previous_Papers;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.model.Previous_Papers_List;
import com.solmerix.tabish.examquiz.storage.StudentData;
import com.solmerix.tabish.examquiz.utils.CustomDialog;
import com.solmerix.tabish.examquiz.utils.CustomToast;
import com.solmerix.tabish.examquiz.view.adapter.Previous_Paper_List_Adapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FrgPreviousPapersList extends BaseFragment implements AdapterView.OnItemClickListener, IResponseSender, View.OnKeyListener, SearchView.OnQueryTextListener, View.OnClickListener {


    private View view;
    /**
     * Built with only the fragment, so no list of rows is passed from here.
     */
    private Previous_Paper_List_Adapter adapter;
    private Filter filter;
    private SearchView search_previous;
    private ListView lv_previous_qp;
    private ImageView iv_date;

    public FrgPreviousPapersList() {
    }

    @Override
    public View BaseFragmentInflater(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_previous_question_papers, null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Previous Papers");
        return view;
    }

    @Override
    public void intiUI() {
        search_previous = view.findViewById(R.id.search_previous);
        search_previous.setOnQueryTextListener(this);
        // Whenever the search box gains focus, the soft keyboard is shown for the focused view
        // inside it.
        search_previous.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showInputMethod(v.findFocus());
                }
            }
        });
        // The icon's visibility is not changed here, so it appears only as the layout sets it.
        iv_date = view.findViewById(R.id.iv_date);
        iv_date.setOnClickListener(this);
        lv_previous_qp = view.findViewById(R.id.lv_previous_qp);
        lv_previous_qp.setOnItemClickListener(this);
        adapter = new Previous_Paper_List_Adapter(this);
        lv_previous_qp.setAdapter(adapter);
        // Tells the adapter to redraw straight after it is attached, using whatever data it reads
        // at this point.
        adapter.notifyDataSetChanged();
        lv_previous_qp.setTextFilterEnabled(false);
        filter = adapter.getFilter();
        // The empty view is attached only when the list is empty at setup.
        if (adapter.getCount() == 0) {
            lv_previous_qp.setEmptyView(view.findViewById(android.R.id.empty));
        }

        // Focus on the root view lets its OnKeyListener receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(this);

    }

    /**
     * Asks the input method manager to show the keyboard for the given view; if the system service
     * lookup returns null, nothing happens.
     */
    private void showInputMethod(View view) {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.showSoftInput(view, 0);
        }

    }

    /**
     * Runs on every resume, so the request is sent again and the wait dialog reappears each time
     * the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        CustomDialog.showDialog(getActivity(), "Please Wait");
        int category = StudentData.getInstance().getCategory();
        int sub_category = StudentData.getInstance().getSubCategory();
        new Get_Previous_Papers(category, sub_category, this).send();
    }

    /**
     * Wrapped in runOnUiThread because adapter notifications and dialogs need the main thread,
     * whichever thread delivers the response. A reply that comes after the screen was left finds
     * no activity and shows nothing.
     */
    private void notifyDataSetChanged() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();

                // The years are deduplicated through a HashSet and sorted as strings, so [b, a, b]
                // becomes [a, b]. The list object returned by getYears is itself cleared and
                // refilled.
                ArrayList<String> item = Previous_Papers_List.getInstance().getYears();
                for (int i = 0; i < item.size(); i++) {
                    Log.d("year_Listt", "run: old paper : " + item);
                }
                Set<String> hashSet = new HashSet<String>();
                hashSet.addAll(item);
                item.clear();
                item.addAll(hashSet);
                Collections.sort(item);
                for (int j = item.size(); j >= 0; j--) {
                    Log.d("year_Listt", "run: new paper : " + item);
                }

                // The year chooser opens by itself after every successful load.
                show_list_paper_dialog(item);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Lists the years in the given order. A choice calls setQuery with submit true, so the text
     * change filters the list by that year. Cancel only dismisses the dialog.
     */
    public void show_list_paper_dialog(final ArrayList<String> item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setIcon(R.drawable.ic_papers);
        builder.setTitle("Choose Year");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);
        for (int i = 0; i < item.size(); i++) {
            arrayAdapter.add(item.get(i));

        }
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strName = arrayAdapter.getItem(which);
                search_previous.setQuery(strName, true);
            }
        });

        builder.show();
    }

    /**
     * The wait dialog is closed for this request. Success refreshes the list and opens the
     * chooser, and failure shows a toast; any other response id closes the dialog with no message.
     */
    @Override
    public void responseRecieved(int requestId, boolean status, int responseId) {
        switch (requestId) {
            case EventTypes.EVENT_GET_PREVIOUS_QP_LIST:
                CustomDialog.closeDialog(getActivity());

                switch (responseId) {

                    case Messages.MESSAGE_GET_PREVIUOS_PAPER_LIST_SUCCESS:
                        notifyDataSetChanged();
                        break;
                    case Messages.MESSAGE_GET_PREVIUOS_PAPER_LIST_FAILED:
                        CustomToast.showToast(getActivity(), "Something went wrong please try again later");
                        break;
                }
        }
    }

    /**
     * Replaces the container with a new home fragment without adding a back-stack entry.
     */
    public void startHome() {


        FrgHome frgHome = new FrgHome();
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_container, frgHome).commit();
    }

    /**
     * Only back-key presses act here. The whole back stack is popped, home replaces the container,
     * and returning true stops the activity's default back handling.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            }
            startHome();
            return true;
        }

        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering already happens on
        // each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every query goes to the adapter's filter, including an empty one; the ListView text
        // filter is cleared for empty text and set otherwise.
        filter.filter(newText);
        if (TextUtils.isEmpty(newText)) {
            lv_previous_qp.clearTextFilter();
        } else {
            lv_previous_qp.setFilterText(newText);
        }
        return true;
    }

    /**
     * The date icon rebuilds the year chooser from the years held at tap time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_date:
                ArrayList<String> item = Previous_Papers_List.getInstance().getYears();
                for (int i = 0; i < item.size(); i++) {
                    Log.d("year_Listt", "run: old paper : " + item);
                }
                Set<String> hashSet = new HashSet<String>();
                hashSet.addAll(item);
                item.clear();
                item.addAll(hashSet);
                Collections.sort(item);
                for (int j = item.size(); j >= 0; j--) {
                    Log.d("year_Listt", "run: new paper : " + item);
                }

                show_list_paper_dialog(item);
                break;

        }
    }
}
