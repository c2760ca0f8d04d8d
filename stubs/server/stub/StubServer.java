/*
 * STAND-IN for the app's servers (tracking, ad SDK config, outlets, freight prices, plugin
 * download, feedback), which can't be had here. One small HTTP server on 127.0.0.1 that works
 * from the files in stubs/data (read again on every request) and computes each answer from the
 * request and that data. It takes requests in proxy form ("GET http://host/path HTTP/1.1") and
 * in origin form, and dispatches on host and path; the app's own addresses stay as they are.
 * Start: java stub.StubServer with -Dstub.port=PORT (see README); tests call start(0).
 */
package stub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubServer {

    public static final String TRACK_HOST = "track.kuaidi.example";
    public static final String PRICE_HOST = "www.chakd.com";
    public static final String FILES_HOST = "files.example";

    private final ServerSocket socket;
    private final File dataDir;
    private final List<String> feedback = Collections.synchronizedList(new ArrayList<String>());

    private StubServer(ServerSocket socket, File dataDir) {
        this.socket = socket;
        this.dataDir = dataDir;
    }

    /** Starts on 127.0.0.1:port (0 = a free port), data from stub.data or stubs/data. */
    public static StubServer start(int port) throws IOException {
        ServerSocket ss = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        final StubServer server = new StubServer(ss, new File(System.getProperty("stub.data", "stubs/data")));
        Thread acceptor = new Thread(new Runnable() {
            public void run() {
                server.acceptLoop();
            }
        }, "stub-server");
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Sends the JVM's (and so android.net.Proxy's) HTTP traffic here and sets stub.base.url. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("stub.base.url", baseUrl());
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("stub.base.url");
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Bodies of the feedback messages received, oldest first. */
    public List<String> feedback() {
        synchronized (feedback) {
            return new ArrayList<String>(feedback);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(Integer.parseInt(System.getProperty("stub.port", "8080")));
        System.setProperty("stub.base.url", server.baseUrl());
        System.out.println("stub server on " + server.baseUrl() + " (use it as HTTP proxy), data "
                + server.dataDir.getAbsolutePath());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop();
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                final Socket s = socket.accept();
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        serve(s);
                    }
                }, "stub-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** One request, as parsed from the wire. */
    static final class Request {
        String method;
        String host;
        String path;
        String rawQuery = "";
        String body = "";
        int localPort;
        final Map<String, String> headers = new HashMap<String, String>();

        /** Raw (still encoded) parameters of the query string and of a form body. */
        Map<String, String> rawParams() {
            Map<String, String> m = new LinkedHashMap<String, String>();
            String all = rawQuery;
            String type = headers.get("content-type");
            if (!body.isEmpty() && (type == null || type.contains("x-www-form-urlencoded"))) {
                all = all + "&" + body;
            }
            for (String pair : all.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                m.put(decode(k, "UTF-8"), eq < 0 ? "" : pair.substring(eq + 1));
            }
            return m;
        }

        /** The parameter decoded as UTF-8, or "" when absent. */
        String param(String name) {
            String raw = rawParams().get(name);
            return raw == null ? "" : decode(raw, "UTF-8").trim();
        }

        /** host:port this request reached, for links back to the same address. */
        String origin() {
            String h = headers.get("host");
            return "http://" + (h != null ? h : host + ":" + localPort);
        }
    }

    static final class Response {
        final int code;
        final String type;
        final byte[] bytes;

        Response(int code, String type, byte[] bytes) {
            this.code = code;
            this.type = type;
            this.bytes = bytes;
        }

        static Response json(JSONObject o) {
            return new Response(200, "application/json; charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Response text(int code, String msg) {
            return new Response(code, "text/plain; charset=UTF-8", msg.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            Request req = read(in);
            req.localPort = s.getLocalPort();
            Response res;
            try {
                res = dispatch(req);
            } catch (Exception e) {
                e.printStackTrace();
                res = Response.text(500, "stub server error: " + e);
            }
            OutputStream out = s.getOutputStream();
            String head = "HTTP/1.1 " + res.code + (res.code == 200 ? " OK" : " Error") + "\r\n"
                    + "Content-Type: " + res.type + "\r\n"
                    + "Content-Length: " + res.bytes.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            if (!"HEAD".equals(req.method)) {
                out.write(res.bytes);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                s.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                b.write(c);
            }
        }
        if (c == -1 && b.size() == 0) {
            throw new IOException("connection closed");
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Request read(InputStream in) throws IOException {
        Request req = new Request();
        String[] line = readLine(in).split(" ");
        req.method = line[0].toUpperCase(Locale.ROOT);
        String target = line.length > 1 ? line[1] : "/";
        for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
            int colon = h.indexOf(':');
            if (colon > 0) {
                req.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
        }
        // proxy form carries the host in the target, origin form in the Host header
        String hostPort = req.headers.get("host");
        if (target.regionMatches(true, 0, "http://", 0, 7)) {
            int slash = target.indexOf('/', 7);
            hostPort = slash < 0 ? target.substring(7) : target.substring(7, slash);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        req.host = hostPort == null ? "" : hostPort.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        int q = target.indexOf('?');
        req.path = q < 0 ? target : target.substring(0, q);
        req.rawQuery = q < 0 ? "" : target.substring(q + 1);

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(req.headers.get("transfer-encoding"))) {
            for (int n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); n > 0;
                    n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                copy(in, body, n);
                readLine(in);
            }
        } else if (req.headers.containsKey("content-length")) {
            copy(in, body, Integer.parseInt(req.headers.get("content-length")));
        }
        req.body = new String(body.toByteArray(), StandardCharsets.UTF_8);
        return req;
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, int n) throws IOException {
        byte[] buf = new byte[4096];
        while (n > 0) {
            int r = in.read(buf, 0, Math.min(n, buf.length));
            if (r < 0) {
                throw new IOException("body cut short");
            }
            out.write(buf, 0, r);
            n -= r;
        }
    }

    static String decode(String s, String charset) {
        try {
            return URLDecoder.decode(s, charset);
        } catch (Exception e) {
            return s;
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private JSONObject load(String name) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    private boolean isBase(String host) {
        return host.equals("127.0.0.1") || host.equals("localhost") || host.isEmpty();
    }

    Response dispatch(Request req) throws Exception {
        String host = req.host;
        String path = req.path;
        if (host.equals(TRACK_HOST)) {
            if (path.equals("/query") || path.equals("/result")) {
                return Response.json(track(req, path.equals("/result")));
            }
            if (path.equals("/web")) {
                return trackPage(req);
            }
        } else if (host.equals(PRICE_HOST) && path.equals("/index.php")) {
            return prices(req);
        } else if (host.equals(FILES_HOST)) {
            return file(path);
        } else if (isBase(host)) {
            if (path.equals("/AppAction")) {
                return Response.json(config(req.param("appFrom")));
            }
            if (path.equals("/feedback")) {
                return feedback(req);
            }
            if (path.equals("/")) {
                return Response.json(outlets(req));
            }
        }
        return Response.text(404, "no such address on the stub server: " + host + path);
    }

    // ---------------------------------------------------------------- 1. tracking

    private static JSONObject failure(String message) throws JSONException {
        return new JSONObject().put("status", "0").put("message", message);
    }

    /** Finds the parcel; a JSONObject with status "0" when it can't be given. */
    private JSONObject findParcel(Request req, JSONObject[] parcelOut) throws Exception {
        String com = req.param("com");
        String nu = req.param("nu");
        JSONObject data = load("parcels.json");
        JSONObject company = data.getJSONObject("companies").optJSONObject(com);
        if (company == null) {
            return failure("不支持的快递公司：" + com);
        }
        if (nu.isEmpty()) {
            return failure("请输入快递单号");
        }
        JSONArray parcels = data.getJSONArray("parcels");
        for (int i = 0; i < parcels.length(); i++) {
            JSONObject p = parcels.getJSONObject(i);
            if (p.getString("com").equals(com) && p.getString("nu").equalsIgnoreCase(nu)) {
                if (company.optBoolean("needsPhone") && !p.optString("phone").equals(req.param("valicode"))) {
                    return failure(req.param("valicode").isEmpty() ? company.getString("name") + "需要收件人手机号码才能查询"
                            : "手机号码与单号 " + nu + " 不符");
                }
                parcelOut[0] = p;
                return company;
            }
        }
        return failure("没有查到" + company.getString("name") + "单号 " + nu + " 的信息，请核对单号");
    }

    private JSONArray newestFirst(JSONObject parcel) throws JSONException {
        JSONArray events = parcel.getJSONArray("events");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < events.length(); i++) {
            list.add(events.getJSONObject(i));
        }
        Collections.sort(list, (a, b) -> b.optString("time").compareTo(a.optString("time")));
        JSONArray out = new JSONArray();
        for (JSONObject e : list) {
            out.put(new JSONObject().put("time", e.optString("time")).put("context", e.optString("context")));
        }
        return out;
    }

    private JSONObject track(Request req, boolean secondStep) throws Exception {
        JSONObject[] parcel = new JSONObject[1];
        JSONObject company = findParcel(req, parcel);
        if (parcel[0] == null) {
            return company;
        }
        JSONObject p = parcel[0];
        String ask = "?com=" + encode(p.getString("com")) + "&nu=" + encode(p.getString("nu"))
                + (company.optBoolean("needsPhone") ? "&valicode=" + encode(p.getString("phone")) : "");
        JSONObject out = new JSONObject().put("status", "1");
        String mode = company.optString("mode");
        if (mode.equals("two-step") && !secondStep) {
            return out.put("message", "正在查询" + company.getString("name") + "，请稍候")
                    .put("resultUrl", req.origin() + "/result" + ask);
        }
        out.put("message", "ok").put("state", p.getString("state"));
        if (mode.equals("web")) {
            return out.put("webUrl", req.origin() + "/web" + ask).put("data", new JSONArray());
        }
        return out.put("data", newestFirst(p));
    }

    private Response trackPage(Request req) throws Exception {
        JSONObject[] parcel = new JSONObject[1];
        JSONObject company = findParcel(req, parcel);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>");
        if (parcel[0] == null) {
            html.append("查询失败</title></head><body><p>").append(company.getString("message")).append("</p>");
        } else {
            html.append(company.getString("name")).append(' ').append(parcel[0].getString("nu"))
                    .append("</title></head><body><table>");
            JSONArray events = newestFirst(parcel[0]);
            for (int i = 0; i < events.length(); i++) {
                html.append("<tr><td>").append(events.getJSONObject(i).getString("time")).append("</td><td>")
                        .append(events.getJSONObject(i).getString("context")).append("</td></tr>");
            }
            html.append("</table>");
        }
        html.append("</body></html>");
        return new Response(200, "text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- 2. config

    private JSONObject config(String appFrom) throws Exception {
        JSONObject app = load("config.json").optJSONObject(appFrom);
        if (appFrom.isEmpty() || appFrom.startsWith("_") || app == null) {
            return new JSONObject().put("code", "01").put("message", "未知的应用：" + appFrom).put("result", new JSONArray());
        }
        JSONObject r = new JSONObject();
        for (String key : new String[] {"commUrl1", "commUrl2", "commUrl3", "commUrl4", "commUrl5", "secKey",
                "updateStr", "updateUrl", "appName", "appId", "newVersion"}) {
            r.put(key, app.optString(key));
        }
        StringBuilder keywords = new StringBuilder();
        JSONArray banners = app.optJSONArray("banners");
        for (int i = 0; banners != null && i < banners.length(); i++) {
            JSONArray parts = banners.getJSONArray(i);
            keywords.append(i == 0 ? "" : "&");
            for (int j = 0; j < parts.length(); j++) {
                keywords.append(j == 0 ? "" : "@").append(parts.getString(j));
            }
        }
        r.put("taobaoKeyword", keywords.toString());
        StringBuilder offerable = new StringBuilder();
        JSONObject channels = app.optJSONObject("channels");
        if (channels != null) {
            for (java.util.Iterator<String> it = channels.keys(); it.hasNext();) {
                String ch = it.next();
                offerable.append(offerable.length() == 0 ? "" : "&").append(ch).append('!').append(channels.getString(ch));
            }
        }
        r.put("offerable", offerable.toString());
        return new JSONObject().put("code", "00").put("result", new JSONArray().put(r));
    }

    // ---------------------------------------------------------------- 3. outlets

    private static boolean given(String s) {
        return !s.isEmpty() && !s.equals("null");
    }

    private JSONObject outlets(Request req) throws Exception {
        JSONObject data = load("outlets.json");
        JSONObject cities = data.getJSONObject("cities");
        JSONObject companies = load("parcels.json").getJSONObject("companies");
        String cityNumber = req.param("cityNumber");
        String cityName = req.param("cityName");
        String company = req.param("company");
        String keyWord = req.param("keyWord");
        List<JSONObject> matches = new ArrayList<JSONObject>();
        JSONArray all = data.getJSONArray("outlets");
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            String number = o.getString("cityNumber");
            if (given(cityNumber) ? !number.equals(cityNumber)
                    : given(cityName) && !cities.optString(number).contains(cityName)) {
                continue;
            }
            if (given(company) && !o.getString("company").equals(company)) {
                continue;
            }
            if (given(keyWord) && !o.optString("name").contains(keyWord) && !o.optString("address").contains(keyWord)) {
                continue;
            }
            matches.add(o);
        }
        int offset = parseInt(req.param("offset"), 0);
        int size = parseInt(req.param("size"), 20);
        JSONArray page = new JSONArray();
        for (int i = Math.max(offset, 0); i < matches.size() && i < offset + size; i++) {
            JSONObject o = matches.get(i);
            JSONObject e = new JSONObject();
            for (String key : new String[] {"name", "address", "mobile", "tel", "qq", "linkman", "longitude",
                    "latitude", "workArea", "refuseArea", "fax", "remark"}) {
                e.put(key, o.optString(key, "-"));
            }
            String code = o.getString("company");
            JSONObject c = companies.optJSONObject(code);
            e.put("total", String.valueOf(matches.size()))
                    .put("index", String.valueOf(i + 1))
                    .put("type", "网点")
                    .put("number", o.getString("id"))
                    .put("source", "stub")
                    .put("url", o.optString("url", "-"))
                    .put("companyId", code)
                    .put("companyNumber", code)
                    .put("companyName", c == null ? code : c.getString("name"))
                    .put("xzqNumber", o.getString("cityNumber"))
                    .put("xzqFullName", cities.optString(o.getString("cityNumber"), "-"))
                    .put("detailText", o.optString("name") + "，地址：" + o.optString("address") + "，电话：" + o.optString("tel", "-"));
            page.put(e);
        }
        return new JSONObject().put("data", page);
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    // ---------------------------------------------------------------- 4. prices

    /** start/end come gb2312-percent-encoded, and HttpHelper's form encoding wraps that once more. */
    private static String gbParam(Request req, String name) throws IOException {
        String raw = req.rawParams().get(name);
        if (raw == null) {
            return "";
        }
        String once = decode(raw, "ISO-8859-1");
        if (once.matches(".*%[0-9A-Fa-f]{2}.*")) {
            return decode(once, "GB2312").trim();
        }
        return new String(once.getBytes(StandardCharsets.ISO_8859_1), "GB2312").trim();
    }

    private Response prices(Request req) throws Exception {
        JSONObject data = load("prices.json");
        JSONObject companies = load("parcels.json").getJSONObject("companies");
        String start = gbParam(req, "start");
        String end = gbParam(req, "end");
        double weight;
        try {
            weight = Double.parseDouble(req.param("weight"));
        } catch (NumberFormatException e) {
            weight = 1;
        }
        int kilos = Math.max(1, (int) Math.ceil(weight));
        JSONArray prices = null;
        int statedPages = 0;
        JSONArray routes = data.getJSONArray("routes");
        for (int i = 0; i < routes.length(); i++) {
            JSONObject r = routes.getJSONObject(i);
            if (r.getString("start").equals(start) && r.getString("end").equals(end)) {
                prices = r.getJSONArray("prices");
                statedPages = r.optInt("pages");
            }
        }
        int rows = data.optInt("rowsPerPage", 10);
        int count = prices == null ? 0 : prices.length();
        int filledPages = Math.max(1, (count + rows - 1) / rows);
        int pages = Math.max(filledPages, statedPages);
        int page = Math.min(Math.max(parseInt(req.param("page"), 1), 1), pages);
        if (page > filledPages) {
            return Response.text(404, "no such page: " + page);
        }

        StringBuilder html = new StringBuilder();
        html.append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">")
                .append("<title>").append(start).append("到").append(end).append("快递价格</title></head><body>");
        if (prices == null) {
            html.append("<p>没有找到从").append(start).append("到").append(end).append("的报价</p>");
        }
        html.append("<div>第<span name=\"total\">").append(page).append('/').append(pages).append("</span>页</div>")
                .append("<table><tr><th>快递公司</th><th>").append(kilos).append("公斤价格</th><th>时效</th><th>先付款</th></tr>");
        for (int i = (page - 1) * rows; i < count && i < page * rows; i++) {
            JSONObject p = prices.getJSONObject(i);
            String code = p.getString("com");
            JSONObject c = companies.optJSONObject(code);
            long price = p.getLong("first") + p.getLong("extra") * (kilos - 1);
            html.append("<tr bgcolor=\"#FFFFFF\"><td><a href=\"http://").append(PRICE_HOST).append("/company.php?com=")
                    .append(code).append("\">").append(c == null ? code : c.getString("name")).append("</a></td><td>")
                    .append(price).append("元</td><td>").append(p.getString("days")).append("</td><td>")
                    .append(p.getBoolean("payFirst") ? "是" : "否").append("</td></tr>");
        }
        html.append("</table></body></html>");
        return new Response(200, "text/html; charset=gb2312", html.toString().getBytes("GB2312"));
    }

    // ---------------------------------------------------------------- 5. plugin, 6. feedback

    private Response file(String path) throws IOException {
        File f = new File(dataDir, path.substring(path.lastIndexOf('/') + 1));
        if (!path.endsWith(".apk") || !f.isFile()) {
            return Response.text(404, "no such file: " + path);
        }
        return new Response(200, "application/vnd.android.package-archive", Files.readAllBytes(f.toPath()));
    }

    private Response feedback(Request req) throws JSONException {
        if (!req.method.equals("POST") || req.body.isEmpty()) {
            return Response.text(400, "feedback takes a POST with the message as body");
        }
        feedback.add(req.body);
        return Response.json(new JSONObject().put("status", "ok").put("id", feedback.size()));
    }
}
