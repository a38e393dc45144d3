/*
 * Opens a TCP connection to a gateway host on port 80 and asks it, with an HTTP CONNECT request,
 * to tunnel to the target host and port. The constructor does the whole handshake synchronously
 * and blocks the calling thread. Afterwards isConnected tells whether the status line contained
 * 200, and getSocket gives the socket for further traffic. I/O failures are only logged.
 */
package com.alipay.android.client.pad;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;

/**
 * 本地Socket连接建立
 * 
 * 
 */
public final class TunnelSocket {
    /** tag标签 **/
    private static final String TAG = "InnerSocketBuilder";

    /** 地址 **/
    private String host = "10.0.0.172";

    /** 端口 **/
    private int port = 80;

    /** 连接打开之后连接的远程hostname和端口，格式为: 域名:端口 */
    private String target = "";

    /** 套接字 */
    private Socket socket = null;

    /** 是否建立连接 **/
    private boolean connected = false;

    /** 连接计时器 **/
    private long startTime = 0;

    /**
     * 构造函数
     * 
     * @param gatewayHost 连接ip
     * @param hostName 连接远程hostName和端口
     */
    public TunnelSocket(String gatewayHost, String hostName) {
        // Taken before connecting, so the log can report the handshake's duration in whole
        // seconds.
        this.startTime = System.currentTimeMillis();
        this.host = gatewayHost;
        this.port = 80;
        // 设置连接的远程hostname
        this.target = hostName;
        // The object is usable only once this returns; a failed attempt leaves connected false.
        this.connect();
    }

    /** 获取套接字 **/
    public Socket getSocket() {
        return socket;
    }

    /**
     * 是否建立连接
     * 
     * @return true表示连接,否则false;
     */
    public boolean isConnected() {
        return this.connected;
    }

    /**
     * 连接并发送数据
     */
    private void connect() {
        Log.i(TAG, "connect - create channel start!");
        try {
            socket = new Socket(host, port);
            socket.setKeepAlive(true);
            // With a 300000 ms read timeout, a reply stalled for five minutes raises an
            // IOException, which is caught below and leaves connected false.
            socket.setSoTimeout(300000);
            BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            BufferedWriter bw =
                    new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));

            // 发送连接的远程hostname和端口
            String connectStr = "CONNECT " + target + " HTTP/1.1\r\nHost: 203.0.113.10\r\n\r\n";
            bw.write(connectStr);
            bw.flush(); // 要请求成功，
            Log.i(TAG, "connect - connectStr=" + connectStr);

            // HTTP/1.0 200 Connection established\r\n\r\n
            String result = br.readLine();
            Log.i(TAG, "connect - result=" + result);

            // 读取后续输出, 到空行为止
            while (true) {
                // Headers are drained up to the blank line, so the next read on the socket starts
                // with tunnelled data.
                String line = br.readLine();
                if (line == null || line.trim().equals("")) {// 读取结束，异常就是socket被服务端断开了
                    break;
                }
                Log.i(TAG, "connect - line=" + line);
            }

            // 连接成功标志为: HTTP 200
            if (result != null && result.contains("200")) {
                Log.i(TAG, "connect - create channel done. And consumed time：" + ((System.currentTimeMillis() - startTime) / 1000) + " seconds.");
                this.connected = true; // 设置连接状态
                return;
            }
            Log.i(TAG, "connect - create channel failed.");
        } catch (IOException e) {
            Log.i(TAG, "connect - create channel failed." + e.getLocalizedMessage());
        }
    }

}
