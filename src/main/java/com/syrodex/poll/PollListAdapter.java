/*
 * Turns each PollData into a list row that shows the question and, when PollDate parses, a
 * formatted date, with the row's image and description hidden. getCount and getItem read the same
 * list given to the constructor, so the list the screen passes in decides what is shown.
 */
package com.syrodex.poll;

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

public class PollListAdapter extends ArrayAdapter<PollData> {

	Activity activity;
	private List<PollData> data_list = new ArrayList<PollData>();

	public PollListAdapter(Context ctx, int resourceId,
			List<PollData> objects, Activity activity) {
		super(ctx, resourceId, objects);
		data_list = objects;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return this.data_list.size();
	}

	@Override
	public PollData getItem(int index) {
		return this.data_list.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused: a view is inflated from row_achievement only when there is none to
		// recycle, so every field below is set again on each call.
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.row_achievement, parent,
					false);
		}

		PollData data_row = getItem(position);
		TextView title_textview = (TextView) convertView.findViewById(R.id.row_title_textview);
		TextView row_date_time_textview = (TextView) convertView.findViewById(R.id.row_date_time_textview);
		TextView row_desc_textview = (TextView) convertView.findViewById(R.id.row_desc_textview);
		ImageView row_imageview = (ImageView) convertView.findViewById(R.id.row_imageview);
		row_imageview.setVisibility(View.GONE);
		title_textview.setText(data_row.PollQuestion);

		// PollDate must parse as a long. Otherwise -1 is kept and the date text is cleared.
		long date_in_seconds = -1;
		try {
			date_in_seconds = Long.parseLong(data_row.PollDate);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// A PollDate of exactly -1 also lands in the else branch.
		if (date_in_seconds != -1)
			row_date_time_textview.setText("Date : "
					+ TimeConversionUtils.getDateTime(date_in_seconds,
							TimeConversionUtils.DigitDateWithDash));
		else
			row_date_time_textview.setText("");
		row_desc_textview.setVisibility(View.GONE);
		return convertView;

	}

}
