package com.alipay.android.client.pad;

import android.view.View;

final class ServiceInfoClickListener
  implements View.OnClickListener
{
  private SubItemPucPayActivity activity;

  ServiceInfoClickListener(SubItemPucPayActivity pucPayActivity)
  {
    this.activity = pucPayActivity;
  }

  public final void onClick(View view)
  {
    // A null or empty URL changes nothing. Otherwise the web view is shown, the pay content is
    // hidden, and the URL loads.
    if ((this.activity.serviceInfoUrl == null) || (this.activity.serviceInfoUrl.equals("")))
      return;
    this.activity.titleView.setText(R.string.ServiceInfo);
    this.activity.webView.setVisibility(View.VISIBLE);
    this.activity.payContent.setVisibility(View.GONE);
    this.activity.webView.loadUrl(this.activity.serviceInfoUrl);
  }
}
