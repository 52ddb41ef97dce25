// Stand-in for the host of the LansaRo icon-font list (assets/lansaro/lansaro-v3.json): an HTTP
// server on loopback answering the list in its JSON ({"icon-fonts": [{name, file, font, icons}]},
// font being a web-fonts entry whose one file is served here too) for the icon fonts it is given.
// Point the code at it with the icons.lansaro.url setting (System property) set to url().
package com.lansaro.assets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public final class IconFontListServer {
    private final HttpServer server;
    /** Icon-font name -> its font file. */
    private final Map<String, File> files = new LinkedHashMap<>();
    /** Icon-font name -> its icons (key -> glyph). */
    private final Map<String, Map<String, String>> icons = new LinkedHashMap<>();
    public int listRequests;

    public IconFontListServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/assets/lansaro/", this::handle);
        server.start();
    }

    /** Adds an icon font to the list. */
    public void add(String name, File font, Map<String, String> glyphs) {
        files.put(name, font);
        icons.put(name, new LinkedHashMap<>(glyphs));
    }

    /** The list's URL. */
    public String url() {
        return base() + "lansaro-v3.json";
    }

    public void stop() {
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/assets/lansaro/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/assets/lansaro/".length());
        if (name.startsWith("lansaro-v")) {
            listRequests++;
            try {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, File> font : files.entrySet()) {
                    String file = font.getValue().getName();
                    list.put(new JSONObject().put("name", font.getKey()).put("file", file)
                            .put("font", new JSONObject().put("kind", "webfonts#webfont").put("family", font.getKey())
                                    .put("category", "icons").put("version", "v1")
                                    .put("variants", new JSONArray().put("regular"))
                                    .put("files", new JSONObject().put("regular", base() + "fonts/" + file)))
                            .put("icons", new JSONObject(icons.get(font.getKey()))));
                }
                send(exchange, 200, new JSONObject().put("icon-fonts", list).toString().getBytes(StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new IOException(e);
            }
            return;
        }
        for (File file : files.values()) {
            if (name.equals("fonts/" + file.getName())) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
                return;
            }
        }
        send(exchange, 404, new byte[0]);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
