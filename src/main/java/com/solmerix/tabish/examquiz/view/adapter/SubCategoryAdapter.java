/*
 * Lists subcategory names for the ScrRegister screen, one text row per entry. Rows are read from
 * the list taken from the SubCategoryList singleton at construction, or from a copy given later
 * through setList.
 */
package com.solmerix.tabish.examquiz.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.model.SubCategory;
import com.solmerix.tabish.examquiz.model.SubCategoryList;
import com.solmerix.tabish.examquiz.view.ScrRegister;

import java.util.ArrayList;

public class SubCategoryAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private ArrayList<SubCategory> list;
	private ScrRegister activity = null;

	public SubCategoryAdapter(ScrRegister activity) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		list = SubCategoryList.getInstance().getSubCategory();

	}
	
	public void setList(ArrayList<SubCategory> list) {
		
		// Copies the given list, so later changes to the caller's list do not reach this adapter.
		// It does not call notifyDataSetChanged, so the view shows the new rows only once that is
		// called.
		this.list = new ArrayList<SubCategory>(list);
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

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		// Each call inflates a new row and sets only the subcategory name. No click listener is
		// attached.
		v = inflater.inflate(R.layout.sub_category_item, null);
		TextView tv_name = v.findViewById(R.id.tv_name);
		SubCategory item = list.get(pos);
		tv_name.setText(item.getSc_name());
		return v;
	}


}
