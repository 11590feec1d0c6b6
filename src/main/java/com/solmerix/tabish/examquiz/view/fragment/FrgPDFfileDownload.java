/*
 * Shows a list of downloadable PDFs through PDFfileDownloadAdapter, and sends the back key to a
 * new FrgPDFArticle. BaseFragmentInflater inflates the layout, creates the adapter and attaches it
 * to the list. intiUI then registers an empty view if the adapter has no rows and focuses the root
 * view so that its key listener receives back presses.
 */
package com.solmerix.tabish.examquiz.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.view.adapter.PDFfileDownloadAdapter;

public class FrgPDFfileDownload extends BaseFragment implements View.OnKeyListener, IResponseSender {

    private PDFfileDownloadAdapter adapter;
    private View view;
    private ListView lv_pdf;
    @Override
    public View BaseFragmentInflater(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.frg_pdf_file_download, null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Download PDF");
        // The adapter is created here rather than in intiUI because intiUI reads its row count.
        adapter = new PDFfileDownloadAdapter(this);
                lv_pdf = view.findViewById(R.id.lv_pdf);
                lv_pdf.setAdapter(adapter);
        return view;
    }

    @Override
    public void intiUI() {
        // The android.R.id.empty view from the layout is registered only when the adapter has zero
        // rows at this moment.
        if (adapter.getCount() == 0)
        {
            lv_pdf.setEmptyView(view.findViewById(android.R.id.empty));
        }

        // A view only receives key events through an OnKeyListener when it is focusable and holds
        // focus; without this, back would not reach onKey.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(this);
    }

    private void notifyAdapter()
    {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    public void responseRecieved(int type, boolean success, int responseCode) {

    }



    public void startPDFScreen()
    {
        Fragment fragment = new FrgPDFArticle();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN){
            switch(keyCode){

                case KeyEvent.KEYCODE_BACK :
                    if (getFragmentManager() != null)
                    {
                        // Pops every back-stack entry, then replaces the screen with a new
                        // FrgPDFArticle, which requests its article list again when it resumes.
                        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    startPDFScreen();

                    return true;
            }
        }
        return false;
    }
}
