/*
 * Reads named fields from a pay result string split on semicolons, and reads fields inside the
 * result field by splitting it again on ampersands.
 */
package com.alipay.android.client.pad;

public final class PayResultParser
{
  private String resultText;

  public PayResultParser(String resultString)
  {
    this.resultText = resultString;
  }

  public final String getValue(String key)
  {
    // If parsing throws before assignment, this empty string is what gets returned.
    String value = "";
    try
    {
      // For example, a stored value {9000} comes back as 9000.
      value = StreamUtil.parseFields(this.resultText, ";").getString(key);
      // strip the enclosing braces around the value
      if ((value != null) && (!value.equals("")))
        value = value.substring(1, -1 + value.length());
      return value;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return value;
  }

  public final String getResultValue(String key)
  {
    // Unlike getValue, this returns null when the result field is empty or parsing fails.
    String value = null;
    try
    {
      String resultField = getValue("result");
      if ((resultField != null) && (!resultField.equals("")))
      {
        value = StreamUtil.parseFields(resultField, "&").getString(key);
        // Double quotes are dropped, so "abc" becomes abc.
        value = value.replace("\"", "");
      }
      return value;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return value;
  }
}
