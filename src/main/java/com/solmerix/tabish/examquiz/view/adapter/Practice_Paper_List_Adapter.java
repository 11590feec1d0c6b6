/*
 * Shows practice question papers as rows, lets the user narrow them by text and fetch one. A tap
 * on a row stores that paper as the selection in the Practice_Papers_List singleton and opens a
 * confirmation dialog. The dialog's start button reads the selection back, shows a wait dialog and
 * sends a Get_Practice_QP request with this adapter as the receiver. responseRecieved then closes
 * the wait dialog and either opens ScrPracticeQP or shows a toast. The filter swaps the list field
 * that getCount and getView read.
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
import com.solmerix.tabish.examquiz.Communication.webservices.Get_Practice_QP;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.model.Practice_Papers;
import com.solmerix.tabish.examquiz.model.Practice_Papers_List;
import com.solmerix.tabish.examquiz.utils.CustomDialog;
import com.solmerix.tabish.examquiz.utils.CustomIntent;
import com.solmerix.tabish.examquiz.utils.CustomToast;
import com.solmerix.tabish.examquiz.view.ScrPracticeQP;

import java.util.ArrayList;

public class Practice_Paper_List_Adapter extends BaseAdapter implements View.OnClickListener,IResponseSender {

	private LayoutInflater inflater;
	/**
	 * The constructor replaces this with the caller's list, keeping the same object. Each
	 * published filter result then reassigns the field without changing the caller's list.
	 */
	private ArrayList<Practice_Papers> list = new ArrayList<Practice_Papers>();
	private Fragment frg = null;
	/**
	 * Set on the first filtering to the list current at that moment, and never changed after.
	 * Every later search scans it rather than the narrowed list, so typing "mo" then "mock" still
	 * searches all papers.
	 */
	private ArrayList<Practice_Papers> orig;

	public Practice_Paper_List_Adapter(Fragment frg,ArrayList<Practice_Papers> list) {
		this.frg = frg;
		inflater = frg.getLayoutInflater();
		this.list = list;
	}

	public Filter getFilter() {
		return new Filter() {

			// Filter calls this on the UI thread after performFiltering. The cast holds because
			// values is only ever a new ArrayList of Practice_Papers, or null.
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,FilterResults results) {

				list = (ArrayList<Practice_Papers>) results.values; // has the filtered values
				notifyDataSetChanged(); // notifies the data with new filtered values
			}

			// Runs on a worker thread. A paper matches when its test name or its paper pattern
			// contains the constraint, ignoring case: "MOCK" keeps a paper named "Mock Test 2". An
			// empty constraint keeps every paper, since every string contains "". A null
			// constraint leaves values unset, so publishResults sets list to null and getCount
			// reports 0.
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults(); // Holds the results of a filtering operation in values
				ArrayList<Practice_Papers> filteredArrList = new ArrayList<Practice_Papers>();

				if (orig == null) {
					orig = list; // saves the original data in orig
				}

			   if (constraint != null) {

					if (orig != null && orig.size() > 0) {

						for (Practice_Papers pre : orig) {

						  if (pre.getPractice_test_name()
									.toLowerCase().contains(constraint.toString().toLowerCase()) || pre.getPaper_pattern().toLowerCase().contains(constraint.toString().toLowerCase())) {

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
	 * Inflates a new row on every call rather than reusing v. The paper is attached as the row's
	 * tag so that onClick can recover it, since getItem returns null.
	 */
	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		v = inflater.inflate(R.layout.list_item_previuos_papers, null);
		TextView tv_name = v.findViewById(R.id.tv_qp_name);
		TextView tv_date = v.findViewById(R.id.tv_date);

		tv_date.setVisibility(View.VISIBLE);
		LinearLayout ll_year = v.findViewById(R.id.ll_year);
		ll_year.setVisibility(View.VISIBLE);
		LinearLayout ll_alter = v.findViewById(R.id.ll_alter);
		ll_alter.setVisibility(View.VISIBLE);

		Practice_Papers item = list.get(pos);
		tv_name.setText(item.getPractice_test_name());
		tv_date.setText(item.getPaper_pattern());
		LinearLayout ll_layout = v.findViewById(R.id.ll_layout);
		ll_layout.setTag(item);
		ll_layout.setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_layout:
			Practice_Papers paper = (Practice_Papers) v.getTag();
			// This must come before the dialog opens, because getPracticeExam takes the paper from
			// the singleton, not from this click.
			Practice_Papers_List.getInstance().setSelectedQuestionPaper(paper);

			dialoge_For_Practice_qp(frg.getActivity());

			break;
		}
	}

	/**
	 * The wait dialog shown here stays up until responseRecieved closes it for the practice-paper
	 * job.
	 */
	public void getPracticeExam() {

		Practice_Papers paper = Practice_Papers_List.getInstance().getSelectedQuestionPaper();
		CustomDialog.showDialog(frg.getActivity(), "Please wait");
		new Get_Practice_QP(paper.getPractice_test_id(), this).send();

	}
	public void dialoge_For_Practice_qp(FragmentActivity activity) {
		LayoutInflater li = LayoutInflater.from(activity);
		View promptsView = li.inflate(R.layout.activity_scr_fetch_practice_dlg, null);

		final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();

		alertDialog.setView(promptsView);
		// Neither back nor a touch outside cancels the dialog, so the close view's listener is
		// what dismisses it.
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);


		// set dialog message
		View bt_fetchExam = promptsView.findViewById(R.id.bt_start);
		View tv_close = promptsView.findViewById(R.id.tv_close);
		bt_fetchExam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPracticeExam();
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
	 * Other job ids are ignored. For the practice job, the wait dialog closes before the code is
	 * checked, so a code other than success or failed only closes it.
	 */
	@Override
	public void responseRecieved(int jobId, boolean result, int responseCode) {
		// job 5: fetch practice question paper
		if (jobId == EventTypes.EVENT_GET_PRACTICE_QP) {
			CustomDialog.closeDialog(frg.getActivity());
			switch (responseCode) {

				case Messages.MESSAGE_GET_PRACTICE_QP_SUCCESS:
					CustomIntent.startActivity(frg.getActivity(),ScrPracticeQP.class,false);

					break;
				case Messages.MESSAGE_GET_PRACTICE_QP_FAILED:
					CustomToast.showToast(frg.getActivity(), "Some thing went wrong try again later");
					break;
			}
		}


	}
}
