// Stand-in for the cloud library's search service (an Elasticsearch-style /_search endpoint over
// the cloud documents): an HTTP server on loopback that answers a query_string search, given as
// the request body or the "source" parameter, from the Firestore stand-in's documents. The index
// is the Firestore collection; name and info match the item's name and info (a user's username
// and bio) with * wildcards (a backslash escapes the next character); tags:x requires x in the
// item's tags; from/size page the hits, sorted by date, likes, downloads or nr-items. Point the code at it with the cloud.search.url setting
// (System property) set to url().
package org.elasticsearch;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SearchServer {
    private final HttpServer server;

    public SearchServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/_search", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/_search";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            String source = readBody(exchange.getRequestBody());
            String raw = exchange.getRequestURI().getRawQuery();
            if (source.isEmpty() && raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.startsWith("source=")) {
                        source = URLDecoder.decode(pair.substring(7), "UTF-8");
                    }
                }
            }
            body = search(new JSONObject(source)).toString();
        } catch (JSONException | RuntimeException e) {
            status = 400;
            body = "{\"error\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static JSONObject search(JSONObject request) throws JSONException {
        String query = request.getJSONObject("query").getJSONObject("query_string").getString("query");
        Matcher index = Pattern.compile("_index:(\\S+)").matcher(query);
        if (!index.find()) {
            throw new IllegalArgumentException("no _index in query");
        }
        String collection = index.group(1);
        Matcher text = Pattern.compile("name:\\*((?:\\\\.|[^*\\\\])*)\\*").matcher(query);
        String word = text.find() ? text.group(1).replaceAll("\\\\(.)", "$1").toLowerCase() : "";
        List<String> tags = new ArrayList<>();
        Matcher tag = Pattern.compile("tags:((?:\\\\.|[^\\s\\\\])+)").matcher(query);
        while (tag.find()) {
            tags.add(tag.group(1).replace(")", "").replaceAll("\\\\(.)", "$1"));
        }

        QuerySnapshot all = FirebaseFirestore.getInstance().collection(collection).get().getResult();
        List<DocumentSnapshot> hits = new ArrayList<>();
        for (DocumentSnapshot doc : all.getDocuments()) {
            String name = lower(doc, "name", "username");
            String info = lower(doc, "info", "bio");
            boolean matches = name.contains(word) || info.contains(word);
            Object taglst = doc.get("taglst");
            for (String t : tags) {
                matches &= taglst instanceof List && ((List<?>) taglst).contains(t);
            }
            if (matches) {
                hits.add(doc);
            }
        }

        JSONObject sort = request.optJSONObject("sort");
        if (sort != null && sort.length() > 0) {
            String key = sort.keys().next();
            boolean asc = "asc".equals(sort.getJSONObject(key).optString("order"));
            hits.sort((a, b) -> {
                int c = Double.compare(sortValue(a, key), sortValue(b, key));
                return asc ? c : -c;
            });
        }

        int from = request.optInt("from", 0);
        int size = request.optInt("size", 10);
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(hits.size(), from + size); i++) {
            DocumentSnapshot doc = hits.get(i);
            JSONObject src = new JSONObject();
            for (Map.Entry<String, Object> e : doc.getData().entrySet()) {
                if (e.getValue() instanceof String || e.getValue() instanceof Number || e.getValue() instanceof Boolean) {
                    src.put(e.getKey(), e.getValue());
                } else if (e.getValue() instanceof List) {
                    src.put(e.getKey(), new JSONArray((List<?>) e.getValue()));
                }
            }
            if (!src.has("name") && doc.contains("username")) {
                src.put("name", doc.getString("username"));
            }
            page.put(new JSONObject().put("_index", collection).put("_id", doc.getId()).put("_source", src));
        }
        JSONObject result = new JSONObject();
        result.put("hits", new JSONObject().put("total", new JSONObject().put("value", hits.size())).put("hits", page));
        return result;
    }

    private static String lower(DocumentSnapshot doc, String field, String userField) {
        Object v = doc.contains(field) ? doc.get(field) : doc.get(userField);
        return v instanceof String ? ((String) v).toLowerCase() : "";
    }

    private static double sortValue(DocumentSnapshot doc, String key) {
        switch (key) {
            case "date":
                return number(doc, doc.contains("pub-time") ? "pub-time" : "joined");
            case "nr-items":
                double sum = 0;
                for (Iterator<String> it = doc.getData().keySet().iterator(); it.hasNext(); ) {
                    String k = it.next();
                    if (k.startsWith("nr-")) {
                        sum += number(doc, k);
                    }
                }
                return sum;
            default:
                return number(doc, key);
        }
    }

    private static double number(DocumentSnapshot doc, String field) {
        Object v = doc.get(field);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }
}
