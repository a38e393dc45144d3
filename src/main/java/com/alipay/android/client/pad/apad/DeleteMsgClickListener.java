/*
 * Swaps a message row's content for a deleting animation when it is clicked, then runs follow-up
 * work after a delay. The listener keeps the row's root view and its CountedLabel so that the
 * delayed task is built for the same activity, view and item.
 */
package com.alipay.android.client.pad.apad;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.alipay.android.client.pad.R;

final class DeleteMsgClickListener implements android.view.View.OnClickListener {

	private final View				rootView;
	private final CountedLabel		msgItem;
	private MyAlipayActivity		activity;

	DeleteMsgClickListener(MyAlipayActivity acty,
			final View rootView, CountedLabel msgItem) {
		super();
		activity = acty;
		this.rootView = rootView;
		this.msgItem = msgItem;

	}

	@Override
	public final void onClick(View clicked) {
		View msg = rootView.findViewById(R.id.system_msg);
		msg.setVisibility(View.GONE);
		final ImageView deletingImage = (ImageView) rootView
				.findViewById(R.id.deleting_image);
		deletingImage.setVisibility(View.VISIBLE);
		deletingImage.setBackgroundResource(R.drawable.system_msg_deleting);
		// The cast needs system_msg_deleting to be an animation-list drawable. The animation is
		// not started here; it is handed to an AnimationStarter that is registered as a pre-draw
		// listener.
		AnimationDrawable animation = (AnimationDrawable) deletingImage
				.getBackground();
		deletingImage.getViewTreeObserver().addOnPreDrawListener(
				new AnimationStarter(animation));
		// After 800 ms, a HideViewTask wrapping a new ExpandClickListener for this same row runs
		// on activity.uiHandler.
		activity.uiHandler.postDelayed(
				new HideViewTask(new ExpandClickListener(activity, rootView, msgItem)), 800);

	}
}
