package com.syrodex.top_menu_bar;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The screens opened on top of the home screen. The home button clears them, which leaves the
 * home screen showing.
 */
public class ActivityStack {
	static ArrayList<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void clearActivityStack() {
		for (int i = 0; i < activities.size(); i++) {
			activities.get(i).finish();
		}
		activities.clear();
	}

	public static int getActivityStackSize() {
		return activities.size();
	}
}
