/*
 * Orders numeric strings by integer value, descending because the constructor sets the flag true
 * and nothing here changes it.
 */
package com.alipay.android.client.pad;

import java.util.Comparator;

/**
 * 对应字符串为数字的比较，默认降序
 * 
 */
final class StringNumberComparator implements Comparator
{
	private boolean descending;

	public StringNumberComparator()
	{
		descending = true;
	}

	@Override
	public final int compare(Object object, Object obj1)
	{
		int diff = Integer.valueOf((String)object).intValue() - Integer.valueOf((String)obj1).intValue();
		// Only the sign of diff matters: "10" against "9" gives -1, which places 10 first.
		if (descending)
			return diff < 0 ? 1 : diff > 0 ? -1 : 0;
		else
			return diff > 0 ? 1 : diff < 0 ? -1 : 0;
	}
}
