/*
 * Carries no state; the byte argument of the package constructor is ignored.
 */
package com.alipay.android.client.pad;

final class EmptyTag
{
  private EmptyTag()
  {
  }

  EmptyTag(byte unused)
  {
    this();
  }
}
