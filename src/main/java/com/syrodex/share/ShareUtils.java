package com.syrodex.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Offers a text to the apps that can send it.
 */
public class ShareUtils {
	Activity activity;

	public ShareUtils(Activity activity) {
		this.activity = activity;
	}

	public void shareOnApps(String subject, String text) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		i.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(i, "Share via"));
	}
}
