/*
 * Runnable that shows the download-failure alert on the ApkDownloader's activity, with a confirm
 * button that only closes it.
 */
package com.alipay.android.client.pad;

import android.app.AlertDialog;

/**
 * 下载文件错误处理
 *
 */
final class DownloadErrorRunnable implements Runnable {
	private final int messageId;
	private ApkDownloader downloader;
	DownloadErrorRunnable(ApkDownloader downloader) {
		this.downloader = downloader;
		this.messageId = R.string.FailDownloadFile;
	}
	@Override
	public final void run() {
		// 弹出错误信息
		try {
			// The dialog is skipped when the activity is null or finishing, because it would have
			// no usable window; any other exception is only printed.
			if (this.downloader.activity != null && !this.downloader.activity.isFinishing()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this.downloader.activity);
				builder.setMessage(this.downloader.activity.getResources().getString(messageId));
				builder.setPositiveButton(R.string.Ensure, new DialogDismissListener());
				builder.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
