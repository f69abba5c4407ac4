/*
 * Robolectric tests for the feedback and write-me forms and their submission to the stub feed.
 * feedbackOnPoll fills the static PollListScreen.selectedPollData before launching FeedbackScreen,
 * submit taps the button and returns the resulting toast, and lastMessage reads the newest fields
 * FeedServer recorded. The tests cover the order of the field checks, the email pattern, the
 * offline and unreachable-feed messages, and whether each form closes.
 */
package com.syrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ashokgehlot.app.R;
import com.syrodex.more.FeedbackScreen;
import com.syrodex.more.MoreHomeScreen;
import com.syrodex.more.WriteMeScreen;
import com.syrodex.poll.PollData;
import com.syrodex.poll.PollListScreen;
import com.syrodex.stubs.FeedServer;

import java.util.Map;

import org.junit.Test;

public class FormsTest extends ScreenTestBase {

	/**
	 * The static poll is set before launch so the form starts on that poll.
	 */
	FeedbackScreen feedbackOnPoll() {
		PollListScreen.selectedPollData = new PollData();
		PollListScreen.selectedPollData.PollId = "1";
		PollListScreen.selectedPollData.PollQuestion = "Should the park stay open until midnight?";
		return launch(FeedbackScreen.class);
	}

	String submit(Activity form) {
		tap(form, R.id.submit_button);
		return toast();
	}

	/**
	 * Takes the feed down only around the tap and brings it back in finally, even if the submit
	 * throws.
	 */
	String submitWithTheFeedDown(Activity form) throws Exception {
		String port = feedServerDown();
		try {
			return submit(form);
		} finally {
			feedServerUp(port);
		}
	}

	/**
	 * Takes the newest entry, which relies on the submit just made being appended last.
	 */
	Map<String, String> lastMessage() {
		return FeedServer.messages.get(FeedServer.messages.size() - 1);
	}

	@Test
	public void feedbackOnAPollIsSentWithItsQuestionAsSubject() throws Exception {
		PollListScreen list = launch(PollListScreen.class);
		tapRow(list, R.id.polls_list, 0);
		Activity detail = openStarted();
		// Submitting on the poll detail finishes that screen and opens the feedback form in its
		// place.
		tap(detail, R.id.submit_button);
		assertTrue(detail.isFinishing());
		Activity form = openStarted();
		assertEquals("Should the park stay open until midnight?", text(form, R.id.subject_edit_text));
		type(form, R.id.name_edit_text, "Sam");
		type(form, R.id.contact_edit_text, "5550100");
		type(form, R.id.desc_edit_text, "Please keep it open.");
		type(form, R.id.email_edit_text, "sam@example.org");
		assertEquals("You have submitted feedback successfully!", submit(form));
		assertTrue(form.isFinishing());
		Map<String, String> sent = lastMessage();
		assertEquals("1", sent.get("poll_id"));
		assertEquals("Please keep it open.", sent.get("desc"));
	}

	@Test
	public void feedbackFromMoreWithoutAPollReportsThePollIncorrect() throws Exception {
		// Cleared because the field is static and an earlier test may have left a poll in it.
		PollListScreen.selectedPollData = null;
		MoreHomeScreen more = launch(MoreHomeScreen.class);
		tap(more, R.id.submit_feedbacks_button);
		Activity form = openStarted();
		// Without a poll the subject starts empty, and the poll error is reported ahead of the
		// still-blank contact field.
		assertEquals("", text(form, R.id.subject_edit_text));
		type(form, R.id.name_edit_text, "Sam");
		assertEquals("Poll is Incorrect!", submit(form));
	}

	@Test
	public void feedbackChecksEachFieldInOrderThenTheConnection() throws Exception {
		FeedbackScreen form = feedbackOnPoll();
		assertEquals("Name cant be left blank!", submit(form));
		// A name of only spaces still counts as blank.
		type(form, R.id.name_edit_text, "  ");
		assertEquals("Name cant be left blank!", submit(form));
		type(form, R.id.name_edit_text, "Sam");
		assertEquals("Contact cant be left blank!", submit(form));
		type(form, R.id.contact_edit_text, "5550100");
		assertEquals("Description cant be left blank!", submit(form));
		type(form, R.id.desc_edit_text, "Fine.");
		assertEquals("Email cant be left blank!", submit(form));
		// sam@example has no dot in its domain, so it fails the email pattern.
		type(form, R.id.email_edit_text, "sam@example");
		assertEquals("Invalid Email address!", submit(form));
		type(form, R.id.email_edit_text, "sam@example.org");
		goOffline();
		// Connectivity is checked only once every field passes, and the form stays open when
		// offline.
		assertEquals("Please cross check your Internet Connection!", submit(form));
		assertFalse(form.isFinishing());
	}

	@Test
	public void feedbackThatCannotReachTheFeedFails() throws Exception {
		FeedbackScreen form = feedbackOnPoll();
		type(form, R.id.name_edit_text, "Sam");
		type(form, R.id.contact_edit_text, "5550100");
		type(form, R.id.desc_edit_text, "Fine.");
		type(form, R.id.email_edit_text, "sam@example.org");
		assertEquals("Feedback submission Failed!", submitWithTheFeedDown(form));
	}

	@Test
	public void emailPatternNeedsNameAtSignAndDottedDomain() {
		// Dots and a plus sign are allowed before the @, while a domain without a dot or a space
		// in the local part is rejected.
		assertTrue(FeedbackScreen.isEmailValid("first.last+news@mail.example.org"));
		assertFalse(FeedbackScreen.isEmailValid("first@example"));
		assertFalse(FeedbackScreen.isEmailValid("first last@example.org"));
	}

	@Test
	public void writeMeChecksNameSubjectContactDescriptionThenSends() {
		WriteMeScreen form = launch(WriteMeScreen.class);
		assertEquals("Write Me", text(form, R.id.top_textview));
		assertEquals("Name cant be left blank!", submit(form));
		type(form, R.id.name_edit_text, "Sam");
		assertEquals("Subject cant be left blank!", submit(form));
		type(form, R.id.subject_edit_text, "Bus stop");
		assertEquals("Contact cant be left blank!", submit(form));
		type(form, R.id.contact_edit_text, "5550100");
		assertEquals("Description cant be left blank!", submit(form));
		type(form, R.id.desc_edit_text, "A shelter at the bus stop, please.");
		assertEquals("You have submitted your views successfully!", submit(form));
		assertTrue(form.isFinishing());
		Map<String, String> sent = lastMessage();
		assertEquals("Bus stop", sent.get("subject"));
		// Email is optional on this form and is sent as an empty string.
		assertEquals("", sent.get("email"));
	}

	@Test
	public void writeMeThatCannotReachTheFeedFails() throws Exception {
		WriteMeScreen form = launch(WriteMeScreen.class);
		type(form, R.id.name_edit_text, "Sam");
		type(form, R.id.subject_edit_text, "Bus stop");
		type(form, R.id.contact_edit_text, "5550100");
		type(form, R.id.desc_edit_text, "A shelter, please.");
		assertEquals("Views submission Failed!", submitWithTheFeedDown(form));
		// A failed write-me submission still closes the form.
		assertTrue(form.isFinishing());
	}
}
