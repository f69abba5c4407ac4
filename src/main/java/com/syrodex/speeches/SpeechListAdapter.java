/*
 * Adapter that turns a list of SpeechData into rows of the row_achievement layout for a list view.
 * getCount and getItem read the list handed to the constructor. getView inflates a row only when
 * no recycled view is offered, then fills in the icon, title and a date/venue line, and hides the
 * description.
 */
package com.syrodex.speeches;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ashokgehlot.app.R;

import java.util.ArrayList;
import java.util.List;

public class SpeechListAdapter extends ArrayAdapter<SpeechData> {
	
	Activity activity;
	private List<SpeechData> data_list = new ArrayList<SpeechData>();
	
	public SpeechListAdapter(Context ctx, int resourceId, List<SpeechData> objects, Activity activity) {
		super(ctx, resourceId, objects);
		// The caller's list reference is stored, not copied, so getCount and getItem always see
		// that same list.
		data_list 	= objects;
		this.activity = activity;
		
	}
	
	@Override
	public int getCount() {
		return data_list.size();
	}
		
	@Override
	public SpeechData getItem(int index) {
		return data_list.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; every field below is set again so no stale values
		// from an earlier row remain.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_achievement, parent, false);
		}

		SpeechData data_row = getItem(position);
		
		TextView title_textview = (TextView) convertView.findViewById(R.id.row_title_textview);
		TextView row_date_time_textview = (TextView) convertView.findViewById(R.id.row_date_time_textview);
		TextView row_desc_textview = (TextView)convertView.findViewById(R.id.row_desc_textview);
		ImageView row_image = (ImageView) convertView.findViewById(R.id.row_imageview);

		// Every row shows the same fixed icon.
		row_image.setImageResource(R.drawable.vid_logo);
		title_textview.setText(data_row.SpeechTitle);
		
		// Produces two lines, "Date : <SpeechDate>" and "Venue : <SpeechVenue>". Empty fields
		// still print their labels, for example "Date : " with nothing after it.
		row_date_time_textview.setText("Date : " +data_row.SpeechDate+"\nVenue : "+data_row.SpeechVenue);
		// The description is hidden in every row; SpeechDetailScreen is the one that shows
		// SpeechDescription.
		row_desc_textview.setVisibility(View.GONE);		
		
		return convertView;
	}

}
