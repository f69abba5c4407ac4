/*
 * Declares an activity whose onCreate only calls the superclass and sets no layout.
 */
package com.syrodex.facebook;

import android.app.Activity;
import android.os.Bundle;

public class FacebookActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	}
}
