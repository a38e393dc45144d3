/*
 * Builds share text from the link field, or from its hint when the field is empty, joined by a tab
 * to the title field. It passes that text to StreamUtil.show only if it contains "http".
 */
package com.alipay.android.client.pad;

import android.util.Log;
import android.view.View;

final class ShareLinkClickListener
  implements View.OnClickListener
{
  private AlipayAgentAnylink activity;

  ShareLinkClickListener(AlipayAgentAnylink activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    String link = this.activity.linkInput.getText().toString().trim();
    String logMessage = "txtShareLink:" + link;
    Log.w("AlipayAgentAnylink", logMessage);
    String shareText;
    if ((link != null) && (!link.equals("")))
    {
      String title = this.activity.titleInput.getText().toString();
      shareText = link + "\t" + title;
    }
    else
    {
      // E.g. an empty link field whose hint holds a URL still shares that URL.
      String hint = this.activity.linkInput.getHint().toString().trim();
      String title = this.activity.titleInput.getText().toString();
      shareText = hint + "\t" + title;
    }
    if ((shareText != null) && (shareText.contains("http")))
      StreamUtil.show(AlipayAgentAnylink.activity, 2, shareText);
  }
}
