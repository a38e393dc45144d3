/*
 * Receive loop for the push link: after prepareReceive it reads the shared socket stream into a
 * 1024-byte buffer until the service stops or the static running flag clears. Each read resets the
 * service watchdog, and reads of at least BizCodeInfo.DEFAULT_LIMIT bytes are dispatched, after
 * which the watchdog timeout is set to 30 seconds. End of stream or shut-down input closes the
 * socket and sets state to -1, and other read errors also send message 102 to the service handler.
 */
package com.alipay.android.client.pad;

import android.util.Log;

import java.net.SocketException;
import java.net.SocketTimeoutException;

final class PushReceiveWatchDog implements Runnable {
	private AlipayPushLinkService service;

	PushReceiveWatchDog(AlipayPushLinkService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		AlipayPushLinkService.prepareReceive(service);

		byte[] vBegin = new byte[1024];
		Log.d("AlipayPushLinkService", "pushReceiveWatchDog: will run recv while loop!");
		while ((!service.stopped) && AlipayPushLinkService.running) {
			try {
				if ((AlipayPushLinkService.socket != null) && (!AlipayPushLinkService.socket.isInputShutdown())) {

					int count = service.inputStream.read(vBegin);
					if (count > 0) {
						// Only the count bytes just read are copied, because the reused buffer
						// still holds older data past count.
						byte[] rawData = new byte[count];
						System.arraycopy(vBegin, 0, rawData, 0, count);
						Log.d("AlipayPushLinkService", "pushReceiveWatchDog: " + "in while loop!" + "  count=" + count);
						service.resetWatchDog();
						// Shorter reads are logged and dropped, not kept to join with the next
						// read.
						if (count >= BizCodeInfo.DEFAULT_LIMIT) {
							// dispatch rawData
							AlipayPushLinkService.dispatchData(service, rawData);
							service.setWatchDogTimeout(30 * 1000);
						} else {
							// for debug
							Log.d("AlipayPushLinkService", "pushReceiveWatchDog: drop rawData!");
						}
					} else if (count < 0) {
						Log.e("AlipayPushLinkService", "pushReceiveWatchDog mSocket InputStream reached end of stream!");
						service.closeSocket();
						service.state = -1;
						service.resetWatchDog();
					}

				} else {
					Log.e("AlipayPushLinkService", "pushReceiveWatchDog mSocket InputStream is shutdown!");
					service.closeSocket();
					service.state = -1;
					service.resetWatchDog();
				}
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				Log.d("AlipayPushLinkService", "pushReceiveWatchDog: " + "SocketTimeoutException!");
				service.resetWatchDog();
			} catch (SocketException e) {
				e.printStackTrace();
				Log.d("AlipayPushLinkService", "pushReceiveWatchDog: " + "SocketException!");
				service.resetWatchDog();
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("AlipayPushLinkService", "pushReceiveWatchDog: " + "read data from Socket Exception!");
				if (AlipayPushLinkService.running) {
					service.closeSocket();
					service.resetWatchDog();
					service.handler.sendEmptyMessage(102);
				}
			}
		}
	}
}
