/*
 * Comparator for numeric strings, each parsed with Integer.valueOf, so a non-numeric string throws
 * NumberFormatException. The constructor always sets ascending, and in that branch the larger
 * number sorts first. Comparing "3" with "10" returns 1, which puts "10" ahead.
 */
package com.alipay.android.client.pad;

import java.util.Comparator;

final class NumericStringComparator implements Comparator {
	private boolean ascending = false;
	
	public NumericStringComparator() {
		super();		
		ascending = true;
	}
	
	@Override
	public final int compare(final Object obj1, final Object obj2) {
		int value1 = Integer.valueOf((String)obj1);
		int value2 = Integer.valueOf((String)obj2);

		int candValue = value1 - value2;
		
		if (ascending) {
			return (candValue < 0) ? 1 : (candValue > 0) ? -1 : 0; 
		} else {
			return (candValue > 0) ? 1 : (candValue < 0) ? -1 : 0; 
		}
	}
}
