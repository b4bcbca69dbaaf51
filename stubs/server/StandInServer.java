// Stand-in for the servers the app talks to (base platform, sign-in, sub-system address look-up, upgrade
// list and the start-flow MarkService calls). One HTTP server on 127.0.0.1; its data are the JSON files in
// the data folder given at start (stubs/server/data). Nothing is canned: answers come from those files and
// from the sessions it keeps.
//
//   java -cp target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar \
//        standin.server.StandInServer <port, 0 = any free> <data dir> [https port, 0 = any free]
//
// Sign-in: GET /UserMgr/Login/API/Login.ashx?method=M&params=p1|p2[&token=T], answer {"error":0,"data":{...}}
//   Login params=account|reverseMD5(password) -> data {result:1, msg, token, user} (2 no account, 3 bad password)
//   TokenCheck params=token -> data {result:1|0};  Logout params=token;  ServerCheck;  GetUserInfo&token=T -> data user
// SOAP: POST /Base/WS/Service_Basic.asmx WS_G_GetSubSystemServerInfo(sysID, subjectID, secCode=reverseMD5(sysID))
//   -> Result = [sysID, name, host, Base64(own address + path)] (the app decodes with LgMgr_ParamDecrypt).
// The upgrade list is /产品更新信息/data.txt. The app asks https://updates.example/...: run the JVM with
// -Djdk.net.hosts.file=<file holding "127.0.0.1 updates.example"> and -Djavax.net.ssl.trustStore=target/standin-server.jks
// (password "standin"), with this server's https port on 443 (give 443 as the https port; binding it may need root).
// The keystore is made with keytool at first https start in target/.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    public static final String KEYSTORE_PASSWORD = "standin";
    private static final String LOGIN_PATH = "/UserMgr/Login/API/Login.ashx";
    private static final String SOAP_PATH = "/Base/WS/Service_Basic.asmx";
    private static final String UPGRADE_PATH = "/产品更新信息/data.txt";

    private final File dataDir;
    /** token -> UserID */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private HttpServer http;
    private HttpsServer https;

    /** The other parts of the servers, each in its own file beside this one: the first non-null answer is sent. */
    interface Area {
        String answer(StandInServer server, String method, String path, Map<String, String> query, String body,
                      String self) throws IOException;
    }

    private final Area[] AREAS = {new KlgArea(), new PaperArea(), new WrongHardArea(), new TutorArea(),
            new WrongQuesArea(), new PaperPracticeArea(), new PersonalArea()};
    private static final java.util.List<String> MARK_PATHS = java.util.Arrays.asList("CourseClass/GetCourseClassList",
            "SystemConfig/GetSystemConfigInfo", "Common/GetObsInfo", "Common/GetStudentInfo");

    /** The folder of the data files. */
    File dataDir() {
        return dataDir;
    }

    /** The signed-in user of a token, or null. */
    String userOf(String token) {
        return token == null ? null : sessions.get(token);
    }

    private StandInServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on 127.0.0.1; httpsPort < 0 means no https. */
    public static StandInServer start(int port, File dataDir, int httpsPort) throws Exception {
        StandInServer server = new StandInServer(dataDir);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        if (httpsPort >= 0) {
            server.https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
            server.https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore())));
            server.https.createContext("/", server::handle);
            server.https.start();
        }
        server.http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public int getHttpsPort() {
        return https == null ? -1 : https.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        if (https != null) {
            https.stop(0);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        int httpsPort = args.length > 2 ? Integer.parseInt(args[2]) : -1;
        StandInServer server = start(port, data, httpsPort);
        System.out.println("stand-in server http://127.0.0.1:" + server.getPort() + "/"
                + (httpsPort >= 0 ? " https port " + server.getHttpsPort() + " keystore " + keystore() : ""));
    }

    /** target/standin-server.jks, made with keytool when missing (self-signed for updates.example and 127.0.0.1). */
    public static File keystore() throws IOException, InterruptedException {
        File file = new File("target/standin-server.jks");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-keystore", file.getPath(),
                    "-storetype", "JKS", "-storepass", KEYSTORE_PASSWORD, "-keypass", KEYSTORE_PASSWORD,
                    "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=updates.example", "-ext", "SAN=dns:updates.example,dns:localhost,ip:127.0.0.1")
                    .inheritIO().start();
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        return file;
    }

    private static SSLContext sslContext(File keystore) throws Exception {
        KeyStore store = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, KEYSTORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String self = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            if (path.equals(LOGIN_PATH)) {
                send(exchange, 200, "application/json", login(query));
            } else if (path.equals(SOAP_PATH) && "POST".equals(exchange.getRequestMethod())) {
                soap(exchange, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), self);
            } else if (path.equals(UPGRADE_PATH)) {
                send(exchange, 200, "application/json", read("upgrade.json").toString());
            } else if (path.startsWith("/api/") && MARK_PATHS.contains(path.substring("/api/".length()))) {
                send(exchange, 200, "application/json", mark(path.substring("/api/".length()), query, self));
            } else if (PaperPracticeArea.isObjectStorage(exchange.getRequestMethod(), path)) {
                PaperPracticeArea.objectStorage(this, exchange, path);
            } else {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (Area area : AREAS) {
                    String answer = area.answer(this, exchange.getRequestMethod(), path, query, body, self);
                    if (answer != null) {
                        send(exchange, 200, answer.startsWith("<!DOCTYPE") ? "text/html" : "application/json", answer);
                        return;
                    }
                }
                send(exchange, 404, "text/plain", "not found: " + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    // ---- sign-in ----

    private String login(Map<String, String> query) throws IOException {
        String method = query.getOrDefault("method", "");
        String[] params = query.getOrDefault("params", "").split("\\|", -1);
        JsonObject data = new JsonObject();
        switch (method) {
            case "ServerCheck":
                data.addProperty("result", 1);
                break;
            case "Login": {
                JsonObject account = account(params[0]);
                if (account == null) {
                    data.addProperty("result", 2);
                    data.addProperty("msg", "账号不存在");
                } else if (params.length < 2 || !account.get("Password").getAsString().equals(params[1])) {
                    data.addProperty("result", 3);
                    data.addProperty("msg", "密码错误");
                } else {
                    String token = UUID.randomUUID().toString().replace("-", "");
                    sessions.put(token, account.get("UserID").getAsString());
                    data.addProperty("result", 1);
                    data.addProperty("msg", "");
                    data.addProperty("token", token);
                    data.add("user", user(account));
                }
                break;
            }
            case "TokenCheck":
                data.addProperty("result", sessions.containsKey(params[0]) ? 1 : 0);
                break;
            case "Logout":
                data.addProperty("result", sessions.remove(params[0]) != null ? 1 : 0);
                break;
            case "GetUserInfo": {
                String userId = sessions.get(query.getOrDefault("token", ""));
                if (userId == null) {
                    return error("令牌无效");
                }
                JsonObject user = user(account(userId));
                user.addProperty("Token", query.get("token"));
                return answer(user);
            }
            default:
                return error("unknown method " + method);
        }
        return answer(data);
    }

    private JsonObject account(String userId) throws IOException {
        for (JsonElement element : read("accounts.json").getAsJsonArray()) {
            if (element.getAsJsonObject().get("UserID").getAsString().equalsIgnoreCase(userId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject user(JsonObject account) {
        JsonObject user = account.deepCopy();
        user.remove("Password");
        return user;
    }

    private static String answer(JsonElement data) {
        JsonObject object = new JsonObject();
        object.addProperty("error", 0);
        object.add("data", data);
        return object.toString();
    }

    private static String error(String msg) {
        JsonObject object = new JsonObject();
        object.addProperty("error", 1);
        object.addProperty("msg", msg);
        return object.toString();
    }

    // ---- SOAP address look-up ----

    private void soap(HttpExchange exchange, String body, String self) throws IOException {
        String sysId = element(body, "sysID");
        String secCode = element(body, "secCode");
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
                + " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>%s</soap:Body></soap:Envelope>";
        if (!reverseMd5(sysId).equals(secCode)) {
            send(exchange, 500, "text/xml; charset=utf-8", String.format(envelope,
                    "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>secCode wrong</faultstring></soap:Fault>"));
            return;
        }
        StringBuilder result = new StringBuilder();
        for (JsonElement element : read("subsystems.json").getAsJsonArray()) {
            JsonObject system = element.getAsJsonObject();
            if (system.get("sysID").getAsString().equals(sysId)) {
                String address = self + system.get("path").getAsString();
                result.append("<WS_G_GetSubSystemServerInfoResult>")
                        .append("<string>").append(sysId).append("</string>")
                        .append("<string>").append(system.get("name").getAsString()).append("</string>")
                        .append("<string>").append(exchange.getRequestHeaders().getFirst("Host")).append("</string>")
                        .append("<string>").append(Base64.getEncoder().encodeToString(address.getBytes(StandardCharsets.UTF_8)))
                        .append("</string></WS_G_GetSubSystemServerInfoResult>");
            }
        }
        send(exchange, 200, "text/xml; charset=utf-8", String.format(envelope,
                "<WS_G_GetSubSystemServerInfoResponse xmlns=\"http://LGCPWS_Basic.org/\">" + result
                        + "</WS_G_GetSubSystemServerInfoResponse>"));
    }

    private static String element(String xml, String name) {
        Matcher matcher = Pattern.compile("<(?:\\w+:)?" + name + ">([^<]*)</").matcher(xml);
        return matcher.find() ? matcher.group(1) : "";
    }

    static String reverseMd5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.reverse().toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- MarkService start-flow calls (BaseData: Code, Message, Data; the app reads keys in upper camel case) ----

    private String mark(String path, Map<String, String> query, String self) throws IOException {
        String userId = sessions.get(query.getOrDefault("Token", ""));
        JsonObject answer = new JsonObject();
        if (userId == null) {
            answer.addProperty("Code", 0);
            answer.addProperty("Message", "令牌无效");
            return answer.toString();
        }
        JsonObject mark = JsonParser.parseString(text("mark.json").replace("{self}", self)).getAsJsonObject();
        JsonElement data;
        switch (path) {
            case "CourseClass/GetCourseClassList":
                data = member(mark.getAsJsonObject("courseClasses"), userId, new JsonArray());
                break;
            case "SystemConfig/GetSystemConfigInfo":
                data = mark.get("systemConfig");
                break;
            case "Common/GetObsInfo":
                data = mark.get("obsInfo");
                break;
            case "Common/GetStudentInfo":
                data = member(mark.getAsJsonObject("students"), userId, null);
                break;
            default:
                throw new IllegalArgumentException(path);
        }
        answer.addProperty("Code", 1);
        answer.addProperty("Message", "成功");
        answer.add("Data", data);
        return answer.toString();
    }

    private static JsonElement member(JsonObject object, String key, JsonElement fallback) {
        return object.has(key) ? object.get(key) : fallback;
    }

    // ---- plumbing ----

    JsonElement read(String name) throws IOException {
        return JsonParser.parseString(text(name));
    }

    String text(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type.contains("charset") ? type : type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
