/*
 * Orders strings holding integers by numeric value, larger first, so "10" comes before "9". The
 * constructor always sets ascending to true, and that is the branch that produces this order.
 */
package com.alipay.android.client.pad.apad;

import java.util.Comparator;

final class NumericStringComparator
		implements
			Comparator {

	private boolean	ascending	= false;

	public NumericStringComparator() {
		ascending = true;
	}

	/**
	 * Items must be String values that parse as integers, or the casts and Integer.valueOf throw.
	 */
	public final int compare(Object itemA, Object itemB) {
		int numA = Integer.valueOf((String) itemA).intValue();
		int numB = Integer.valueOf((String) itemB).intValue();
		int ret = 0;
		if (ascending) {
			ret = numA - numB;
			ret = (ret < 0) ? 1 : (ret > 0) ? -1 : 0;
		} else {
			ret = numA - numB;
			ret = (ret > 0) ? 1 : (ret < 0) ? -1 : 0;
		}
		return ret;
	}
}
