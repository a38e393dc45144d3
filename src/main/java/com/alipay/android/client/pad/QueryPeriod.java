/*
 * Paging settings for one query tab, built with a label; the scroll listener loads more while flag
 * is below page.
 */
package com.alipay.android.client.pad;

/*
 * 用来控制pageSize，pageIndex，当前tab的flag，和用于指定的tab的参数
 * */

final class QueryPeriod {
	// 查询时间段，默认为1m
	String period = "";

	int pageSize = 0;

	int page = 0;

	int selectedIndex = -1;

	int flag = 0;

	String label;

	QueryPeriod(final String label) {
		this.period = "1m";
		this.pageSize = 10;
		this.label = label;
	}
}
