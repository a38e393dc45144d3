package com.alipay.android.client.pad;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送长连接服务: 与推送服务器保持一条 TCP 连接, 收到的推送以广播发给客户端页面.
 *
 * Each frame is a 15-byte header (BizCodeInfo.DEFAULT_LIMIT) followed by a UTF-8 body. Header:
 * byte 0 the version, bytes 1-4 the code, bytes 5-8 the status, bytes 9-12 the body length in
 * bytes (all big-endian), bytes 13-14 zero. Codes: 1 heartbeat, 2 bind (body {"appId",
 * "sessionId"}; the server answers with status 0 when the session is bound), 3 content (body = the
 * deal JSON), 4 the bound barcode is no longer valid.
 *
 * Broadcasts: com.alipay.pushlink.initialized (a session is bound), com.alipay.pushlink.failed,
 * com.alipay.pushlink.reconnect, com.alipay.pushlink.content (extra appdata = body) and
 * com.alipay.barcode.display.
 */
public class AlipayPushLinkService extends Service {

    static final int CODE_HEARTBEAT = 1;
    static final int CODE_BIND = 2;
    static final int CODE_CONTENT = 3;
    static final int CODE_DISPLAY = 4;

    /** The push server: the gateway's host; the port can be set with the system property pushlink.port. */
    static int port = Integer.getInteger("pushlink.port", 8000);

    private static final int CONNECT_TIMEOUT = 15 * 1000;
    // Wait for the first answer after connecting; after data the watchdog waits 30 s.
    private static final int FIRST_READ_TIMEOUT = 10 * 1000;
    private static final int RECONNECT_DELAY = 5 * 1000;
    private static final long HEARTBEAT_PERIOD = 20 * 1000;

    static boolean running = false;
    static boolean connected = false;
    static Socket socket = null;

    boolean stopped = false;
    // receive side: 1 reading, -1 socket closed
    int state = 0;
    // link: 0 connecting, 1 initialized (session bound), -1 failed
    int connectState = 0;
    InputStream inputStream = null;
    OutputStream outputStream = null;
    Handler handler = new PushLinkHandler(this);

    // app id -> the context it registered with; app id -> its bound session
    final Map<Integer, String> apps = new HashMap<Integer, String>();
    final Map<Integer, String> sessions = new HashMap<Integer, String>();

    private IBinder binder = new PushLinkBinder(this);
    private PushLinkConnectivityReceiver connectivityReceiver;
    private Thread watchDog;
    private Timer refreshTimer;

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        stopped = false;

        connectivityReceiver = new PushLinkConnectivityReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        registerReceiver(connectivityReceiver, filter);

        watchDog = new Thread(new PushReceiveWatchDog(this));
        watchDog.start();

        refreshTimer = new Timer();
        refreshTimer.schedule(new RefreshTimerTask(this), HEARTBEAT_PERIOD, HEARTBEAT_PERIOD);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stopped = true;
        running = false;
        refreshTimer.cancel();
        unregisterReceiver(connectivityReceiver);
        closeSocket();
        watchDog.interrupt();
        super.onDestroy();
    }

    /**
     * Connects to the push server (on the watchdog thread) and binds the sessions of the apps.
     */
    static void prepareReceive(AlipayPushLinkService s) {
        s.connectState = 0;
        try {
            Socket newSocket = new Socket();
            newSocket.connect(new InetSocketAddress(AppConfig.getHostName(), port), CONNECT_TIMEOUT);
            newSocket.setSoTimeout(FIRST_READ_TIMEOUT);
            s.inputStream = newSocket.getInputStream();
            s.outputStream = newSocket.getOutputStream();
            socket = newSocket;
            connected = true;
            s.state = 1;
            Log.d("AlipayPushLinkService", "prepareReceive: connected to " + newSocket.getRemoteSocketAddress());
            synchronized (s.sessions) {
                for (Map.Entry<Integer, String> session : s.sessions.entrySet()) {
                    s.sendBind(session.getKey(), session.getValue());
                }
            }
        } catch (IOException e) {
            Log.e("AlipayPushLinkService", "prepareReceive: connect failed " + e);
            s.closeSocket();
            s.state = -1;
            s.connectState = -1;
            broadcast(s, "com.alipay.pushlink.failed");
        }
    }

    /**
     * Called by the watchdog after each read or timeout: when the socket is gone and the service
     * still runs, waits a moment and connects again.
     */
    final void resetWatchDog() {
        if ((socket == null || socket.isClosed()) && running && !stopped) {
            try {
                Thread.sleep(RECONNECT_DELAY);
            } catch (InterruptedException e) {
                // woken early: the network came back, or the service stops
            }
            if (running && !stopped) {
                prepareReceive(this);
            }
        }
    }

    final void setWatchDogTimeout(int millis) {
        Socket current = socket;
        if (current != null) {
            try {
                current.setSoTimeout(millis);
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the whole frames in rawData and broadcasts what they carry; returns the bytes they take,
     * so that a frame cut short waits for the rest.
     */
    static int dispatchData(AlipayPushLinkService s, byte[] rawData) {
        int offset = 0;
        while (offset + BizCodeInfo.DEFAULT_LIMIT <= rawData.length) {
            int code = readInt(rawData, offset + 1);
            int status = readInt(rawData, offset + 5);
            int length = readInt(rawData, offset + 9);
            int bodyStart = offset + BizCodeInfo.DEFAULT_LIMIT;
            if (length > rawData.length - bodyStart) {
                break;
            }
            int bodyLength = Math.max(0, length);
            String body;
            try {
                body = new String(rawData, bodyStart, bodyLength, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                body = "";
            }
            Log.d("AlipayPushLinkService", "dispatchData code=" + code + " status=" + status);

            switch (code) {
            case CODE_BIND:
                if (status == 0) {
                    s.connectState = 1;
                    broadcast(s, "com.alipay.pushlink.initialized");
                } else {
                    s.connectState = -1;
                    broadcast(s, "com.alipay.pushlink.failed");
                }
                break;
            case CODE_CONTENT: {
                Intent intent = new Intent("com.alipay.pushlink.content");
                intent.setPackage(s.getPackageName());
                intent.putExtra("appdata", body);
                s.sendBroadcast(intent);
                break;
            }
            case CODE_DISPLAY:
                broadcast(s, "com.alipay.barcode.display");
                break;
            default:
                // heartbeat answer: the read itself keeps the link alive
                break;
            }
            offset = bodyStart + bodyLength;
        }
        return offset;
    }

    private static int readInt(byte[] data, int offset) {
        return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
                | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
    }

    private static void writeInt(byte[] data, int offset, int value) {
        data[offset] = (byte) (value >>> 24);
        data[offset + 1] = (byte) (value >>> 16);
        data[offset + 2] = (byte) (value >>> 8);
        data[offset + 3] = (byte) value;
    }

    static byte[] buildHeader(BizCodeInfo info) {
        byte[] header = new byte[BizCodeInfo.DEFAULT_LIMIT];
        int length = 0;
        if (info.getMessage() != null) {
            try {
                length = info.getMessage().getBytes("UTF-8").length;
            } catch (UnsupportedEncodingException e) {
                length = info.getMessage().length();
            }
        }
        header[0] = (byte) BizCodeInfo.getVersion();
        writeInt(header, 1, info.getCode());
        writeInt(header, 5, info.getStatus());
        writeInt(header, 9, length);
        return header;
    }

    final void closeSocket() {
        connected = false;
        Socket current = socket;
        socket = null;
        if (current != null) {
            try {
                current.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        inputStream = null;
        outputStream = null;
    }

    final void disconnect() {
        closeSocket();
        state = -1;
    }

    final void send(BizCodeInfo info) {
        new Thread(new PushMsgSendTask(this, info)).start();
    }

    final void sendBind(int appId, String sessionId) {
        JSONObject body = new JSONObject();
        try {
            body.put("appId", appId);
            body.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(new BizCodeInfo(CODE_BIND, 0, body.toString()));
    }

    static void broadcast(AlipayPushLinkService s, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(s.getPackageName());
        s.sendBroadcast(intent);
    }

    /**
     * The network changed: without a network the link is down; with one, a missing link is
     * connected again at once.
     */
    static void onConnectivityChange(AlipayPushLinkService s) {
        ConnectivityManager manager = (ConnectivityManager) s.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            s.closeSocket();
            s.connectState = -1;
            broadcast(s, "com.alipay.pushlink.failed");
        } else if (!connected) {
            broadcast(s, "com.alipay.pushlink.reconnect");
            s.watchDog.interrupt();
        }
    }

    /** A send failed: the link is down until the watchdog connects again. */
    static void markDisconnected() {
        connected = false;
    }
}
