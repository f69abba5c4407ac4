package com.syrodex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.syrodex.stubs.FeedServer;
import com.syrodex.top_menu_bar.ActivityStack;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app's screens on Robolectric against the feed server stand-in, the way a user taps
 * through them: background tasks run on a paused executor that settle() drains.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
	protected Application app;
	PausedExecutorService executor;

	@Before
	public void setUpHost() throws Exception {
		FeedServer.start();
		app = RuntimeEnvironment.getApplication();
		executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityStack.clearActivityStack();
	}

	/** Runs background tasks and what they post back until nothing is left; returns how many ran. */
	protected int settle() {
		int ran = 0;
		for (int round = 0; round < 50; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			int now = executor.runAll();
			if (now == 0)
				break;
			ran += now;
		}
		return ran;
	}

	protected <T extends Activity> T launch(Class<T> screen) {
		T activity = Robolectric.buildActivity(screen).setup().get();
		settle();
		return activity;
	}

	/** Creates the screen that the last tap started, as the system would. */
	protected Activity buildStarted() throws ClassNotFoundException {
		Intent intent = shadowOf(app).getNextStartedActivity();
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected Activity openStarted() throws ClassNotFoundException {
		Activity activity = buildStarted();
		settle();
		return activity;
	}

	protected Class<?> startedScreen() throws ClassNotFoundException {
		return Class.forName(shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	protected void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		settle();
	}

	protected void tapRow(Activity activity, int listId, int position) {
		shadowOf((AdapterView<?>) activity.findViewById(listId)).performItemClick(position);
		settle();
	}

	/** The row view that a list shows at a position. */
	protected View row(Activity activity, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	protected String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected void type(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected void goOffline() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Points the app's proxy at a closed port, so the feed server cannot be reached. */
	protected String feedServerDown() throws Exception {
		String port = System.getProperty("http.proxyPort");
		try (ServerSocket socket = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		}
		return port;
	}

	protected void feedServerUp(String port) {
		System.setProperty("http.proxyPort", port);
	}
}
