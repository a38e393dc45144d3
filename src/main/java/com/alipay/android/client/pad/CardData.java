/*
 * Card paging state: position, page index starting at -1, date range, total count and two item
 * lists.
 */
package com.alipay.android.client.pad;

import java.util.ArrayList;

final class CardData {
	int position = 0;

	int pageIndex = -1;

	String startDate = "";

	String endDate = "";

	ArrayList<CardItem> items = new ArrayList<CardItem>();

	int totalCount = 0;

	ArrayList<CardItem> moreItems = new ArrayList<CardItem>();

}
