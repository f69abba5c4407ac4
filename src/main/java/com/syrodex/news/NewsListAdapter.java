/*
 * Supplies NewsData items to a list view, one row_achievement row per item. getCount and getItem
 * read the list passed to the constructor. getView reuses a recycled row when given one, then
 * fills the title, the description and a "Date : " line. When the item has images, it also shows
 * the first one, loaded through ImageLoader from the uploads base URL.
 */
package com.syrodex.news;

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

public class NewsListAdapter extends ArrayAdapter<NewsData>
{
	private List<NewsData> data_list = new ArrayList<NewsData> ();
	Activity activity;
	/**
	 * objects also goes to ArrayAdapter, but counts and items come from data_list. The activity is
	 * handed to each ImageLoader.
	 */
	public NewsListAdapter (Context ctx, int resourceId, List<NewsData> objects, Activity activity)
	{
		super (ctx, resourceId, objects);

		this.data_list = objects;
		this.activity = activity;
	}

	@Override
	public int getCount ()
	{
		return data_list.size ();
	}

	@Override
	public NewsData getItem (int index)
	{
		return data_list.get (index);
	}

	@Override
	public View getView (int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) getContext ().getSystemService (Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate (R.layout.row_achievement, parent, false);
		}
		// Get data_row to display
		NewsData data_row = getItem (position);

		TextView title_textview = (TextView) convertView.findViewById (R.id.row_title_textview);
		TextView row_date_time_textview = (TextView) convertView.findViewById (R.id.row_date_time_textview);
		TextView row_desc_textview = (TextView) convertView.findViewById (R.id.row_desc_textview);
		ImageView row_imageview = (ImageView) convertView.findViewById (R.id.row_imageview);
		// Both branches set visibility because a recycled row may still hold an earlier item's
		// state. Only the first image name is shown.
		if (data_row.NewsImageList.size () > 0)
		{
			row_imageview.setVisibility (View.VISIBLE);
			// A new ImageLoader is created on every bind of a row.
			ImageLoader imageLoader = new ImageLoader (activity);
			// The tag holds the same URL that is passed to DisplayImage on the next line.
			row_imageview.setTag ("http://media.example/admin/uploads/" + data_row.NewsImageList.get (0));
			imageLoader.DisplayImage ("http://media.example/admin/uploads/" + data_row.NewsImageList.get (0), row_imageview);
		}
		else
		{
			row_imageview.setVisibility (View.GONE);
		}

		title_textview.setText (data_row.NewsTitle);

		// -1 marks an unparsable NewsDateTime, and then the date text is cleared.
		long date_in_seconds = -1;
		try
		{
			date_in_seconds = Long.parseLong (data_row.NewsDateTime);
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace ();
		}

		if (date_in_seconds != -1)
			row_date_time_textview.setText ("Date : " + TimeConversionUtils.getDateTime (date_in_seconds, TimeConversionUtils.DigitDateWithDash));
		else
			row_date_time_textview.setText ("");

		row_desc_textview.setText (data_row.NewsDescription);

		return convertView;
	}

}
