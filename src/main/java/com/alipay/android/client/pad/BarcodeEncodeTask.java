/*
 * Encodes text into a QR code image off the UI thread. QRCodeWriter builds a size-by-size bit
 * matrix from UTF-8 text with a one-module margin, the matrix becomes black and white pixels, and
 * each run ends with exactly one message to the handler.
 */
package com.alipay.android.client.pad;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 在后台线程把条码内容编码成二维码图片, 结果以 R.id.encode_succeeded (obj 为 Bitmap) 或
 * R.id.encode_failed 发给 handler.
 */
final class BarcodeEncodeTask implements Runnable {
	private Handler handler;
	private String contents;
	private int size;

	BarcodeEncodeTask(Handler handler, String contents, int size) {
		this.handler = handler;
		this.contents = contents;
		this.size = size;
	}

	public final void run() {
		Message message;
		try {
			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, size, size, hints);

			int width = matrix.getWidth();
			int height = matrix.getHeight();
			// Pixels are stored row by row at index y * width + x, so in a 200-wide matrix the
			// module at x 3, y 2 is pixels[403]. Width and height are read from the matrix, not
			// taken from size.
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			message = Message.obtain(handler, R.id.encode_succeeded, bitmap);
		} catch (WriterException | IllegalArgumentException e) {
			// QRCodeWriter reports empty contents or a bad size with IllegalArgumentException;
			// both kinds of failure end in encode_failed with no bitmap.
			Log.e("AlipayBarCodeDisplay", "encode failed: " + e);
			message = Message.obtain(handler, R.id.encode_failed);
		}
		message.sendToTarget();
	}
}
