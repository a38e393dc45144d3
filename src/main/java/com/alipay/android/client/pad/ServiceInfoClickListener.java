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
    // A null or empty URL changes nothing. Otherwise the web view is shown (0 is VISIBLE), the pay
    // content is hidden (8 is GONE), and the URL loads.
    if ((this.activity.serviceInfoUrl == null) || (this.activity.serviceInfoUrl.equals("")))
      return;
    this.activity.titleView.setText(R.string.ServiceInfo);
    this.activity.webView.setVisibility(0);
    this.activity.payContent.setVisibility(8);
    this.activity.webView.loadUrl(this.activity.serviceInfoUrl);
  }
}
