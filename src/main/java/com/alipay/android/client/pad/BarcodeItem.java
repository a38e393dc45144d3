/*
 * Plain holder of the string fields that describe one barcode item, with no behaviour of its own.
 */
package com.alipay.android.client.pad;

/**
 * This class for barcode item.
 * 
 *
 */
final class BarcodeItem {
	String itemId;

	String itemName;

	String itemType;

	String itemLocation;

	String itemDesc;
}
