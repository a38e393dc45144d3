/*
 * Accepts tab changes and takes no action on them.
 */
package com.alipay.android.client.pad;

import android.widget.TabHost;

final class TabChangeListener
  implements TabHost.OnTabChangeListener
{
  public final void onTabChanged(String tabId)
  {
  }
}
