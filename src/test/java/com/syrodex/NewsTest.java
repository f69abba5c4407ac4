/*
 * Checks that the news list shows the feed's titles in order, and that a tapped row opens a detail
 * titled "News & Media" with that item's title, text and link.
 */
package com.syrodex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ashokgehlot.app.R;
import com.syrodex.news.NewsMediaScreen;

import org.junit.Test;

public class NewsTest extends ScreenTestBase {

	@Test
	public void newsListOpensDetailTitledNewsAndMedia() throws Exception {
		NewsMediaScreen screen = launch(NewsMediaScreen.class);
		assertEquals("Bridge Work Begins", text(row(screen, R.id.news_list, 0), R.id.row_title_textview));
		assertEquals("Park Reopens", text(row(screen, R.id.news_list, 1), R.id.row_title_textview));
		// Row 0 opens the detail for the first item, "Bridge Work Begins".
		tapRow(screen, R.id.news_list, 0);
		Activity detail = openStarted();
		assertEquals("News & Media", text(detail, R.id.top_bar_textview));
		assertEquals("Bridge Work Begins", text(detail, R.id.title_textview));
		assertEquals("Work on the new river bridge started this morning.", text(detail, R.id.desc_textview));
		assertEquals("http://www.example.org/news/bridge.html", text(detail, R.id.link_textview));
	}
}
