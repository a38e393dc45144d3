/*
 * Background job that downloads the APK at the given URL and dismisses the progress dialog, then
 * installs the file or shows the downloader's dialog again.
 */
package com.alipay.android.client.pad;

import java.io.File;

/**
 * 下载文件
 *
 */
final class FileDownloadRunnable implements Runnable {
	private final String url;
	private ApkDownloader downloader;
	FileDownloadRunnable(ApkDownloader downloader, String url) {
		this.downloader = downloader;
		this.url = url;
	}

	@Override
	public final void run() {

		// 下载文件执行的代码
		try {
			this.downloader.downloadFile(url);
		} catch (Exception e) {
			// A thrown download marks the downloader stopped before its dialog is re-shown.
			this.downloader.stopped = true;
			this.downloader.showProgressDialog();
		}
		ApkDownloader.dismissProgress(downloader);

		// Installing needs both no failure flag and a known apkPath.
		if (!downloader.failed && downloader.apkPath != null) {
			ApkDownloader.installPackage(downloader, new File(downloader.apkPath));
		} else {
			this.downloader.showProgressDialog();
		}
	}
}
