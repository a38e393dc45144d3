// Stand-in for the push server that the app's push link service (AlipayPushLinkService) keeps a TCP
// connection to, for tests and local runs. It listens on 127.0.0.1 and speaks the app's frames: a
// 15-byte header (byte 0 version 1; bytes 1-4 code, 5-8 status, 9-12 body length in bytes, all
// big-endian; bytes 13-14 zero, as AlipayPushLinkService.buildHeader writes it) and then the UTF-8 body.
//   code 1 heartbeat: answered with a heartbeat.
//   code 2 bind {"appId", "sessionId" = a barcode key}: answered with code 2, status 0 when the key is
//          valid at the gateway stand-in (gateway.BarcodeOps), else status 1.
//   code 3 content, sent when the gateway stand-in records a payment against a bound key: the deal JSON.
//   code 4 sent when a bound key expires (gateway.BarcodeOps.expiresAt); the key is unbound. A key that
//          its account replaced by a new one is unbound without a word.
// The app finds it on the gateway's host at the port of the system property pushlink.port.
package pushlink;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import gateway.BarcodeOps;
import gateway.GatewayServer;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushServer {
    static final int HEADER = 15;
    static final int CODE_HEARTBEAT = 1;
    static final int CODE_BIND = 2;
    static final int CODE_CONTENT = 3;
    static final int CODE_DISPLAY = 4;

    /** Heartbeats answered, and deals pushed, since the start. */
    public final AtomicInteger heartbeats = new AtomicInteger();
    public final AtomicInteger pushed = new AtomicInteger();

    private final GatewayServer gateway;
    private final ServerSocket server;
    /** Open connections -> the key bound on each ("" while none). */
    private final Map<Socket, String> bound = new ConcurrentHashMap<>();

    private PushServer(int port, GatewayServer gateway) throws IOException {
        this.gateway = gateway;
        server = new ServerSocket(port, 10, InetAddress.getByName("127.0.0.1"));
        BarcodeOps.listen(gateway, this::paid);
        Thread accept = new Thread(this::accept, "push-server");
        accept.setDaemon(true);
        accept.start();
        Thread expiry = new Thread(this::expire, "push-expiry");
        expiry.setDaemon(true);
        expiry.start();
    }

    /** Starts a push server for the barcodes of this gateway stand-in; port 0 picks a free port. */
    public static PushServer start(int port, GatewayServer gateway) throws IOException {
        return new PushServer(port, gateway);
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The keys bound on the open connections. */
    public List<String> boundKeys() {
        List<String> keys = new ArrayList<>();
        for (String key : bound.values()) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    public void stop() throws IOException {
        server.close();
        for (Socket socket : bound.keySet()) {
            socket.close();
        }
    }

    /** Starts the gateway stand-in and a push server for it: [gateway port [push port [data file]]]. */
    public static void main(String[] args) throws IOException {
        GatewayServer gateway = args.length > 2 ? GatewayServer.start(Integer.parseInt(args[0]), new java.io.File(args[2]))
                : GatewayServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        PushServer push = start(args.length > 1 ? Integer.parseInt(args[1]) : 0, gateway);
        System.out.println("gateway.url=" + gateway.url() + " pushlink.port=" + push.port());
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                bound.put(socket, "");
                Thread reader = new Thread(() -> serve(socket), "push-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] header = new byte[HEADER];
            while (true) {
                in.readFully(header);
                ByteBuffer fields = ByteBuffer.wrap(header);
                fields.get();
                int code = fields.getInt();
                fields.getInt();
                byte[] body = new byte[fields.getInt()];
                in.readFully(body);
                if (code == CODE_HEARTBEAT) {
                    heartbeats.incrementAndGet();
                    send(s, CODE_HEARTBEAT, 0, "");
                } else if (code == CODE_BIND) {
                    String key;
                    try {
                        key = new JSONObject(new String(body, StandardCharsets.UTF_8)).optString("sessionId");
                    } catch (JSONException e) {
                        key = "";
                    }
                    boolean valid = !key.isEmpty() && BarcodeOps.owner(gateway, key) != null;
                    bound.put(s, valid ? key : "");
                    send(s, CODE_BIND, valid ? 0 : 1, "");
                }
            }
        } catch (IOException e) {
            // the app closed the link
        } finally {
            bound.remove(socket);
        }
    }

    /** From the gateway stand-in: a payment was recorded against the key; its deal is pushed. */
    private void paid(String key, JSONObject deal) {
        for (Map.Entry<Socket, String> entry : bound.entrySet()) {
            if (key.equals(entry.getValue())) {
                try {
                    send(entry.getKey(), CODE_CONTENT, 0, deal.toString());
                    pushed.incrementAndGet();
                } catch (IOException e) {
                    bound.remove(entry.getKey());
                }
            }
        }
    }

    /** Once a second: unbinds replaced keys, and tells the app of expired ones. */
    private void expire() {
        while (!server.isClosed()) {
            for (Map.Entry<Socket, String> entry : bound.entrySet()) {
                if (entry.getValue().isEmpty()) {
                    continue;
                }
                long expiresAt = BarcodeOps.expiresAt(gateway, entry.getValue());
                if (expiresAt < 0 || System.currentTimeMillis() >= expiresAt) {
                    entry.setValue("");
                    try {
                        if (expiresAt >= 0) {
                            send(entry.getKey(), CODE_DISPLAY, 0, "");
                        }
                    } catch (IOException e) {
                        bound.remove(entry.getKey());
                    }
                }
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void send(Socket socket, int code, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ByteBuffer frame = ByteBuffer.allocate(HEADER + bytes.length);
        frame.put((byte) 1).putInt(code).putInt(status).putInt(bytes.length).putShort((short) 0).put(bytes);
        OutputStream out = socket.getOutputStream();
        synchronized (socket) {
            out.write(frame.array());
            out.flush();
        }
    }
}
