package com.alipay.android.client.pad;

/**
 * Plain holder for title, contents, description and level, with no behavior.
 */
public final class ScoreRecord {

	String title;
	String contents;
	String description;
	int level;

}
