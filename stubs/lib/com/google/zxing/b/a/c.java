package com.google.zxing.b.a;

/**
 * Stand-in for the barcode library's decoder-result type, which BarcodeResult holds; the app calls
 * none of its members.
 */
public final class c {
}
