/*
 * Holds two TextView references, a primary and a secondary, both null at first.
 */
package com.alipay.android.client.pad;

import android.widget.TextView;

final class TextPairHolder {
	TextView primaryView;
	TextView secondaryView;
}
