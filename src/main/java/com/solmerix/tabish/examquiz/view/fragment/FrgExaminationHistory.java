/*
 * Shows the student's past examinations and lets the user narrow them by typed text or by a paper
 * picked from a popup menu. Each onResume shows a wait dialog and sends Get_Paper_History for the
 * stored student id, with this fragment as the receiver; responseRecieved closes the dialog and
 * then refreshes ExamPaperHistory_Adapter on success or shows a toast on failure. Typed text and
 * menu choices both reach onQueryTextChange, which feeds the adapter's Filter taken in intiUI. The
 * back key clears the back stack and shows the home fragment.
 */
package com.solmerix.tabish.examquiz.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.Communication.webservices.Get_Paper_History;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.storage.StudentData;
import com.solmerix.tabish.examquiz.utils.CustomDialog;
import com.solmerix.tabish.examquiz.utils.CustomToast;
import com.solmerix.tabish.examquiz.view.adapter.ExamPaperHistory_Adapter;

public class FrgExaminationHistory extends BaseFragment implements SearchView.OnQueryTextListener, View.OnClickListener, AdapterView.OnItemClickListener, View.OnKeyListener, IResponseSender {

    private View view;
    private ListView lv_paper;
    private ImageView iv_date;

    private ExamPaperHistory_Adapter adapter;
    SearchView search_exam_history;
    /**
     * Taken from the adapter in intiUI; the query listeners and the popup choices all depend on
     * it, so intiUI must run before any search input.
     */
    Filter filter;

    @Override
    public View BaseFragmentInflater(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_examination_history, null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Examination History");
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            bundle.getString("key");
        }
        return view;
    }

    @Override
    public void intiUI() {
        search_exam_history = view.findViewById(R.id.search_exam_history);
        search_exam_history.setOnQueryTextListener(this);
        // When the search field gains focus, the keyboard is requested for the focused child so
        // input opens at once.
        search_exam_history.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showInputMethod(view.findFocus());
                }
            }
        });
        iv_date = view.findViewById(R.id.iv_date);
        iv_date.setOnClickListener(this);
        lv_paper = view.findViewById(R.id.lv_paper);
        lv_paper.setOnItemClickListener(this);
        // The fragment itself is the adapter's constructor argument; rows and filtering come from
        // the adapter.
        adapter = new ExamPaperHistory_Adapter(this);
        lv_paper.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The empty view is attached only when the adapter has no rows at setup; later replies do
        // not recheck it.
        if (adapter.getCount() == 0) {
            lv_paper.setEmptyView(view.findViewById(android.R.id.empty));
        }
        // The ListView's own text filtering is off; narrowing goes through the adapter's Filter
        // fetched next.
        lv_paper.setTextFilterEnabled(false);
        filter = adapter.getFilter();
        // The root must be focusable and hold focus so onKey sees the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(this);
    }

    /**
     * recalls the keyboard when widget is clicked
     *
     * @param view the view element
     */
    private void showInputMethod(View view) {
        // Flag 0 requests the keyboard with no extra show flags; the null check covers a missing
        // input service.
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
     * Recolours the framework SearchView from scr_home white by looking up its internal ids by
     * name; Drawable.setTint needs API 21, which the annotation declares.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.scr_home, menu);
        menu.findItem(R.id.search).setVisible(true);
        android.widget.SearchView search = (android.widget.SearchView) menu.findItem(R.id.search).getActionView();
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

                // Returning false leaves submit handling to the SearchView; filtering is done on
                // each text change instead.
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
                    lv_paper.clearTextFilter();
                } else {
                    lv_paper.setFilterText(argument);
                }
                return true;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen fetches the history again under a
        // fresh wait dialog.
        CustomDialog.showDialog(getActivity(), "Please Wait");
        int student_id = StudentData.getInstance().getID();
        // The request reports back through responseRecieved on this fragment.
        new Get_Paper_History(student_id, FrgExaminationHistory.this).send();
    }

    /**
     * operation notifies the adapter
     */
    private void notifyDataSetChanged() {
        // Posted to the UI thread so the refresh works whichever thread delivers the server
        // response. A reply that comes after the screen was left finds no activity.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void responseRecieved(int eventType, boolean isSuccess, int serverResponse) {
        // Other event types are ignored; for this event the dialog closes on every server code,
        // including codes the switch does not list.
        if (eventType == EventTypes.EVENT_GET_PAPER_HISTORY) {
            /*
            Close the dialog when the response is recieved
             */
            CustomDialog.closeDialog(getActivity());
            switch (serverResponse) {
                case Messages.MESSAGE_GET_EXAM_HIsTORY_SUCCESS:
                    notifyDataSetChanged();
                    break;
                case Messages.MESSAGE_GET_EXAM_HIsTORY_FAILED:
                    // On failure only a toast is shown, and the list keeps whatever the adapter
                    // already held.
                    CustomToast.showToast(getActivity(), "Something went wrong please try again later");
                    break;
            }
        }
    }

    /**
     * Replaces the contents of fl_container with a new FrgHome, and the transaction is not added
     * to the back stack.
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
        // Returning true marks the submit as handled so the SearchView takes no default action.
        return true;
    }

    /**
     * For example, typing Paper 1 hands that text to the adapter's Filter; clearing the field
     * passes an empty string and clears the list's filter text.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Set or change the filter based on the text entered on key
        filter.filter(newText);
        // Search clear is not able to call the onFilter function to load the default view
        // So below we have implemented it separately
        if (TextUtils.isEmpty(newText)) {
            lv_paper.clearTextFilter();
        } else {
            lv_paper.setFilterText(newText);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only iv_date registers this listener, and its tap opens the paper popup anchored to the
        // icon.
        if (v.getId() == R.id.iv_date) {
            startPop_up_menu(v);
        }
    }

    /**
     * initialises the pop up menu for the when the item is selectected
     *
     * @param v is view to show the pop up menu
     */

    public void startPop_up_menu(View v) {
        //then lets initialise popup menu with context and view
        PopupMenu pop_up_menu = new PopupMenu(getActivity(), v);
        //get the menu inflater
        MenuInflater pop_up_inflater = pop_up_menu.getMenuInflater();
        //get the menu from menu folder
        pop_up_inflater.inflate(R.menu.exam_pop_up_menu, pop_up_menu.getMenu());

        //set setOnMenuItemClickListener
        pop_up_menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                //get the title
                //to know what option clicked
                String paper_title = null;
                // Each paper item maps to a fixed query, such as Paper 3 for paper3;
                // exam_paper_all maps to an empty query, which onQueryTextChange treats as
                // clearing the list's filter text.
                switch (menuItem.getItemId()) {
                    case R.id.paper1:
                        paper_title = "Paper 1";
                        break;

                    case R.id.paper2:
                        paper_title = "Paper 2";
                        break;

                    case R.id.paper3:
                        paper_title = "Paper 3";
                        break;

                    case R.id.paper4:
                        paper_title = "Paper 4";
                        break;
                    case R.id.exam_paper_all:
                        paper_title = "";
                        break;
                }
                // setQuery fires onQueryTextChange only when the text differs from the current
                // query; submit true also calls onQueryTextSubmit, which just returns true.
                search_exam_history.setQuery(paper_title, true);
                return true;
            }
        });
        // The popup anchors to the tapped icon, and each choice goes through the listener set
        // above.
        pop_up_menu.show();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
