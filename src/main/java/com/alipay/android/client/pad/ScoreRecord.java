package com.alipay.android.client.pad;

/**
 * Plain holder for topic, content, date and level, with no behavior.
 */
public final class ScoreRecord {

	String topic;
	String content;
	String date;
	int level;

}
