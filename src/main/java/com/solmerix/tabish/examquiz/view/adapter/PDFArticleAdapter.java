/*
 * Lists PDF articles from the Pdf_Article_List singleton, narrows them by a search text, and
 * fetches the PDF of a tapped article. A tap stores the article as the singleton's selection.
 * getPDF then shows a wait dialog and sends Get_PDF with that article's id. responseRecieved
 * closes the dialog and either shows FrgPDFfileDownload in fl_container or shows a toast. The
 * filter replaces list with matches drawn from orig, which is captured on the first filter run.
 */
package com.solmerix.tabish.examquiz.view.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.Communication.webservices.Get_PDF;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.model.Pdf_Article;
import com.solmerix.tabish.examquiz.model.Pdf_Article_List;
import com.solmerix.tabish.examquiz.room_database.dao_model.RD_Pdf_Article;
import com.solmerix.tabish.examquiz.utils.CustomDialog;
import com.solmerix.tabish.examquiz.utils.CustomToast;
import com.solmerix.tabish.examquiz.view.fragment.FrgPDFfileDownload;

import java.util.ArrayList;
import java.util.List;

public class PDFArticleAdapter extends BaseAdapter implements View.OnClickListener, Filterable, IResponseSender {
    private List<RD_Pdf_Article> room_list;
    private ArrayList<Pdf_Article> list = new ArrayList<Pdf_Article>();
    private LayoutInflater inflater;
    private Fragment frg;

    public PDFArticleAdapter(Fragment frg) {

        this.frg = frg;
        inflater = frg.getLayoutInflater();
        // Rows come from the singleton when the adapter is built; after that only publishResults
        // reassigns list.
        list = Pdf_Article_List.getInstance().getArticleList();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults results) {
                // After a null query the results carry no values, so list becomes null and
                // getCount reports zero rows.
                list = (ArrayList<Pdf_Article>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {
                // An article is kept if its title or paper pattern contains the query, compared in
                // lower case; the year is displayed but not searched. Example: the query "gs"
                // keeps an article whose pattern is "GS Paper 1". An empty query keeps every
                // article.
                FilterResults results = new FilterResults();
                ArrayList<Pdf_Article> FilteredArrList = new ArrayList<>();
                // Captured while list still holds the singleton's rows, so later queries search
                // the full set rather than the previous result.
                if (orig == null) {
                    orig = list; // keeps the unfiltered data
                }
                if (charSequence != null) {
                    if(orig!=null && orig.size()>0){
                        for (Pdf_Article g : orig) {
                            if (g.getArtical().toLowerCase().contains(charSequence.toString().toLowerCase()) || g.getPaper_pattern().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                FilteredArrList.add(g);
                            }
                        }
                    }
                    // An empty or null orig still gives an empty, non-null result list.
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }

    private ArrayList<Pdf_Article> orig;


    @Override
    public int getCount() {
        int len =0;
        // Needed because a null query leaves list null.
        if(list!=null){
            len = list.size();
        }
        return len;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh article_list_item row is inflated on each call, showing the article title, year
        // and paper pattern.
        convertView = inflater.inflate(R.layout.article_list_item, null);
        TextView txtName = convertView.findViewById(R.id.tv_article_name);
        TextView txtDate = convertView.findViewById(R.id.tv_date);
        TextView txt_paper_pattern = convertView.findViewById(R.id.tv_paper);
        Pdf_Article obj = list.get(position);

        txtName.setText(obj.getArtical());
        txtDate.setText(obj.getYear());
        txt_paper_pattern.setText(obj.getPaper_pattern());


        LinearLayout ll_layout = convertView.findViewById(R.id.ll_layout);
        // The article is stored as the tag so onClick can recover it.
        ll_layout.setTag(obj);
        ll_layout.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_layout:
                Pdf_Article obj = (Pdf_Article) view.getTag();
                // Stored first because getPDF reads the selection back from the singleton to get
                // the id.
                Pdf_Article_List.getInstance().setSelectedArticle(obj);
                getPDF();
                break;
        }
    }


    public void getPDF() {
        int id = Pdf_Article_List.getInstance().getSelectarticle().getId();
        // The wait dialog is closed in responseRecieved when the PDF event returns.
        CustomDialog.showDialog(frg.getActivity(),"Please wait fetching pdf");
        (new Get_PDF(id, this)).send();
    }

    /**
     * Runs only after a successful PDF reply. This transaction is not added to the back stack, so
     * Back does not bring the article list back through the fragment manager.
     */
    public void start() {
        FrgPDFfileDownload frg_pdfDownload = new FrgPDFfileDownload();
        frg.getFragmentManager().beginTransaction()
                .replace(R.id.fl_container, frg_pdfDownload)
                .commit();
    }

    @Override
    public void responseRecieved(int request_key, boolean status, int result_key) {
        // Only the PDF event is handled. The wait dialog closes before the result key is checked,
        // so it goes away on success, failure and no data alike; other result keys change nothing
        // further.
        switch (request_key) {
            case EventTypes.EVENT_GET_PDF:
                CustomDialog.closeDialog(frg.getActivity());
                switch (result_key) {
                    case Messages.MESSAGE_GET_PDF_SUCCESS:// success
                        start();
                        break;
                    case Messages.MESSAGE_GET_PDF_FAILED://something went wrong
                        CustomToast.showToast(frg.getActivity(), "Something went please try again later");
                        break;
                    case Messages.MESSAGE_GET_PDF_NO_DATA:// no pdf for this article
                        CustomToast.showToast(frg.getActivity(), "There is no pdf for this article");
                        break;
                }
                break;

        }
    }


}
