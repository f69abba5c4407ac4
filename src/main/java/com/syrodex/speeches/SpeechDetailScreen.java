/*
 * Shows one speech's title, date and description, taken from SpeechListScreen.selectedSpeechData.
 * onCreate registers the screen with ActivityStack and must call initViews before displayData,
 * because displayData writes into the views initViews looks up. If no speech is selected, the
 * screen shows a toast and closes itself.
 */
package com.syrodex.speeches;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ashokgehlot.app.R;
import com.syrodex.common.TimeConversionUtils;
import com.syrodex.common.UserNotifySupport;
import com.syrodex.top_menu_bar.ActivityStack;

public class SpeechDetailScreen extends Activity {

	TextView titleTextView, dateTextView, descTextView;
	 
	FrameLayout gallery_frame;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_detail_screen);
		// ActivityStack is the same stack that the home button clears through clearActivityStack.
		ActivityStack.addActivity(this);
		initViews();
		displayData();
	}
	
	void initViews(){
		
		TextView bar_textview = (TextView) findViewById(R.id.top_bar_textview);
		bar_textview.setText("Speeches");
		
		titleTextView = (TextView)findViewById(R.id.title_textview);
		dateTextView = (TextView)findViewById(R.id.date_time_textview);
		descTextView = (TextView)findViewById(R.id.desc_textview);
		
		ImageButton home_button	= (ImageButton) findViewById(R.id.home_button);
		home_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityStack.clearActivityStack();
			}
		});
		
		gallery_frame = (FrameLayout) findViewById(R.id.gallery_frame);
		// This screen never fills the gallery frame in the shared layout, so it is hidden.
		gallery_frame.setVisibility(View.GONE);
		
	}
	
	 void displayData(){
		 
		 if(SpeechListScreen.selectedSpeechData != null){
			 
			 titleTextView.setText(SpeechListScreen.selectedSpeechData.SpeechTitle);
			 
			 // -1 marks "no usable date". A non-numeric or empty SpeechDateTime, such as the empty
			 // default, throws NumberFormatException and leaves -1, so the date view keeps its
			 // layout text. A stored value of -1 is skipped the same way.
			 long date_in_seconds = -1;
			 try{
				 date_in_seconds = Long.parseLong(SpeechListScreen.selectedSpeechData.SpeechDateTime);
			 }catch(NumberFormatException e){
				 e.printStackTrace();
			 }
			 if(date_in_seconds != -1){
				 // The parsed long, for example 1400000000 from the string "1400000000", is
				 // formatted with the dashed digit pattern.
				 dateTextView.setText(TimeConversionUtils.getDateTime(date_in_seconds, TimeConversionUtils.DigitDateWithDash));
			 }
			 
			 descTextView.setText(SpeechListScreen.selectedSpeechData.SpeechDescription);
			 
		 }else{
			 // The screen finishes right away, so the views keep their layout text.
			 UserNotifySupport.showToast(this, "Something went wrong!");
			 finish();
		 }
		 
	 }
	 
	 
}
