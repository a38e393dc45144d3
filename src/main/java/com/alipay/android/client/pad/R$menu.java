/*
 * Holds int ids for the app's option menus as compile-time constants, numbered consecutively from
 * 2131361792 in sorted name order.
 */
package com.alipay.android.client.pad;

public final class R$menu {
  public static final int loginedoptionsmenu = 2131361792;
  public static final int loginedoptionsmenu_lephone = 2131361793;
  public static final int loginoptionsmenu = 2131361794;
  public static final int loginoptionsmenu_lephone = 2131361795;
  public static final int mainoptionsmenu = 2131361796;
  public static final int mainoptionsmenu_lephone = 2131361797;
  public static final int subjoboptionsmenu = 2131361798;
  public static final int viewmsgoptionsmenu = 2131361799;
  public static final int webview_menu = 2131361800;
}
