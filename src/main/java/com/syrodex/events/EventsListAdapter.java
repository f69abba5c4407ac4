/*
 * Binds EventsData items to row_achievement rows in the events list. Each row shows the title, a
 * start-to-end date range, the description, and a thumbnail of the first image when there is one.
 * The adapter keeps the very list it was given in data_list and reads counts and items from it, so
 * changes made to that same list object show up on the next layout. Rows are recycled through
 * convertView, so getView sets every view on each call, including clearing the date text and
 * hiding the image.
 */
package com.syrodex.events;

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
import com.syrodex.image_loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EventsListAdapter extends ArrayAdapter<EventsData>{
	/**
	 * The initial empty list is always replaced by the constructor's argument.
	 */
	private List<EventsData> data_list = new ArrayList<EventsData>();
	Activity activity;
	public EventsListAdapter(Context ctx, int resourceId, List<EventsData> objects, Activity activity) {
		super(ctx, resourceId, objects);
		data_list = objects;
		this.activity=activity;
	}

	@Override
	public int getCount() {
		return this.data_list.size();
	}

	@Override
	public EventsData getItem(int index) {
		return this.data_list.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		// A new row is inflated only when there is no recycled one to reuse.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) 
					this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			row = inflater.inflate(R.layout.row_achievement, parent, false);
		}

		EventsData data_row=getItem(position);
		TextView title_textview=(TextView) row.findViewById(R.id.row_title_textview);
		TextView row_date_time_textview=(TextView) row.findViewById(R.id.row_date_time_textview);
		TextView row_desc_textview=(TextView) row.findViewById(R.id.row_desc_textview);
		ImageView row_imageview=(ImageView) row.findViewById(R.id.row_imageview);

		// Visibility is set in both branches because a recycled row may still hold the other
		// state.
		if(data_row.EventsImagesList.size()>0){
			row_imageview.setVisibility(View.VISIBLE);
			ImageLoader imageLoader=new ImageLoader(activity);
			// The same URL is stored as the view's tag and passed to DisplayImage.
			row_imageview.setTag("http://events-host.example/admin_area/admin/uploads/"+data_row.EventsImagesList.get(0));
			imageLoader.DisplayImage("http://events-host.example/admin_area/admin/uploads/"+data_row.EventsImagesList.get(0), row_imageview);
		} else{
			row_imageview.setVisibility(View.GONE);
		}
		title_textview.setText(data_row.EventsTitle);
		
		long date_in_seconds_start=-1;
		long date_in_seconds_end=-1;
		try {
			date_in_seconds_start=Long.parseLong(data_row.EventsStart_DateTime);
			date_in_seconds_end=Long.parseLong(data_row.EventsEnd_DateTime);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Both times must parse. For "1000" and "2000" this shows the two dates in
		// DigitDateWithDash form joined by " to ".
		if(date_in_seconds_start!=-1 && date_in_seconds_end!=-1){
			row_date_time_textview.setText(TimeConversionUtils.getDateTime(date_in_seconds_start,TimeConversionUtils.DigitDateWithDash)+" to "+TimeConversionUtils.getDateTime(date_in_seconds_end,TimeConversionUtils.DigitDateWithDash));
		} else{
			// Clears the text a recycled row may still hold.
			row_date_time_textview.setText("");
		}
		row_desc_textview.setText(data_row.EventsDescription);
		return row;
	}
}
