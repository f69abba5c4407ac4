/*
 * Adapts the list of UpdatesData given by UpdatesListScreen into list rows. getCount and getItem
 * read data_list, which is the same list handed to the ArrayAdapter constructor. getView reuses or
 * inflates a row_achievement row, hides its image, and fills the title, a formatted date and the
 * description. Every field is set on each call, so recycled rows never show a previous item's
 * values.
 */
package com.syrodex.updates;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ashokgehlot.app.R;
import com.syrodex.common.TimeConversionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * UpdatesListAdapter is a custom Adapter which shows the title, date and
 * description of each update in the list of UpdatesListScreen.
 * 
 */
public class UpdatesListAdapter extends ArrayAdapter<UpdatesData> {

	private List<UpdatesData> data_list = new ArrayList<UpdatesData>();
	Activity activity;

	public UpdatesListAdapter(Context context, int textViewResourceId,
			List<UpdatesData> data, Activity activity) {
		super(context, textViewResourceId, data);
		// Keeps the caller's list itself, not a copy, so later changes to that list show up after
		// notifyDataSetChanged.
		data_list = data;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return this.data_list.size();
	}

	@Override
	public UpdatesData getItem(int index) {
		return this.data_list.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled convertView is reused as is; only a null one triggers inflation.
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) this.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.row_achievement, parent, false);
		}

		UpdatesData data_row = getItem(position);

		TextView title_textview = (TextView) row
				.findViewById(R.id.row_title_textview);
		TextView row_date_time_textview = (TextView) row
				.findViewById(R.id.row_date_time_textview);
		TextView row_desc_textview = (TextView) row
				.findViewById(R.id.row_desc_textview);
		ImageView row_imageview = (ImageView) row
				.findViewById(R.id.row_imageview);

		// Hidden on every call, since updates shown here have no row image.
		row_imageview.setVisibility(View.GONE);
		title_textview.setText(data_row.UpdateTitle);

		// -1 marks a date that is not a number of seconds; the date text is then cleared.
		long date_in_seconds = -1;

		try {
			date_in_seconds = Long.parseLong(data_row.UpdateDateTime);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// For example, "1400000000" parses and is shown as "Date : " plus the dashed digit date,
		// while "abc" stays at -1 and clears the text, so a reused row does not keep an old date.
		if (date_in_seconds != -1)
			row_date_time_textview.setText("Date : "
					+ TimeConversionUtils.getDateTime(date_in_seconds,
							TimeConversionUtils.DigitDateWithDash));
		else
			row_date_time_textview.setText("");

		row_desc_textview.setText(data_row.UpdateDescription);

		return row;
	}
}
