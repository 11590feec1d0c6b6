/*
 * Shows the practice papers held by the Practice_Papers_List singleton in a searchable list, and
 * lets the user narrow that list by choosing a pattern from a dialog. Every time the fragment
 * resumes, it shows a wait dialog and sends a Get_Practice_Paperes request built from the
 * student's category and sub-category. When the reply arrives, responseRecieved closes the dialog.
 * On success it refreshes the adapter and opens the pattern chooser. A chosen pattern is written
 * into the SearchView, whose text listener feeds it to the adapter's filter. The back key empties
 * the back stack and puts the home fragment in the container.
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
import com.solmerix.tabish.examquiz.Communication.webservices.Get_Practice_Paperes;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.model.Practice_Papers;
import com.solmerix.tabish.examquiz.model.Practice_Papers_List;
import com.solmerix.tabish.examquiz.storage.StudentData;
import com.solmerix.tabish.examquiz.utils.CustomDialog;
import com.solmerix.tabish.examquiz.utils.CustomToast;
import com.solmerix.tabish.examquiz.view.adapter.Practice_Paper_List_Adapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The fragment is the listener for its own list, search box, date icon and root-view key events,
 * so every UI callback on this screen arrives in this class.
 */
public class FrgPracticePaperList extends BaseFragment implements AdapterView.OnItemClickListener, IResponseSender, View.OnKeyListener, SearchView.OnQueryTextListener, View.OnClickListener {


    /**
     * Root view from BaseFragmentInflater; intiUI looks up every child in it, so it must be set
     * before intiUI runs.
     */
    private View view;
    private Practice_Paper_List_Adapter adapter ;
    /**
     * Taken once from the adapter in intiUI; onQueryTextChange relies on it being set by then.
     */
    private Filter filter;
    private SearchView search_practice;
    private ListView lv_practive_paper;
    private ImageView iv_date;

    public FrgPracticePaperList() {
    }

    @Override
    public View BaseFragmentInflater(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_practice_paper_list,null);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Practice Papers");
        return view;
    }

    @Override
    public void intiUI() {

        search_practice = view.findViewById(R.id.search_practice);
        search_practice.setOnQueryTextListener(this);
        // Opens the soft keyboard whenever the search box gains focus; findFocus returns the
        // focused view inside the SearchView, which is the one passed to the input method.
        search_practice.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showInputMethod(v.findFocus());
                }
            }
        });

        iv_date = view.findViewById(R.id.iv_date);
        // Made visible here, so the pattern chooser can be reached on this screen whatever
        // visibility the layout gives the icon.
        iv_date.setVisibility(View.VISIBLE);
        iv_date.setOnClickListener(this);

        lv_practive_paper = view.findViewById(R.id.lv_practive_paper);
        lv_practive_paper.setOnItemClickListener(this);
         // The adapter is built from the list the singleton holds at this moment; after a
         // successful request, the adapter is only told to redraw.
         ArrayList<Practice_Papers> data = Practice_Papers_List.getInstance().getPractice_Papers_List();
        adapter = new Practice_Paper_List_Adapter(this,data);
        lv_practive_paper.setAdapter(adapter);
        // The ListView's own type-to-filter is turned off; filtering goes through the SearchView
        // and the adapter's filter instead.
        lv_practive_paper.setTextFilterEnabled(false);
        filter = adapter.getFilter();
        // The empty view is attached only when the list is empty at setup; if rows already exist
        // here, no empty view is set.
        if(adapter.getCount() ==0){
            lv_practive_paper.setEmptyView(view.findViewById(android.R.id.empty));
        }

        // The root view is made focusable and given focus so that its OnKeyListener receives the
        // back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(this);
    }

    /**
     * Asks the input method manager to show the keyboard for the given view with no flags; if the
     * system service lookup returns null, nothing happens.
     */
    private void showInputMethod(View view) {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.showSoftInput(view, 0);
        }

    }

    /**
     * Runs on every resume, so returning to this screen sends the request again and shows the wait
     * dialog again; responseRecieved closes that dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        CustomDialog.showDialog(getActivity(),"Please Wait");
        int category = StudentData.getInstance().getCategory();
        int sub_category = StudentData.getInstance().getSubCategory();
        new Get_Practice_Paperes(category,sub_category,this).send();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Builds a single-choice list dialog from the strings in the given order. Choosing an entry
     * calls setQuery with submit true, which sets the search text, so onQueryTextChange filters
     * the list by that entry. Cancel only dismisses the dialog.
     */
    public void show_list_paper_dialog(ArrayList<String> item){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setIcon(R.drawable.ic_papers);
        builder.setTitle("Choose Pattern");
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
                search_practice.setQuery(strName,true);
            }
        });

        builder.show();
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
               // Duplicates are removed by passing the strings through a HashSet, and the rest are
               // sorted as strings, so [b, a, b] becomes [a, b]. Because item is cleared and
               // refilled, the very list object returned by getPatterns is the one left
               // deduplicated and sorted.
               ArrayList<String> item =  Practice_Papers_List.getInstance().getPatterns();
                for (int i=0;i<item.size();i++){
                    Log.d("year_Listt", "run: old paper : "+item);
                }
                Set<String> hashSet = new HashSet<String>();
                hashSet.addAll(item);
                item.clear();
                item.addAll(hashSet);
                Collections.sort(item);
                for (int j=item.size();j>=0;j--){
                    Log.d("year_Listt", "run: new paper : "+item);
                }

                // On success the chooser opens by itself, which means after every load that
                // succeeds, on each resume.
                show_list_paper_dialog(item);
            }
        });
    }
    /**
     * The wait dialog is closed for this request whatever the outcome. The branch is chosen by
     * responseId alone: success refreshes the list, no-data and failure show toasts, and any other
     * id does nothing more.
     */
    @Override
    public void responseRecieved(int requestId, boolean status, int responseId) {
        switch (requestId) {
            case EventTypes.EVENT_GET_PRACTICE_QP_LIST:
                CustomDialog.closeDialog(getActivity());

                switch (responseId){

                    case Messages.MESSAGE_GET_PRACTICE_PAPER_LIST_SUCCESS:
                        notifyDataSetChanged();
                        break;

                    case Messages.MESSAGE_GET_PRACTICE_PAPER_LIST_NO_DATA:
                        CustomToast.showToast(getActivity(),"No Data Found");
                        break;

                    case Messages.MESSAGE_GET_PRACTICE_PAPER_LIST_FAILED:
                        CustomToast.showToast(getActivity(),"Something went wrong please try again later");
                        break;
                }
            break;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering has already happened
        // on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // The adapter's filter receives every query, including an empty one. The ListView text
        // filter is cleared when the text is empty and set otherwise. Returning true marks the
        // change as handled.
        filter.filter(newText);
        if (TextUtils.isEmpty(newText)) {
            lv_practive_paper.clearTextFilter();
        } else {
            lv_practive_paper.setFilterText(newText);
        }
        return true;
    }

    /**
     * The date icon reopens the same pattern chooser that a successful load shows, built from the
     * patterns held at the moment of the tap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_date:
                ArrayList<String> item =  Practice_Papers_List.getInstance().getPatterns();
                for (int i=0;i<item.size();i++){
                    Log.d("year_Listt", "run: old paper : "+item);
                }
                Set<String> hashSet = new HashSet<String>();
                hashSet.addAll(item);
                item.clear();
                item.addAll(hashSet);
                Collections.sort(item);
                for (int j=item.size();j>=0;j--){
                    Log.d("year_Listt", "run: new paper : "+item);
                }

                show_list_paper_dialog(item);
                break;

        }
    }

    /**
     * Replaces the container with a new home fragment without adding a back-stack entry.
     */
    public void startHome(){


        FrgHome frgHome = new FrgHome();
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_container,frgHome).commit();
    }
    /**
     * Only back-key presses act here, so one press triggers once. Every back-stack entry is popped
     * first, then home replaces the container. Returning true consumes the key, so the activity's
     * default back handling does not run.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)){

            if(getFragmentManager() != null){
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            }
            startHome();
            return true;
        }

        return false;
    }
}
