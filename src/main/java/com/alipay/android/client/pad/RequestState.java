package com.alipay.android.client.pad;

/**
 * holds a label together with its state values
 * 
 */
final class RequestState {
	String label = "";
	int kind = 0;
	int count = 0;
	int index = -1;
	int flags = 0;

	/**
	 * The constructor always sets kind to 4, replacing the field default of 0.
	 */
	RequestState(String label) {
		this.kind = 4;
		this.label = label;
	}
}
