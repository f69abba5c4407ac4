/*
 * Checks polls: the list row opens a detail with yes and no percentages, a vote is sent and
 * counted, and the detail's layout for zero votes and for small shares. detailOf() fills the
 * static selected poll that the detail screen reads, so a test can set exact counts without going
 * through the list.
 */
package com.syrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ashokgehlot.app.R;
import com.syrodex.poll.PollData;
import com.syrodex.poll.PollDetailScreen;
import com.syrodex.poll.PollListScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PollTest extends ScreenTestBase {

	/**
	 * Sets PollListScreen.selectedPollData to these counts before launch, since the detail screen
	 * takes its poll from there; percentages and bar widths are checked only after the focus call.
	 */
	PollDetailScreen detailOf(String yes, String no) {
		PollListScreen.selectedPollData = new PollData();
		PollListScreen.selectedPollData.Poll_Yes = yes;
		PollListScreen.selectedPollData.Poll_No = no;
		PollDetailScreen detail = launch(PollDetailScreen.class);
		detail.onWindowFocusChanged(true);
		return detail;
	}

	@Test
	public void pollOpensItsQuestionWithYesAndNoPercentages() throws Exception {
		PollListScreen list = launch(PollListScreen.class);
		assertEquals("Should the park stay open until midnight?", text(row(list, R.id.polls_list, 0), R.id.row_title_textview));
		tapRow(list, R.id.polls_list, 0);
		Activity detail = openStarted();
		detail.onWindowFocusChanged(true);
		assertEquals("Should the park stay open until midnight?", text(detail, R.id.title_textview));
		// A 75% share is shown inside the yes bar and 25% beside the no bar.
		assertEquals("75%", text(detail, R.id.yes_percentage_textview));
		assertEquals("25%", text(detail, R.id.no_percentage_side_textview));
	}

	@Test
	public void voteIsSentItsAnswerToastedAndTheListShowsTheNewCountOnReturn() throws Exception {
		ActivityController<PollListScreen> controller = Robolectric.buildActivity(PollListScreen.class).setup();
		settle();
		tapRow(controller.get(), R.id.polls_list, 1);
		Activity detail = openStarted();
		// The yes count before voting, kept to compare with the count after returning.
		int yes = Integer.parseInt(PollListScreen.selectedPollData.Poll_Yes);
		tap(detail, R.id.poll_yes_button);
		assertEquals("Thank you, your vote has been counted!", toast());
		assertTrue(detail.isFinishing());

		// Pausing and resuming makes the list fetch again; tapping row 1 refreshes
		// selectedPollData with the server's count, which the vote raised by one.
		controller.pause().resume();
		settle();
		tapRow(controller.get(), R.id.polls_list, 1);
		assertEquals(yes + 1, Integer.parseInt(PollListScreen.selectedPollData.Poll_Yes));
	}

	@Test
	public void noVotesShowZeroAndEmptyBars() {
		PollDetailScreen detail = detailOf("0", "0");
		// With no votes both sides read " 0% " and the yes bar has width 0.
		assertEquals(" 0% ", text(detail, R.id.yes_percentage_side_textview));
		assertEquals(" 0% ", text(detail, R.id.no_percentage_side_textview));
		assertEquals(0, detail.findViewById(R.id.yes_layout).getLayoutParams().width);
	}

	@Test
	public void shareOfThirtyPercentOrLessGoesBesideTheBar() {
		// Counts 1 and 3 give 25% and 75%; 25% is at most 30%, so it goes beside the yes bar while
		// 75% goes inside the no bar, and the no bar is three times as wide.
		PollDetailScreen detail = detailOf("1", "3");
		assertEquals("25%", text(detail, R.id.yes_percentage_side_textview));
		assertEquals("", text(detail, R.id.yes_percentage_textview));
		assertEquals("75%", text(detail, R.id.no_percentage_textview));
		assertEquals("", text(detail, R.id.no_percentage_side_textview));
		assertEquals(3 * detail.findViewById(R.id.yes_layout).getLayoutParams().width, detail.findViewById(R.id.no_layout).getLayoutParams().width);
	}
}
