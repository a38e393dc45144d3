/*
 * Holds two strings, both starting as empty rather than null so readers can use them without null
 * checks.
 */
package com.alipay.android.client.pad;

final class StringPairHolder
{
  String first;
  String second;

  StringPairHolder()
  {
    this.first = "";
    this.second = "";
  }
}
