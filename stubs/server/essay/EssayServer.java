// Stand-in for the essay server that the app talks to: the protocol of ArticleApi on the JDK's
// HTTP server, with its data in memory and a small seed (student uid 1 with 12 essays, teacher
// uid 2 with 11 articles). Run it alone: java stubs/server/essay/EssayServer.java [port]
package essay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class EssayServer {
    /** An essay (a student's) or an article (a teacher's); id is its number. */
    public static class Entry {
        public final long id;
        public final int uid;
        public final String title, content;

        public Entry(long id, int uid, String title, String content) {
            this.id = id;
            this.uid = uid;
            this.title = title;
            this.content = content;
        }
    }

    public final List<Entry> essays = new ArrayList<>();
    public final List<Entry> articles = new ArrayList<>();
    /** By uid: name, sex, school, studentNumber, className, tel, shead, bhead. */
    public final Map<Integer, Map<String, String>> users = new HashMap<>();
    public final List<Map<String, String>> feedback = new ArrayList<>();
    /** Uploaded head images by path. */
    public final Map<String, byte[]> heads = new HashMap<>();
    private final String base;
    private final HttpServer http;
    private long nextId = 1;

    public EssayServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port;
        users.put(1, user("李明", "男", "第一中学", "20150101", "高一(3)班", "13800000001"));
        users.put(2, user("王老师", "女", "第一中学", "", "", "13900000002"));
        for (int i = 1; i <= 12; i++) {
            essays.add(new Entry(nextId++, 1, "作文" + i, "第" + i + "篇作文的内容。"));
        }
        for (int i = 1; i <= 11; i++) {
            articles.add(new Entry(nextId++, 2, "范文" + i, "第" + i + "篇范文的内容。"));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(0x1E6FB8));
        g.fillRect(0, 0, 16, 16);
        ImageIO.write(image, "png", png);
        for (int uid : users.keySet()) {
            storeHead(uid, png.toByteArray());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
        new EssayServer(port);
        System.out.println("essay server on http://127.0.0.1:" + port + "/");
    }

    private static Map<String, String> user(String name, String sex, String school, String number,
            String className, String tel) {
        Map<String, String> user = new HashMap<>();
        user.put("name", name);
        user.put("sex", sex);
        user.put("school", school);
        user.put("studentNumber", number);
        user.put("className", className);
        user.put("tel", tel);
        return user;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String answer;
        try {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            Map<String, String> form = path.equals("/user/head") ? null : parse(new String(body, StandardCharsets.UTF_8));
            switch (exchange.getRequestMethod() + " " + path) {
            case "GET /essays":
                answer = page(essays, query);
                break;
            case "GET /articles":
                answer = page(articles, query);
                break;
            case "GET /articles/search":
                answer = "[]";
                for (Entry article : articles) {
                    if (String.valueOf(article.id).equals(query.get("number"))) {
                        answer = "[" + json(article) + "]";
                    }
                }
                break;
            case "POST /essays/delete":
                answer = result(essays.removeIf(essay -> String.valueOf(essay.id).equals(form.get("id"))));
                break;
            case "POST /user/update": {
                Map<String, String> user = users.get(Integer.parseInt(form.remove("uid")));
                boolean ok = user != null && !form.getOrDefault("name", "").isEmpty();
                if (ok) {
                    user.putAll(form);
                }
                answer = result(ok);
                break;
            }
            case "POST /user/head": {
                Map<String, String> user = storeHead(Integer.parseInt(query.get("uid")), body);
                answer = "{\"shead\":" + quote(user.get("shead")) + ",\"bhead\":" + quote(user.get("bhead")) + "}";
                break;
            }
            case "POST /feedback":
                if (form.getOrDefault("content", "").isEmpty()) {
                    answer = message("反馈内容不能为空");
                } else {
                    feedback.add(form);
                    answer = message("感谢您的反馈！");
                }
                break;
            case "POST /articles/publish":
                if (form.getOrDefault("title", "").isEmpty()) {
                    answer = message("标题不能为空");
                } else {
                    Entry article = new Entry(nextId++, Integer.parseInt(form.get("uid")), form.get("title"),
                            form.getOrDefault("content", ""));
                    articles.add(article);
                    answer = message("发布成功，文章编号：" + article.id);
                }
                break;
            default:
                byte[] head = heads.get(path);
                send(exchange, head == null ? 404 : 200, "image/jpeg", head == null ? new byte[0] : head);
                return;
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    // The user's head becomes these bytes under two new paths, the small and the big one.
    private Map<String, String> storeHead(int uid, byte[] image) {
        Map<String, String> user = users.get(uid);
        String name = "/heads/" + uid + "-" + heads.size();
        heads.put(name + "-small.jpg", image);
        heads.put(name + "-big.jpg", image);
        user.put("shead", base + name + "-small.jpg");
        user.put("bhead", base + name + "-big.jpg");
        return user;
    }

    // Newest first, at most 10 from offset on.
    private static String page(List<Entry> entries, Map<String, String> query) {
        int uid = Integer.parseInt(query.get("uid"));
        int skip = Integer.parseInt(query.getOrDefault("offset", "0"));
        List<String> rows = new ArrayList<>();
        for (int i = entries.size() - 1; i >= 0 && rows.size() < 10; i--) {
            if (entries.get(i).uid == uid && skip-- <= 0) {
                rows.add(json(entries.get(i)));
            }
        }
        return "[" + String.join(",", rows) + "]";
    }

    private static String json(Entry entry) {
        return "{\"id\":" + entry.id + ",\"title\":" + quote(entry.title) + ",\"content\":" + quote(entry.content) + "}";
    }

    private static String result(boolean ok) {
        return "{\"result\":" + (ok ? 1 : 0) + "}";
    }

    private static String message(String text) {
        return "{\"message\":" + quote(text) + "}";
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < 0x20) {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
