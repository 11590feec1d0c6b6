/*
 * Lists exam papers for the student's category and sub-category and lets the user narrow the list
 * by typed text or by choosing a paper set. Each onResume shows a wait dialog and sends
 * Get_Exam_Papers with this fragment as the receiver; responseRecieved closes the dialog and, on
 * success, refreshes Exam_Paper_List_Adapter and opens the set chooser. Typed search text and a
 * chosen set both reach onQueryTextChange, which passes the text to the adapter's Filter captured
 * in intiUI. The date icon reopens the same chooser from the sets Exam_Papers_List currently
 * holds, and the back key returns to the home fragment.
 */
package com.solmerix.tabish.examquiz.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.Communication.webservices.Get_Exam_Papers;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.model.Exam_Papers_List;
import com.solmerix.tabish.examquiz.storage.StudentData;
import com.solmerix.tabish.examquiz.utils.CustomDialog;
import com.solmerix.tabish.examquiz.utils.CustomToast;
import com.solmerix.tabish.examquiz.view.adapter.Exam_Paper_List_Adapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FrgExamPaperList extends BaseFragment implements IResponseSender,
        View.OnKeyListener, AdapterView.OnItemClickListener, SearchView.OnQueryTextListener,
        View.OnClickListener {

    private View view;
    private ListView lv_exam_paper;
    private ImageView iv_date;
    private Exam_Paper_List_Adapter adapter;
    SearchView search_exam_list;
    /**
     * Taken from the adapter in intiUI; both query listeners call it, so they depend on intiUI
     * having run first.
     */
    Filter filter;

    @Override
    public View BaseFragmentInflater(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_exam_paper_list, null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Examinations");
        return view;
    }

    @Override
    public void intiUI() {
        search_exam_list = view.findViewById(R.id.search_exam_list);
        search_exam_list.setOnQueryTextListener(this);
        // When the embedded search field gains focus, the keyboard is requested for the focused
        // child, so tapping the field opens input at once.
        search_exam_list.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showInputMethod(view.findFocus());
                }
            }
        });
        iv_date = view.findViewById(R.id.iv_date);
        iv_date.setOnClickListener(this);
        lv_exam_paper = view.findViewById(R.id.lv_exam_paper);
        lv_exam_paper.setOnItemClickListener(this);
        // The fragment itself is the adapter's constructor argument; rows and filtering both come
        // from the adapter.
        adapter = new Exam_Paper_List_Adapter(this);
        lv_exam_paper.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The empty view is attached only when the adapter is empty at setup; it is not rechecked
        // after later replies.
        if (adapter.getCount() == 0) {
            lv_exam_paper.setEmptyView(view.findViewById(android.R.id.empty));
        }
        // The ListView's own text filtering is turned off; narrowing the rows goes through the
        // adapter's Filter fetched on the next line.
        lv_exam_paper.setTextFilterEnabled(false);
        filter = adapter.getFilter();
        // The root must be focusable and hold focus so that onKey receives the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(this);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    /**
     * recalls the keyboard when widget is clicked
     *
     * @param view the view element
     */
    private void showInputMethod(View view) {
        // Flag 0 asks for the keyboard without SHOW_IMPLICIT or SHOW_FORCED; the null check covers
        // a missing input service.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.showSoftInput(view, 0);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    /**
     * Inflates scr_home, shows its search action and recolours the framework SearchView's icon and
     * text white; Drawable.setTint needs API 21, which is what the annotation declares.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        getActivity().getMenuInflater().inflate(R.menu.scr_home, menu);
        menu.findItem(R.id.search).setVisible(true);
        android.widget.SearchView search = (android.widget.SearchView) menu.findItem(R.id.search).getActionView();
        // The framework's search_button and search_src_text ids are looked up by name at run time,
        // since they are not public R constants.
        int searchButtonId = search.getContext().getResources().getIdentifier("android:id/search_button", null, null);
        ImageView searchViewIcon = search.findViewById(searchButtonId);
        Drawable drawable = searchViewIcon.getDrawable();
        drawable.setTint(Color.WHITE);
        searchViewIcon.setImageDrawable(drawable);
        int searchTextId = search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchText = search.findViewById(searchTextId);
        searchText.setTextColor(Color.WHITE);

        search.setSubmitButtonEnabled(false);

        // Callback to filter the array adapter with the entered argument value
        search.setQueryHint("Search Here");

        // Attaching the view element
        search.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String argument) {
                // Returning false leaves the SearchView to apply its default submit handling after
                // the toast.
                CustomToast.showToast(getActivity(), "text submit" + argument);
                return false;
            }

            /**
             * Filter the view according to the filter text
             * */
            @Override
            public boolean onQueryTextChange(String argument) {
                // Set or change the filter based on the text entered on key
                filter.filter(argument);
                // Search clear is not able to call the onFilter function to load the default view
                // So below we have implemented it separately
                if (TextUtils.isEmpty(argument)) {
                    lv_exam_paper.clearTextFilter();
                } else {
                    lv_exam_paper.setFilterText(argument);
                }
                return true;
            }
        });


        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen fetches the papers again and reopens
        // the set chooser when they arrive.
        CustomDialog.showDialog(getActivity(), "Please Wait");
        int category = StudentData.getInstance().getCategory();
        int subCategory = StudentData.getInstance().getSubCategory();
        new Get_Exam_Papers(category, subCategory, FrgExamPaperList.this).send();
    }

    /**
     * operation notifies the adapter
     */
    private void notifyDataSetChanged() {
        // Posted to the UI thread because the adapter refresh and the dialog both need it,
        // whichever thread delivers the response. A reply that comes after the screen was left
        // finds no activity and shows nothing.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                // The list from getSet is deduplicated and sorted in place; for example [Set B,
                // Set A, Set B] becomes [Set A, Set B] before it fills the chooser.
                ArrayList<String> old_exam_set = Exam_Papers_List.getInstance().getSet();
                for (int i = 0; i < old_exam_set.size(); i++) {
                    Log.d("set_listt", "run: old paper : " + old_exam_set);
                }
                // A HashSet drops duplicates but not order, hence the sort afterwards; clear and
                // addAll rewrite the same list object that getSet returned.
                Set set1 = new HashSet();
                set1.addAll(old_exam_set);
                old_exam_set.clear();
                old_exam_set.addAll(set1);
                Collections.sort(old_exam_set);
                for (int i = old_exam_set.size(); i >= 0; i--) {
                    Log.d("set_listt", "run: new paper : " + old_exam_set);
                }
                show_list_paper_dialog(old_exam_set);

            }
        });
    }

    /**
     * show dialog to select the set for performing the exam
     *
     * @param old_exam_set is parameter to selcte the set
     */
    public void show_list_paper_dialog(final ArrayList<String> old_exam_set) {
        // Each call builds and shows a new dialog whose items keep the order of the given list;
        // choosing one puts its text into the search field in the layout.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.ic_papers);
        builder.setTitle("Choose Set");
        // The single-choice row layout shows a radio mark beside each set name; the click listener
        // on the line below handles the choice.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_singlechoice);
        for (int i = 0; i < old_exam_set.size(); i++) {
            arrayAdapter.add(old_exam_set.get(i));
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

                String paper_set = arrayAdapter.getItem(which);
                // setQuery changes the search text, which fires onQueryTextChange when the text
                // differs from the current query and filters the list to that set; submit true
                // also calls onQueryTextSubmit, which only returns true.
                search_exam_list.setQuery(paper_set, true);
            }
        });
        builder.show();
    }

    @Override
    public void responseRecieved(int eventType, boolean isSuccess, int serverResponse) {
        // Only the paper list event is handled; for it the dialog is closed on every server code,
        // including codes the switch does not list.
        if (eventType == EventTypes.EVENT_GET_EXAM_QP_LIST) {
            /*
            Close the dialog
             */
            CustomDialog.closeDialog(getActivity());
            switch (serverResponse) {
                case Messages.MESSAGE_GET_EXAM_PAPERS_LIST_SUCCESS:
                    notifyDataSetChanged();
                    break;
                case Messages.MESSAGE_GET_EXAM_PAPERS_LIST_FAILED:
                    // On failure only a toast is shown, and the list keeps whatever the adapter
                    // already held.
                    CustomToast.showToast(getActivity(), "Something went wrong please try again later");
                    break;
            }
        }
    }

    /**
     * Replaces whatever is in fl_container with a new FrgHome, and the transaction is not added to
     * the back stack.
     */
    public void startHome() {
        FrgHome frgHome = new FrgHome();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager
                .beginTransaction()
                .replace(R.id.fl_container, frgHome)
                .commit();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of the back key is consumed; a null name with POP_BACK_STACK_INCLUSIVE
        // pops every back stack entry before home is shown.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (getFragmentManager() != null)
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                startHome();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning true tells the SearchView the submit was handled, so it takes no default
        // action; filtering already happened on each text change.
        return true;
    }

    /**
     * For example, typing Paper 2 hands that text to the adapter's Filter; clearing the field
     * passes an empty string to the filter and clears the list's filter text.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Set or change the filter based on the text entered on key
        filter.filter(newText);
        // Search clear is not able to call the onFilter function to load the default view
        // So below we have implemented it separately
        if (TextUtils.isEmpty(newText)) {
            lv_exam_paper.clearTextFilter();
        } else {
            lv_exam_paper.setFilterText(newText);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only iv_date registers this listener; its tap rebuilds the chooser from the current set
        // list, deduplicating and sorting it in place in the same way as notifyDataSetChanged.
        if (v.getId() == R.id.iv_date) {
            ArrayList<String> old_exam_set = Exam_Papers_List.getInstance().getSet();
            for (int i = 0; i < old_exam_set.size(); i++) {
                Log.d("set_listt", "run: old paper : " + old_exam_set);
            }
            Set set1 = new HashSet();
            set1.addAll(old_exam_set);
            old_exam_set.clear();
            old_exam_set.addAll(set1);
            Collections.sort(old_exam_set);
            for (int i = old_exam_set.size(); i >= 0; i--) {
                Log.d("set_listt", "run: new paper : " + old_exam_set);
            }
            show_list_paper_dialog(old_exam_set);
        }
    }
}
