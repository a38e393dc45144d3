/*
 * Runs a receive loop that reads bytes from the service's socket stream, joins them to any bytes
 * left over from the previous read, and passes the joined buffer to the service's frame dispatcher
 * once it reaches a size limit. Bytes the dispatcher does not consume are kept for the next read.
 * End of stream, a shut-down socket or a read failure closes the socket and resets the service's
 * watchdog.
 */
package com.alipay.android.client.pad;

import android.util.Log;

import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;

final class PushReceiveWatchDog implements Runnable {
	private AlipayPushLinkService service;

	PushReceiveWatchDog(AlipayPushLinkService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		AlipayPushLinkService.prepareReceive(service);

		byte[] vBegin = new byte[1024];
		// the start of a frame that the next read completes, and the stream it came from
		byte[] pending = new byte[0];
		InputStream pendingStream = null;
		Log.d("AlipayPushLinkService", "pushReceiveWatchDog: will run recv while loop!");
		// Both the per-instance stop flag and the shared running flag are checked on each pass.
		while ((!service.stopped) && AlipayPushLinkService.running) {
			try {
				if ((AlipayPushLinkService.socket != null) && (!AlipayPushLinkService.socket.isInputShutdown())) {

					InputStream in = service.inputStream;
					int count = in.read(vBegin);
					// A different stream object means the connection was replaced, so leftover
					// bytes from the old stream are dropped rather than prefixed to new data.
					if (in != pendingStream) {
						pending = new byte[0];
						pendingStream = in;
					}
					if (count > 0) {
						// Leftover bytes go first: with 3 pending and 5 read, rawData is 8 bytes
						// long.
						byte[] rawData = new byte[pending.length + count];
						System.arraycopy(pending, 0, rawData, 0, pending.length);
						System.arraycopy(vBegin, 0, rawData, pending.length, count);
						Log.d("AlipayPushLinkService", "pushReceiveWatchDog: " + "in while loop!" + "  count=" + count);
						service.resetWatchDog();
						if (rawData.length >= BizCodeInfo.DEFAULT_LIMIT) {
							// dispatch the whole frames in rawData; the rest waits for the next read
							int used = AlipayPushLinkService.dispatchData(service, rawData);
							// With rawData 10 bytes long and used 7, the last 3 bytes become
							// pending.
							pending = Arrays.copyOfRange(rawData, used, rawData.length);
							service.setWatchDogTimeout(30 * 1000);
						} else {
							pending = rawData;
							Log.d("AlipayPushLinkService", "pushReceiveWatchDog: keep rawData for the rest of its frame!");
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
				// Once the shared running flag is cleared, a failed read only logs, and the loop
				// then ends.
				if (AlipayPushLinkService.running) {
					service.closeSocket();
					service.resetWatchDog();
					service.handler.sendEmptyMessage(102);
				}
			}
		}
	}
}
