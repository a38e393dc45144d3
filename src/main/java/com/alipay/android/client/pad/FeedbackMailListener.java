/*
 * On click, builds a send intent of type message/rfc822 addressed to one support address, with
 * subject and body taken from string resources, and opens a chooser so the user picks the mail
 * app.
 */
package com.alipay.android.client.pad;

import android.content.Intent;
import android.view.View;

final class FeedbackMailListener implements View.OnClickListener
{
	private AlipayAbout about;

	FeedbackMailListener(AlipayAbout alipayabout)
	{
		about = alipayabout;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent("android.intent.action.SEND");
		intent.setType("message/rfc822");
		String semail[] = {
			"support@mail.example"
		};
		intent.putExtra("android.intent.extra.EMAIL", semail);
		// The subject is the MailSubject text, then the version name, then a closing parenthesis.
		String content = (new StringBuilder(String.valueOf(about.getResources().getString(R.string.MailSubject)))).append(about.getResources().getString(R.string.android_versionName)).append(")").toString();
		intent.putExtra("android.intent.extra.SUBJECT", content);
		content = about.getResources().getString(R.string.MailContent);
		intent.putExtra("android.intent.extra.TEXT", content);
		about.startActivity(Intent.createChooser(intent, about.getResources().getString(R.string.ChoiceMail)));
	}
}
