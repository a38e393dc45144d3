/*
 * Handles the expand button of one message row. It hides the title area, then shows and spins a
 * rotation image. After 800 ms it posts HideViewTask, which removes the row and deletes the
 * message's stored file. itemView and message are package-visible so HideViewTask can read them.
 */
package com.alipay.android.client.pad.apad;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.alipay.android.client.pad.R;

final class ExpandClickListener implements View.OnClickListener {
	final View itemView;
	final CountedLabel message;
	private MyAlipayActivity activity;

	ExpandClickListener(MyAlipayActivity activity, final View itemView,
			final CountedLabel message) {
		this.activity = activity;
		this.itemView = itemView;
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
		itemView.findViewById(R.id.message_title_wrap).setVisibility(View.GONE);
		ImageView rotate = (ImageView) itemView
				.findViewById(R.id.message_rotate);
		rotate.setVisibility(View.VISIBLE);
		rotate.setBackgroundResource(R.drawable.message_rotation);
		// getBackground is cast to AnimationDrawable, so message_rotation must be an
		// animation-list drawable.
		AnimationDrawable rotation = (AnimationDrawable) rotate.getBackground();
		// The animation starts on the view's next pre-draw, not here.
		rotate.getViewTreeObserver().addOnPreDrawListener(
				new AnimationStarter(rotation));
		activity.uiHandler.postDelayed(new HideViewTask(this),
				800L);
	}

}
