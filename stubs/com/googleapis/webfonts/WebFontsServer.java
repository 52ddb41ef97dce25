// Stand-in for the Google Fonts Developer API (www.googleapis.com/webfonts/v1/webfonts): an HTTP
// server on loopback answering the web-fonts list in the API's JSON (webfonts#webfontList: family,
// category, variants, subsets, version, lastModified, files) for the font files it is given, one
// family per file, filtered by the family parameter and sorted by family name for sort=alpha. A
// request without a key is refused with 400, as the API does. It serves each listed file at its
// files URL. Point the code at it with the fonts.webfonts.url setting (System property) set to url().
// Made with https, it speaks TLS (the API's scheme) with a self-signed loopback certificate whose key
// it makes at start with the JDK's keytool; clientContext() trusts that certificate.
package com.googleapis.webfonts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class WebFontsServer {
    private final HttpServer server;
    /** Family name -> its regular font file, in the order given. */
    private final Map<String, File> families = new LinkedHashMap<>();

    private final String scheme;
    private SSLContext clientContext;

    public WebFontsServer(Map<String, File> families) throws IOException {
        this(families, false);
    }

    public WebFontsServer(Map<String, File> families, boolean https) throws IOException {
        this.families.putAll(families);
        scheme = https ? "https" : "http";
        InetSocketAddress loopback = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
        server = https ? HttpsServer.create(loopback, 0) : HttpServer.create(loopback, 0);
        if (https) {
            ((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(tlsContexts()));
        }
        server.createContext("/webfonts/v1/webfonts", this::list);
        server.createContext("/s/", this::file);
        server.start();
    }

    /** The list's URL, without the query. */
    public String url() {
        return scheme + "://127.0.0.1:" + server.getAddress().getPort() + "/webfonts/v1/webfonts";
    }

    /** For https: a client context that trusts this server's certificate. */
    public SSLContext clientContext() {
        return clientContext;
    }

    /** Makes the key and certificate (for 127.0.0.1) with keytool; returns the server's context. */
    private SSLContext tlsContexts() throws IOException {
        File store = File.createTempFile("webfonts", ".p12");
        store.delete();
        char[] pass = "webfonts".toCharArray();
        try {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
                    "-genkeypair", "-alias", "server", "-keyalg", "EC", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                    "-validity", "1", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "webfonts")
                    .redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (java.io.InputStream in = Files.newInputStream(store.toPath())) {
                keys.load(in, pass);
            }
            KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
            trusted.load(null, null);
            trusted.setCertificateEntry("server", keys.getCertificate("server"));
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, pass);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(trusted);
            SSLContext serverContext = SSLContext.getInstance("TLS");
            serverContext.init(keyManagers.getKeyManagers(), null, null);
            clientContext = SSLContext.getInstance("TLS");
            clientContext.init(null, trustManagers.getTrustManagers(), null);
            return serverContext;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            store.delete();
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void list(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        if (query.get("key") == null || query.get("key").isEmpty()) {
            send(exchange, 400, "{\"error\":{\"code\":400,\"message\":\"API key not valid.\"}}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<String> names = new ArrayList<>(families.keySet());
        if ("alpha".equals(query.get("sort"))) {
            names.sort(String::compareToIgnoreCase);
        }
        try {
            JSONArray items = new JSONArray();
            for (String family : names) {
                if (query.containsKey("family") && !query.get("family").equalsIgnoreCase(family)) {
                    continue;
                }
                File file = families.get(family);
                String name = file.getName().toLowerCase();
                items.put(new JSONObject()
                        .put("kind", "webfonts#webfont")
                        .put("family", family)
                        .put("category", name.contains("serif") && !name.contains("sans") ? "serif" : name.contains("mono") ? "monospace" : "sans-serif")
                        .put("variants", new JSONArray().put("regular"))
                        .put("subsets", new JSONArray().put("latin"))
                        .put("version", "v1")
                        .put("lastModified", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(file.lastModified()))
                        .put("files", new JSONObject().put("regular",
                                scheme + "://127.0.0.1:" + server.getAddress().getPort() + "/s/" + family.replace(' ', '_') + "/regular.ttf")));
            }
            send(exchange, 200, new JSONObject().put("kind", "webfonts#webfontList").put("items", items).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        File file = parts.length > 2 ? families.get(parts[2].replace('_', ' ')) : null;
        if (file == null || !file.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
