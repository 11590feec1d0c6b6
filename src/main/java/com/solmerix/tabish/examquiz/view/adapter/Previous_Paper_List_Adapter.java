/*
 * Shows previous-year question papers from the Previous_Papers_List singleton, lets the user
 * narrow them by name or year and fetch one. A tap stores the paper as the singleton's selection
 * and opens a confirmation dialog. Its start button reads that selection back, shows a wait dialog
 * and sends a Get_Previous_QP request with this adapter as the receiver. responseRecieved handles
 * that request and a resume job, opening ScrPreviousQP on success or showing a toast. Filtering
 * replaces the list field that getCount and getView read.
 */
package com.solmerix.tabish.examquiz.view.adapter;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.Communication.webservices.Get_Previous_QP;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.model.Previous_Papers;
import com.solmerix.tabish.examquiz.model.Previous_Papers_List;
import com.solmerix.tabish.examquiz.utils.CustomDialog;
import com.solmerix.tabish.examquiz.utils.CustomIntent;
import com.solmerix.tabish.examquiz.utils.CustomToast;
import com.solmerix.tabish.examquiz.view.ScrPreviousQP;

import java.util.ArrayList;

public class Previous_Paper_List_Adapter extends BaseAdapter implements View.OnClickListener,IResponseSender{

	private LayoutInflater inflater;
	/**
	 * The constructor replaces this empty list with the singleton's own list object. Filtering
	 * then reassigns the field but leaves the singleton's list as it was.
	 */
	private ArrayList<Previous_Papers> list = new ArrayList<Previous_Papers>();
	private Fragment frg = null;
	/**
	 * Captured on the first filtering and kept from then on, so each search runs over the full
	 * list seen then, not over the result of the last search.
	 */
	private ArrayList<Previous_Papers> orig;
	/**
	 * Holds the selection read by getPreviousPapers; only its id is used, to build the request.
	 */
	Previous_Papers previous_papers;
	public Previous_Paper_List_Adapter(Fragment frg) {
		this.frg = frg;
		inflater = frg.getLayoutInflater();
		list = Previous_Papers_List.getInstance().getPreviuosQP();
	}

	public Filter getFilter() {
		return new Filter() {

			// Called on the UI thread with what performFiltering returned. values is either a new
			// ArrayList of Previous_Papers or null, so the cast cannot fail.
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,FilterResults results) {

				list = (ArrayList<Previous_Papers>) results.values; // has the filtered values
				notifyDataSetChanged(); // notifies the data with new filtered values
			}

			// Runs on a worker thread. A paper is kept when its name or its year contains the
			// constraint, ignoring case: "2019" keeps a paper whose year is "2019", and "maths"
			// keeps "Maths Paper I". An empty constraint keeps all papers. A null one leaves
			// values null, which publishResults stores in list, so the view shows no rows.
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults(); // Holds the results of a filtering operation in values
				ArrayList<Previous_Papers> filteredArrList = new ArrayList<Previous_Papers>();

				if (orig == null) {
					orig = list; // saves the original data in orig
				}

				if (constraint != null) {

					if (orig != null && orig.size() > 0) {

						for (Previous_Papers pre : orig) {

							if (pre.getPrev_p_name()
									.toLowerCase().contains(constraint.toString().toLowerCase()) || pre.getYear().toLowerCase().contains(constraint.toString().toLowerCase())) {

								filteredArrList.add(pre);
							}
						}
					}

					results.values = filteredArrList;

				}


				return results;
			}
		};
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (list != null) {
			return list.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	/**
	 * A fresh row is inflated on each call. The paper goes into the tag of ll_layout, which is how
	 * onClick finds it, since getItem returns null.
	 */
	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		v = inflater.inflate(R.layout.list_item, null);
		TextView tv_name = v.findViewById(R.id.tv_qp_name);
		TextView tv_date = v.findViewById(R.id.tv_date);
		Previous_Papers item = list.get(pos);
		tv_name.setText(item.getPrev_p_name());
		tv_date.setText(item.getYear());
		LinearLayout ll_layout = v.findViewById(R.id.ll_layout);
		ll_layout.setTag(item);
		ll_layout.setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_layout:
			Previous_Papers paper = (Previous_Papers) v.getTag();
			// The selection must be in the singleton before the dialog's start button is pressed,
			// because getPreviousPapers reads it from there.
			Previous_Papers_List.getInstance().setSelectedQuestionPaper(paper);


			dialoge_For_Previous_qp(frg.getActivity());
			break;
		}
	}

	public void getPreviousPapers() {

		previous_papers= Previous_Papers_List.getInstance().getSelectedQuestionPaper();
		// The wait dialog stays open until responseRecieved closes it for EVENT_GET_PREVIOUS_QP.
		CustomDialog.showDialog(frg.getActivity(), "Please Wait");
		new Get_Previous_QP(previous_papers.getPrev_id(), this).send();

	}

	public void dialoge_For_Previous_qp(FragmentActivity activity) {
		LayoutInflater li = LayoutInflater.from(activity);
		View promptsView = li.inflate(R.layout.activity_scr_fetch_previous_dlg, null);

		final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();

		alertDialog.setView(promptsView);
		// With cancel by back and by outside touch both off, the close view's listener is the way
		// to dismiss this dialog.
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);


		// set dialog message
		View bt_fetchExam = promptsView.findViewById(R.id.bt_start);
		View tv_close = promptsView.findViewById(R.id.tv_close);
		bt_fetchExam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPreviousPapers();
			}
		});
		tv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();

			}
		});
		alertDialog.show();
	}

	/**
	 * Job ids other than the two checked here are ignored. For the fetch job, the wait dialog is
	 * closed first, whatever the response code.
	 */
	@Override
	public void responseRecieved(int jobId, boolean result, int responseCode) {
		// job 7: fetch previous question paper
		if (jobId == EventTypes.EVENT_GET_PREVIOUS_QP) {
			CustomDialog.closeDialog(frg.getActivity());
			switch (responseCode) {
				case Messages.MESSAGE_GET_PREVIUOS_QP_SUCCESS:

					CustomIntent.startActivity(frg.getActivity(), ScrPreviousQP.class, false);

					break;
				case Messages.MESSAGE_GET_PREVIUOS_QP_FAILED:
					CustomToast.showToast(frg.getActivity(), "Some thing went wrong try again later");
					break;
			}
		}
		// This branch shows a toast for each of its three codes and on success also opens
		// ScrPreviousQP. It closes no dialog.
		if (jobId == EventTypes.EVENT_GET_PREVIUOS_RESUME) {
			switch (responseCode) {
				case Messages.MESSAGE_GET_PREVIOUS_EXAM_RESUME_SUCCESS:
					CustomToast.showToast(frg.getActivity(), "get success");
					CustomIntent.startActivity(frg.getActivity(),ScrPreviousQP.class,false);
					break;
				case Messages.MESSAGE_GET_PREVIOUS_EXAM_RESUME_NO_DATA:
					CustomToast.showToast(frg.getActivity(), "no data");
					break;
				case Messages.MESSAGE_GET_PREVIOUS_EXAM_RESUME_FAILED:
					CustomToast.showToast(frg.getActivity(), "get failed");
					break;
			}
		}
	}
}
