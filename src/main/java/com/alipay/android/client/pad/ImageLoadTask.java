/*
 * Runnable that downloads an image over HTTP through a LogoutHelper, decodes the bytes with
 * BitmapFactory and posts the Bitmap to the given Handler under a fixed message code. It blocks on
 * the network, so it is run off the UI thread, and the handler receives the result on its own
 * looper.
 */
package com.alipay.android.client.pad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.alipay.android.net.http.LogoutHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpEntity;

    final class ImageLoadTask implements Runnable {
        private Handler handler;

        private String url;

        private int messageWhat;

        private PadRequestManager outerInstance;

        ImageLoadTask(PadRequestManager outerInstance, String pUrl, Handler pHandler) {
            this.outerInstance = outerInstance;
            this.url = pUrl;
            // Fixed code the receiving handler must match; unlike OperationTask, the caller cannot
            // choose it.
            this.messageWhat = -16711935;
            this.handler = pHandler;
        }

        @Override
        public final void run() {
            Bitmap bitmap = null;

            try {
                URL myFileUrl = new URL(url);
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
            }
            try {
                AlipayApplication app = AlipayApplication.instance;
                LogoutHelper logoutHelper = new LogoutHelper(app);
                HttpEntity entity = logoutHelper.getEntity(url);
                if (null != entity) {
                    InputStream is = entity.getContent();
                    byte[] imageline = PadRequestManager.readBytes(is);
                    // decodeByteArray returns null for bytes it cannot decode, and the message
                    // below then carries a null bitmap.
                    bitmap = BitmapFactory.decodeByteArray(imageline, 0, imageline.length);
                    is.close();
                }
                // A message is sent even when getEntity returns null, carrying a null bitmap, so
                // the handler must accept null. An IOException skips the message entirely.
                Message message = new Message();
                message.what = messageWhat;
                message.obj = bitmap;
                handler.sendMessage(message);
            }
            catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
