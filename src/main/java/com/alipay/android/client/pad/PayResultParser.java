package com.alipay.android.client.pad;

public final class PayResultParser
{
  private String resultText;

  public PayResultParser(String paramString)
  {
    this.resultText = paramString;
  }

  /**
   * Fields are split on ";". For example, "{9000}" becomes "9000". An empty value is returned as
   * is, and a one-character value throws inside, so it comes back unstripped.
   */
  public final String getValue(String paramString)
  {
    String str = "";
    try
    {
      str = StreamUtil.parseFields(this.resultText, ";").getString(paramString);
      // strip the enclosing braces around the value
      if ((str != null) && (!str.equals("")))
        str = str.substring(1, -1 + str.length());
      return str;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return str;
  }

  /**
   * Splits the result field on "&" and removes every double quote. Returns null when result is
   * empty or any step throws.
   */
  public final String getResultValue(String paramString)
  {
    String localObject = null;
    try
    {
      String str = getValue("result");
      if ((str != null) && (!str.equals("")))
      {
        localObject = StreamUtil.parseFields(str, "&").getString(paramString);
        localObject = localObject.replace("\"", "");
      }
      return localObject;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localObject;
  }
}
