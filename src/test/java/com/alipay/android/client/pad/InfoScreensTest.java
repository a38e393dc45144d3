/*
 * Robolectric tests that start three plain screens and check what they show and do: the about
 * screen's title, its version text and the mail its service button prepares, the help screen's
 * title and its back button, and the message screen's not-found text. Each test builds its
 * activity with setupActivity, reads the text through TestGateway.text and checks a click either
 * through the next started intent or through isFinishing.
 */
package com.alipay.android.client.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

	@Test
	public void aboutShowsTheVersionAndMailsTheServiceTeam() {
		AlipayAbout about = Robolectric.setupActivity(AlipayAbout.class);
		assertEquals("About", TestGateway.text(about, R.id.AlipayTitleItemName));
		assertEquals("Version 1.0.0", TestGateway.text(about, R.id.AboutVersion));

		about.findViewById(R.id.AlipayServiceMailButton).performClick();
		// The click starts a chooser, not the mail itself, so the send intent with its recipient
		// and subject is unwrapped from the chooser's EXTRA_INTENT below.
		Intent chooser = Shadows.shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Feedback (version 1.0.0)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void helpShowsItsTitleAndBackClosesIt() {
		AlipayHelp help = Robolectric.setupActivity(AlipayHelp.class);
		assertEquals("Help", TestGateway.text(help, R.id.AlipayTitleItemName));
		help.findViewById(R.id.Back).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void messageShowsResourceNotFound() {
		AlipayMessage message = Robolectric.setupActivity(AlipayMessage.class);
		assertEquals("The page you asked for could not be found.",
				TestGateway.text(message, R.id.loginText));
	}
}
