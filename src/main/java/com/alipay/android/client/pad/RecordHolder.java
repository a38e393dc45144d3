/*
 * Plain data holder: description and label start empty, title and url start null.
 */
package com.alipay.android.client.pad;

public final class RecordHolder
{
  String description = "";
  String label = "";
  String title = null;
  String url = null;
}
