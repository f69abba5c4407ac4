/*
 * Binds ArchieveData items to rows of the list screen, reusing recycled row views. Each row shows
 * the title, the description, a formatted date when the stored value parses as seconds, and the
 * item's first image loaded through ImageLoader under the upload base address, or no image view
 * when the item has no images.
 */
package com.syrodex.archieve;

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

public class AchievementListAdapter extends ArrayAdapter<ArchieveData> {

    /**
     * Overwritten by the list given to the constructor; getCount and getItem read this field.
     */
    private List<ArchieveData> data_list = new ArrayList<ArchieveData>();
    /**
     * Passed to each ImageLoader created in getView.
     */
    Activity activity;

    public AchievementListAdapter(Context ctx, int resourceId, List<ArchieveData> objects, Activity activity) {
        super(ctx, resourceId, objects);
        data_list = objects;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return data_list.size();
    }

    @Override
    public ArchieveData getItem(int index) {
        return data_list.get(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView inflates a new row; a recycled row is rebound, so every view in
        // it is set again below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_achievement, parent, false);
        }
        ArchieveData data_row = getItem(position);
        TextView title_textview = (TextView) convertView.findViewById(R.id.row_title_textview);
        TextView row_date_time_textview = (TextView) convertView.findViewById(R.id.row_date_time_textview);
        TextView row_desc_textview = (TextView) convertView.findViewById(R.id.row_desc_textview);

        ImageView row_imageview = (ImageView) convertView.findViewById(R.id.row_imageview);
        // Visibility is set in both branches because a recycled row may come from an item in the
        // other state.
        if (data_row.AchievementImageList.size() > 0) {
            row_imageview.setVisibility(View.VISIBLE);
            ImageLoader imageLoader = new ImageLoader(activity);
            // The tag is the same URL handed to DisplayImage on the next line.
            row_imageview.setTag("http://content.example/admin/uploads/" + data_row.AchievementImageList.get(0));
            imageLoader.DisplayImage("http://content.example/admin/uploads/" + data_row.AchievementImageList.get(0), row_imageview);
        } else {
            row_imageview.setVisibility(View.GONE);
        }
        title_textview.setText(data_row.ArchieveTitle);
        // -1 means the date could not be parsed. In that case the date text is cleared in this
        // bind.
        long date_in_seconds = -1;
        try {
            date_in_seconds = Long.parseLong(data_row.ArchieveDateTime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (date_in_seconds != -1) {
            row_date_time_textview.setText("Date : " + TimeConversionUtils.getDateTime(date_in_seconds, TimeConversionUtils.DigitDateWithDash));
        } else {
            row_date_time_textview.setText("");
        }
        row_desc_textview.setText(data_row.ArchieveDescription);
        return convertView;
    }
}
