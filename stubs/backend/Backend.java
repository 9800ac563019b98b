// Backend stand-in (not the product's server): an in-process HTTP server on 127.0.0.1:18080 that
// answers the app's /appapi/v2/<module>/<name> JSON API from the
// in-memory State, serves uploaded files (/files/...), generated placeholder images (/img/...)
// and plain HTML for the in-app web pages. Catalogues come from /backend/catalog.json.
// On the same port it serves the server websocket /wss/?token=... (framed by OkHttp's own
// RealWebSocket); the JDK HTTP server behind it gets every other connection piped through.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.ws.RealWebSocket;
import okhttp3.internal.ws.WebSocketProtocol;
import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;

/**
 * Entry point for the start command and for tests: {@link #start()}, {@link #reset()},
 * {@link #state()}, {@link #lastCode(String)}, {@link #catalog()}.
 */
public final class Backend {
    /** Must equal the manifest meta-data SERVER_HOST (CommonAppConfig.HOST). */
    public static final String HOST = "http://127.0.0.1:18080";
    public static final int PORT = 18080;
    private static final String API = "/appapi/v2/";
    private static HttpServer sServer;
    private static volatile State sState = new State();
    private static volatile JSONObject sCatalog;

    private Backend() {
    }

    /** Starts the server once per JVM (class loader); later calls do nothing. */
    public static synchronized void start() {
        if (sServer != null) {
            return;
        }
        catalog();
        try {
            ServerSocket front = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", Backend::handle);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(pool);
            server.start();
            pool.execute(() -> accept(front, server.getAddress().getPort(), pool));
            sServer = server;
            System.out.println("[backend] listening on " + HOST);
        } catch (IOException e) {
            throw new IllegalStateException("[backend] cannot listen on " + HOST, e);
        }
    }

    /** Forgets every user, token, code, balance, relation and file, and reloads the catalogue. */
    public static synchronized void reset() {
        sState = new State();
        sCatalog = null;
    }

    /** The in-memory model. Tests may seed it; lock it (synchronized) while the app may be calling. */
    public static State state() {
        return sState;
    }

    /** The last SMS code sent to this mobile by common/getCode, or null. */
    public static String lastCode(String mobile) {
        State st = sState;
        synchronized (st) {
            return st.lastCodes.get(mobile);
        }
    }

    /** The catalogue (/backend/catalog.json on the class path). Tests may change it until reset(). */
    public static JSONObject catalog() {
        JSONObject c = sCatalog;
        if (c == null) {
            try (InputStream in = Backend.class.getResourceAsStream("/backend/catalog.json")) {
                if (in == null) {
                    throw new IllegalStateException("[backend] /backend/catalog.json is not on the class path");
                }
                c = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            sCatalog = c;
        }
        return c;
    }

    /** Port 18080 itself: a /wss upgrade is served here, every other connection is piped to the HTTP server. */
    private static void accept(ServerSocket front, int httpPort, ExecutorService pool) {
        while (true) {
            try {
                Socket s = front.accept();
                pool.execute(() -> connection(s, httpPort, pool));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void connection(Socket s, int httpPort, ExecutorService pool) {
        try (s; Socket back = new Socket()) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int last = 0;
            for (int b; last != 0x0d0a0d0a && (b = in.read()) >= 0; last = last << 8 | b) {
                head.write(b);
            }
            String h = head.toString(StandardCharsets.ISO_8859_1);
            if (h.startsWith("GET /wss")) {
                socket(s, in, h);
                return;
            }
            back.connect(new InetSocketAddress("127.0.0.1", httpPort));
            back.getOutputStream().write(head.toByteArray());
            pool.execute(() -> {
                try {
                    in.transferTo(back.getOutputStream());
                    back.shutdownOutput();
                } catch (IOException ignored) {
                }
            });
            back.getInputStream().transferTo(s.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    /**
     * The server websocket: a missing or unknown token gets the HTTP API's 1001 answer instead of the
     * upgrade. On connect it sends {"type":"init"}; a heartbeat (the uid as a binary frame) marks the user
     * active. Routes sends {"type":"message"} to every socket in State.sockets.
     */
    private static void socket(Socket s, InputStream in, String head) throws IOException {
        Matcher token = Pattern.compile("^\\S+ \\S*[?&]token=([^ &]+)").matcher(head);
        Matcher key = Pattern.compile("(?im)^Sec-WebSocket-Key:\\s*(\\S+)").matcher(head);
        State st = sState;
        State.User me;
        synchronized (st) {
            me = token.find() ? st.users.get(st.tokens.get(token.group(1))) : null;
        }
        BufferedSink sink = Okio.buffer(Okio.sink(s));
        if (me == null || !key.find()) {
            byte[] body = "{\"code\":1001,\"msg\":\"登录已失效，请重新登录\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            sink.writeUtf8("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n").write(body).flush();
            return;
        }
        sink.writeUtf8("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + WebSocketProtocol.acceptHeader(key.group(1)) + "\r\n\r\n").flush();
        CountDownLatch closed = new CountDownLatch(1);
        RealWebSocket ws = new RealWebSocket(new Request.Builder().url(HOST + "/wss/").build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, ByteString heartbeat) {
                synchronized (st) {
                    me.lastActive = State.now();
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }
        }, new SecureRandom(), 0);
        ws.initReaderAndWriter("backend socket " + me.id, new RealWebSocket.Streams(false, Okio.buffer(Okio.source(in)), sink) {
            @Override
            public void close() {
                closed.countDown();
            }
        });
        synchronized (st) {
            st.sockets.add(ws);
        }
        ws.send("{\"type\":\"init\",\"data\":{\"client_id\":\"" + UUID.randomUUID() + "\"}}");
        try {
            ws.loopReader();
            closed.await();
        } catch (IOException | InterruptedException e) {
            ws.failWebSocket(e, null);
        } finally {
            synchronized (st) {
                st.sockets.remove(ws);
            }
        }
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API) && "POST".equals(ex.getRequestMethod())) {
                byte[] raw = ex.getRequestBody().readAllBytes();
                State st = sState;
                JSONObject out;
                synchronized (st) {
                    out = Routes.call(st, path.substring(API.length()), ex.getRequestHeaders().getFirst("token"),
                            ex.getRequestHeaders().getFirst("Content-Type"), raw);
                }
                send(ex, 200, "application/json; charset=utf-8",
                        JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/phalapi/")) {
                phalapi(ex);
            } else if (path.startsWith("/files/")) {
                byte[] data;
                State st = sState;
                synchronized (st) {
                    data = st.files.get(path.substring(7));
                }
                if (data == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, mime(path), data);
                }
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(0x808080 | path.hashCode() & 0x7f7f7f));
            } else {
                page(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /**
     * The app's PhalApi channel (http/CommonHttp): HOST/phalapi/?service=Class.Method with the params in
     * the query string (or a form body). Handled by the route "phalapi/Class.Method" of Routes, and
     * wrapped as {"ret":200,"data":{"code","msg","info":[...]},"msg":""}.
     */
    private static void phalapi(HttpExchange ex) throws IOException {
        JSONObject params = new JSONObject();
        String q = ex.getRequestURI().getRawQuery();
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((q == null ? "" : q) + "&" + form).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(java.net.URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        java.net.URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        State st = sState;
        JSONObject out;
        synchronized (st) {
            out = Routes.call(st, "phalapi/" + params.getString("service"), ex.getRequestHeaders().getFirst("token"),
                    "application/json", params.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        Object data = out.get("data");
        JSONObject inner = new JSONObject(true);
        inner.put("code", out.get("code"));
        inner.put("msg", out.get("msg"));
        inner.put("info", data instanceof java.util.List ? data : new Object[] {data == null ? new JSONObject() : data});
        JSONObject env = new JSONObject(true);
        env.put("ret", 200);
        env.put("data", inner);
        env.put("msg", "");
        send(ex, 200, "application/json; charset=utf-8",
                JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    /** The in-app web pages (agreements, service, invite pages): a plain HTML page per catalogue entry. */
    private static void page(HttpExchange ex, String path) throws IOException {
        String q = ex.getRequestURI().getQuery();
        String id = q == null ? null : q.replaceAll("^(?:.*&)?id=([^&]*).*$|.*", "$1");
        JSONObject pages = catalog().getJSONObject("pages");
        Object entry = pages.get(id == null || id.isEmpty() ? path : path + "?id=" + id);
        if (entry == null) {
            send(ex, 404, "text/html; charset=utf-8", "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String title = ((java.util.List<?>) entry).get(0).toString();
        String text = ((java.util.List<?>) entry).get(1).toString();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    private static String mime(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".m4a") || n.endsWith(".aac")) return "audio/mp4";
        if (n.endsWith(".txt") || n.endsWith(".log")) return "text/plain";
        return "application/octet-stream";
    }

    /** A 48x48 single-colour PNG, the placeholder for every image URL the stand-in hands out. */
    static byte[] png(int rgb) throws IOException {
        int size = 48;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            pixels.write(0);
            for (int x = 0; x < size; x++) {
                pixels.write(rgb >> 16 & 255);
                pixels.write(rgb >> 8 & 255);
                pixels.write(rgb & 255);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(pixels.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
