/*
 * Lists PDF articles for the stored category and subcategory, filters the list from a search box,
 * and offers a dialog of paper names that fill that box. BaseFragmentInflater inflates the layout,
 * and intiUI wires the search view, the adapter with its Filter, the date icon and the back-key
 * listener. onResume shows a wait dialog and requests the articles with this fragment as the
 * callback. On success, notifyAdapter refreshes the list on the UI thread and opens a picker of
 * the de-duplicated, sorted paper names from Pdf_Article_List. Tapping iv_date opens the same
 * picker. A picked name becomes the search query, and the text change reaches onQueryTextChange,
 * which filters the list. The picker is kept in dialog and dismissed in onPause, onStop and
 * onDestroy.
 */
package com.solmerix.tabish.examquiz.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;

import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.Communication.webservices.Get_Pdf_Article;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.model.Pdf_Article_List;
import com.solmerix.tabish.examquiz.storage.StudentData;
import com.solmerix.tabish.examquiz.utils.CustomDialog;
import com.solmerix.tabish.examquiz.utils.CustomToast;
import com.solmerix.tabish.examquiz.view.adapter.PDFArticleAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class FrgPDFArticle extends BaseFragment implements View.OnKeyListener, IResponseSender, View.OnClickListener, SearchView.OnQueryTextListener {

    private ImageView iv_date;
    private ListView lv_pdf_article;
    private PDFArticleAdapter adapter;
    private SearchView search_view;
    private View view;
    /**
     * Taken from the adapter in intiUI; onQueryTextChange calls it directly, so intiUI has to run
     * before any text is typed.
     */
    private Filter filter;
    /**
     * The most recent paper picker, or null once a lifecycle callback has dismissed it.
     */
    private AlertDialog dialog;
    @Override
    public View BaseFragmentInflater(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.frg_pdf_article, null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Topic");
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // responseRecieved closes this for EVENT_GET_PDF_ARTICLE whatever the response code is.
        CustomDialog.showDialog(getActivity(),"Please Wait");

        int  categoryId                 =   StudentData.getInstance().getCategory();
        int  subcategoryId              =   StudentData.getInstance().getSubCategory();
        // The request is sent on every resume, so coming back to this screen fetches the list
        // again and, on success, opens the picker again.
        new Get_Pdf_Article(categoryId,subcategoryId,this).send();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void intiUI()
    {
        search_view = view.findViewById(R.id.search_view);
        search_view.setOnQueryTextListener(this);

        search_view.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                {
                    // findFocus returns the focused view inside the search view, which is the one
                    // the soft keyboard is shown for.
                    showInputMethod(v.findFocus());
                }
            }
        });

        iv_date = view.findViewById(R.id.iv_date);
        iv_date.setOnClickListener(this);

        lv_pdf_article = view.findViewById(R.id.lv_pdf_article);
        adapter = new PDFArticleAdapter(this);

        lv_pdf_article.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The list does not filter itself; onQueryTextChange runs the adapter's filter and sets
        // the filter text by hand.
        lv_pdf_article.setTextFilterEnabled(false);
        filter = adapter.getFilter();

        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(this);
    }

    private void notifyAdapter()
    {
        // A reply that comes after the screen was left finds no activity and shows nothing.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();

                ArrayList<String> old_paper = Pdf_Article_List.getInstance().getPapers();

                for(int i =0;i<old_paper.size();i++)
                {
                    Log.d("paper_list", "run: old paper : "+old_paper);
                }

                // remove duplicates, then sort
                HashSet<String> temp = new HashSet<>();
                temp.addAll(old_paper);
                old_paper.clear();
                old_paper.addAll(temp);
                // The natural String order is case-sensitive, so "Zeta" sorts before "alpha".
                Collections.sort(old_paper);

                for(int i=old_paper.size();i>=0;i--)
                {
                    Log.d("paper_list", "run: new paper : "+old_paper);
                }
                // Opens the picker after every successful fetch.
                show_list_paper_dialog(old_paper);
            }
        });
    }

    /**
     * Shows paper names as a single-choice list. Picking one submits it as the search query, and
     * the returned dialog is stored so the lifecycle callbacks can dismiss it.
     */
    public void show_list_paper_dialog(ArrayList<String> paper)
    {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
        builderSingle.setIcon(R.drawable.ic_papers);
        builderSingle.setTitle("Choose Paper");

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);
        for(int i =0;i<paper.size();i++)
        {
            arrayAdapter.add(paper.get(i));
        }

        builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                String strName = arrayAdapter.getItem(which);
                // The second argument true also submits the query. onQueryTextSubmit returns
                // false, so SearchView's default submit handling runs.
                search_view.setQuery(strName,true);
            }
        });
        dialog = builderSingle.show();
    }

    private void showInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and in that case no keyboard is requested.
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    @Override
    public void responseRecieved(int type, boolean success, int responseCode) {

        // The wait dialog is closed before the switch, so it also closes for a response code that
        // neither case handles. Such a code shows nothing.
        if (type == EventTypes.EVENT_GET_PDF_ARTICLE)
        {
            CustomDialog.closeDialog(getActivity());
            switch (responseCode)
            {
                case Messages.MESSAGE_GET_PDF_ARTICAL_SUCCESS:
                {
                    notifyAdapter();
                    break;
                }
                case Messages.MESSAGE_GET_PDF_ARTICAL_FAILED:
                {
                    CustomToast.showToast(getActivity(),"Something went wrong please try again later");
                    break;
                }
            }
        }
    }

    public void startHome()
    {
        Fragment fragment = new FrgHome();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN){
            switch(keyCode){

                case KeyEvent.KEYCODE_BACK :
                    // popBackStack with a null name and INCLUSIVE pops every entry, and startHome
                    // then puts a new FrgHome in fl_container.
                    if (getFragmentManager() != null)
                    {
                        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    startHome();

                    return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Uses the paper names kept from the last fetch, with no new request, and removes
            // duplicates and sorts them the same way notifyAdapter does.
            case R.id.iv_date:
            {
                ArrayList<String> old_paper = Pdf_Article_List.getInstance().getPapers();

                for(int i =0;i<old_paper.size();i++)
                {
                    Log.d("paper_list", "run: old paper : "+old_paper);
                }

                // remove duplicates, then sort
                HashSet<String> temp = new HashSet<>();
                temp.addAll(old_paper);
                old_paper.clear();
                old_paper.addAll(temp);
                Collections.sort(old_paper);

                for(int i=old_paper.size();i>=0;i--)
                {
                    Log.d("paper_list", "run: new paper : "+old_paper);
                }
                show_list_paper_dialog(old_paper);
                break;
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filter.filter runs asynchronously, so the list updates after this method returns.
        filter.filter(newText);
        // An empty query clears the list's filter text, and any other query sets it.
        if (TextUtils.isEmpty(newText))
        {
            lv_pdf_article.clearTextFilter();
        }
        else
        {
            lv_pdf_article.setFilterText(newText);
        }
        // Returning true marks the change as handled by this listener.
        return true;
    }
    @Override
    public void onPause()
    {
        // Each of the three callbacks checks for null and then clears the field, so whichever runs
        // first dismisses the picker and the later ones do nothing.
        super.onPause();
        if(dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
    }
    @Override
    public void onStop()
    {
        super.onStop();
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
    }
}
