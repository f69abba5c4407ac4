/*
 * Lists events in three tabs (upcoming, ongoing and previous) and opens the detail screen for a
 * tapped row. Each load runs LoadData_AsyncTask: doInBackground replaces eventsDataList with the
 * feed from WebRequests, then onPostExecute calls displayContents, which filters that list in
 * place for the current tab and binds a new EventsListAdapter to it. The tab is held in two flags:
 * upcoming when isUpcomingDisplayed is true, ongoing when isOngoingDisplayed is true, and previous
 * when both are false. The ongoing and previous tabs fetch the same getPreEvents feed and differ
 * only in that filter.
 */
package com.syrodex.events;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokgehlot.app.R;
import com.syrodex.common.NetworkUtils;
import com.syrodex.common.UserNotifySupport;
import com.syrodex.top_menu_bar.ActivityStack;
import com.syrodex.top_menu_bar.TopMenuBarNew;
import com.syrodex.web_feeds.WebRequests;

import java.util.ArrayList;

public class EventsListScreen extends Activity {
	ListView events_listview;
	/**
	 * Shared by the background fetch, the filter, the adapter and the item click. Because the
	 * filter works in place and the adapter is built on this same list, a clicked position indexes
	 * the item shown in that row.
	 */
	ArrayList<EventsData> eventsDataList=new ArrayList<EventsData>();
	TextView previous_events_button;
	TextView ongoing_events_button;
	TextView upcoming_events_button;
	Boolean isUpcomingDisplayed=true;
	Boolean isOngoingDisplayed=false;
	/**
	 * Set to false on the first empty result and never set back, so the single retry applies once
	 * for the life of the screen, not once per tab.
	 */
	Boolean isVirgin=true;
	/**
	 * The latest task to reach onPreExecute; onDestroy uses it.
	 */
	LoadData_AsyncTask loadDataTask;

	/**
	 * Static so that EventDetailScreen can read it; it outlives this activity.
	 */
	static EventsData selectedEventsData=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_events_list_screen);

		ActivityStack.addActivity(this);

		initViews();

		// The first load is the upcoming feed, which matches the initial flags.
		new LoadData_AsyncTask("http://events-host.example/admin_area/api/api.php/getUpcomingEvents").execute();
	}

	void initViews(){
		LinearLayout top_bar_view_holder_layout=(LinearLayout) findViewById(R.id.top_bar_view_holder_layout);
		TopMenuBarNew tabBar=new TopMenuBarNew(this);
		tabBar.setSelectedTab(tabBar.EVENTS);
		tabBar.setTopMenuBarView();
		top_bar_view_holder_layout.addView(tabBar.getTabBar());

		TextView top_textview=(TextView) findViewById(R.id.top_textview);
		Typeface tf=Typeface.createFromAsset(getAssets(),"ARJULIAN.ttf");
		top_textview.setTypeface(tf, Typeface.NORMAL);

		events_listview=(ListView) findViewById(R.id.events_list);
		events_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Set before startActivity because EventDetailScreen reads it in onCreate.
				selectedEventsData=eventsDataList.get(position);

				Intent i=new Intent(EventsListScreen.this,EventDetailScreen.class);
				startActivity(i);
			}
		});

		upcoming_events_button=(TextView) findViewById(R.id.upcoming_events_button);
		upcoming_events_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reloads only when another tab is showing, so repeated taps are ignored. The
				// flags are set after execute(), yet onPostExecute runs later on this main thread,
				// so displayContents sees the new flags.
				if(!isUpcomingDisplayed){
					isOngoingDisplayed=false;
					upcoming_events_button.setBackgroundResource(R.drawable.event_type_selected);
					upcoming_events_button.setTextColor(getResources().getColor(R.color.white));
					ongoing_events_button.setBackgroundResource(R.drawable.event_type_normal_bg);
					ongoing_events_button.setTextColor(getResources().getColor(R.color.title_text_color));
					previous_events_button.setBackgroundResource(R.drawable.event_type_normal_bg);
					previous_events_button.setTextColor(getResources().getColor(R.color.title_text_color));
					new LoadData_AsyncTask("http://events-host.example/admin_area/api/api.php/getUpcomingEvents").execute();
					isUpcomingDisplayed=true;
				}
			}
		});
		ongoing_events_button=(TextView) findViewById(R.id.ongoing_events_button);
		ongoing_events_button.setTextColor(getResources().getColor(R.color.title_text_color));
		ongoing_events_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// True unless the ongoing tab is already showing.
				if(isUpcomingDisplayed || !isOngoingDisplayed){
					upcoming_events_button.setBackgroundResource(R.drawable.event_type_normal_bg);
					upcoming_events_button.setTextColor(getResources().getColor(R.color.title_text_color));
					ongoing_events_button.setBackgroundResource(R.drawable.event_type_selected);
					ongoing_events_button.setTextColor(getResources().getColor(R.color.white));
					previous_events_button.setBackgroundResource(R.drawable.event_type_normal_bg);
					previous_events_button.setTextColor(getResources().getColor(R.color.title_text_color));
					// Ongoing uses the getPreEvents feed; displayContents keeps only the events
					// running now.
					new LoadData_AsyncTask("http://events-host.example/admin_area/api/api.php/getPreEvents").execute();
					isOngoingDisplayed=true;
					isUpcomingDisplayed=false;
				}
			}
		});
		previous_events_button=(TextView) findViewById(R.id.previous_events_button);
		previous_events_button.setTextColor(getResources().getColor(R.color.title_text_color));
		previous_events_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// True unless the previous tab is already showing.
				if(isUpcomingDisplayed || isOngoingDisplayed){
					upcoming_events_button.setBackgroundResource(R.drawable.event_type_normal_bg);
					upcoming_events_button.setTextColor(getResources().getColor(R.color.title_text_color));
					ongoing_events_button.setBackgroundResource(R.drawable.event_type_normal_bg);
					ongoing_events_button.setTextColor(getResources().getColor(R.color.title_text_color));
					previous_events_button.setBackgroundResource(R.drawable.event_type_selected);
					previous_events_button.setTextColor(getResources().getColor(R.color.white));
					new LoadData_AsyncTask("http://events-host.example/admin_area/api/api.php/getPreEvents").execute();
					isUpcomingDisplayed=false;
					isOngoingDisplayed=false;
				}
			}
		});
		
		ImageButton home_button=(ImageButton) findViewById(R.id.home_button);
		home_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityStack.clearActivityStack();
			}
		});
	}

	/**
	 * A feed time in seconds, or -1 when it does not parse, as in the rows. An event without an
	 * end is then never ongoing, and is listed as previous.
	 */
	static long seconds(String time){
		try {
			return Long.parseLong(time);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Filters eventsDataList in place for the current tab, then shows it. Start and end are parsed
	 * as seconds.
	 */
	void displayContents(){
		// When offline, the list is neither filtered nor rebound; only the toast is shown.
		if(NetworkUtils.isOnline(EventsListScreen.this)){
			if(isOngoingDisplayed){
				ArrayList<EventsData> ongoingEventsList=new ArrayList<EventsData>();
				for(int i=0;i<eventsDataList.size();i++){
					long startDate=seconds(eventsDataList.get(i).EventsStart_DateTime);
					long endDate=seconds(eventsDataList.get(i).EventsEnd_DateTime);
					// event timestamps are in seconds
					long currentDate=System.currentTimeMillis()/1000;
					// Both comparisons are strict. With start 100 and end 200, the event is
					// ongoing at now 150, but not at now 200 or now 100.
					if(startDate<currentDate && endDate>currentDate){
						ongoingEventsList.add(eventsDataList.get(i));
					}
				}
				eventsDataList.clear();
				for(int i=0;i<ongoingEventsList.size();i++){
					eventsDataList.add(ongoingEventsList.get(i));
				}
			} else if(!isUpcomingDisplayed){
				ArrayList<EventsData> previousEventsList=new ArrayList<EventsData>();
				for(int i=0;i<eventsDataList.size();i++){
					long startDate=seconds(eventsDataList.get(i).EventsStart_DateTime);
					long endDate=seconds(eventsDataList.get(i).EventsEnd_DateTime);
					long currentDate=System.currentTimeMillis()/1000;
					// This is the exact complement of the ongoing test. With start 100 and end
					// 200, now 200 lists the event here, as does now 100.
					if(startDate>=currentDate || endDate<=currentDate){
						previousEventsList.add(eventsDataList.get(i));
					}
				}
				eventsDataList.clear();
				for(int i=0;i<previousEventsList.size();i++){
					eventsDataList.add(previousEventsList.get(i));
				}
			}


			// A new adapter is made on each display. It gets the application context and,
			// separately, this activity for image loading.
			EventsListAdapter adapter=new EventsListAdapter(getApplicationContext(),R.layout.row_achievement,eventsDataList,EventsListScreen.this);
			events_listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			if(eventsDataList.size()==0){
				// retry the request once before reporting an empty list
				if(isVirgin){
					isVirgin=false;
					// The retry refetches the feed for the current tab.
					if(isUpcomingDisplayed){
						new LoadData_AsyncTask("http://events-host.example/admin_area/api/api.php/getUpcomingEvents").execute();
					} else{
						new LoadData_AsyncTask("http://events-host.example/admin_area/api/api.php/getPreEvents").execute();
					}
				} else{
					UserNotifySupport.showToast(this, "No Events available!");
				}
			}
		} else{
			UserNotifySupport.showToast(this, "Cross Check your Internet connection!");
		}
	}

	@Override
	protected void onDestroy() {
		// A load still running is cancelled and its dialog closed, so neither outlives this screen.
		if(loadDataTask!=null){
			loadDataTask.cancel(true);
			// The dialog is assigned in the same onPreExecute that sets loadDataTask, so it is not
			// null here.
			loadDataTask.myprocessdialog.dismiss();
		}
		super.onDestroy();
	}

	public class LoadData_AsyncTask extends AsyncTask<Context, Integer, Integer> {
		ProgressDialog myprocessdialog;
		String urlToHit;
		public LoadData_AsyncTask(String url){
			urlToHit=url;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Records itself before showing its dialog, so onDestroy reaches the latest task.
			loadDataTask=this;
			myprocessdialog = ProgressDialog.show(EventsListScreen.this, null, "Loading Data..", true);
		}
		@Override
		protected Integer doInBackground(Context... params) {
			try {
				// When offline, eventsDataList keeps its previous contents, which displayContents
				// filters again. A failed request leaves it empty, not holding another tab's events.
				if(NetworkUtils.isOnline(EventsListScreen.this)){
					// This replaces the list reference. The adapter bound earlier keeps the old
					// list until displayContents binds a new one.
					eventsDataList=WebRequests.getEventsData(EventsListScreen.this, urlToHit);
				}
			} catch (Exception e){
				e.printStackTrace();
				eventsDataList=new ArrayList<EventsData>();
			}
			// The result value is constant and not used.
			return 1;
		}
		@Override
		protected void onPostExecute(Integer result) {
			displayContents();
			// If displayContents starts the retry, that task's onPreExecute has already replaced
			// loadDataTask and shown its own dialog. This call dismisses only this task's dialog.
			myprocessdialog.dismiss();
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		@Override
		protected void onCancelled() {
		}
	}

}
