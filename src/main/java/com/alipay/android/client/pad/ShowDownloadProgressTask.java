/*
 * Runnable that shows the downloader's progressDialog; the dialog must already exist when it runs.
 */
package com.alipay.android.client.pad;

/* (non-Javadoc)
 * @see java.lang.Runnable#run()
 */
final class ShowDownloadProgressTask implements Runnable {
	private ApkDownloader downloader = null;
	
	ShowDownloadProgressTask(final ApkDownloader parent){
		downloader = parent;
	}
	
	@Override
	public final void run()
    {
		downloader.progressDialog.show();
    }

}
