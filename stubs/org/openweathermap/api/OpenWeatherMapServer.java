// Stand-in for OpenWeatherMap's data/2.5 service (api.openweathermap.org): an HTTP server on
// loopback answering the current weather (/data/2.5/weather), the 3-hourly forecast
// (/data/2.5/forecast, cnt entries) and the daily forecast (/data/2.5/forecast/daily, cnt days) in
// OpenWeatherMap's JSON, computed from the asked lat/lon, units and the current time (temperature
// falls with latitude and follows the local hour; cloud cover, rain and wind follow position and
// time). A request without an appId/appid key is refused with 401, as the service does. Point the
// code at it with the weather.owm.url setting (System property) set to url().
package org.openweathermap.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OpenWeatherMapServer {
    private final HttpServer server;
    public final List<String> paths = new ArrayList<>();

    public OpenWeatherMapServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/data/2.5/", this::handle);
        server.start();
    }

    /** The base URL, ending in a slash as Retrofit wants it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (paths) {
            paths.add(path);
        }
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
        String key = query.containsKey("appId") ? query.get("appId") : query.get("appid");
        if (key == null || key.isEmpty()) {
            send(exchange, 401, "{\"cod\":401,\"message\":\"Invalid API key.\"}");
            return;
        }
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lon = Double.parseDouble(query.get("lon"));
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"cod\":\"400\",\"message\":\"Nothing to geocode\"}");
            return;
        }
        boolean imperial = "imperial".equals(query.get("units"));
        int count = query.containsKey("cnt") ? Integer.parseInt(query.get("cnt")) : 0;
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS);
        try {
            switch (path) {
                case "/data/2.5/weather":
                    send(exchange, 200, reading(lat, lon, now, imperial).put("coord", coord(lat, lon)).put("sys", sys(lat, lon, now))
                            .put("timezone", Math.round(lon / 15) * 3600).put("name", place(lat, lon)).put("cod", 200).toString());
                    return;
                case "/data/2.5/forecast": {
                    JSONArray list = new JSONArray();
                    ZonedDateTime start = now.truncatedTo(ChronoUnit.HOURS).withHour(now.getHour() / 3 * 3).plusHours(3);
                    for (int i = 0; i < (count > 0 ? count : 40); i++) {
                        ZonedDateTime time = start.plusHours(3L * i);
                        JSONObject item = reading(lat, lon, time, imperial);
                        item.put("pop", item.getJSONObject("clouds").getDouble("all") > 80 ? 0.8 : 0.1);
                        item.put("dt_txt", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(time));
                        list.put(item);
                    }
                    send(exchange, 200, new JSONObject().put("cod", "200").put("message", 0).put("cnt", list.length())
                            .put("list", list).put("city", city(lat, lon, now)).toString());
                    return;
                }
                case "/data/2.5/forecast/daily": {
                    JSONArray list = new JSONArray();
                    for (int i = 0; i < (count > 0 ? count : 7); i++) {
                        ZonedDateTime noon = now.truncatedTo(ChronoUnit.DAYS).plusDays(i).withHour(12);
                        list.put(day(lat, lon, noon, imperial));
                    }
                    send(exchange, 200, new JSONObject().put("cod", "200").put("message", 0).put("cnt", list.length())
                            .put("list", list).put("city", city(lat, lon, now)).toString());
                    return;
                }
                default:
                    send(exchange, 404, "{\"cod\":\"404\",\"message\":\"Internal error\"}");
            }
        } catch (JSONException e) {
            send(exchange, 500, "{\"cod\":\"500\",\"message\":\"" + e.getMessage() + "\"}");
        }
    }

    private static double temperature(double lat, double lon, ZonedDateTime time, boolean imperial) {
        double localHour = (time.getHour() + lon / 15.0 + 24) % 24;
        double celsius = 28 - 0.45 * Math.abs(lat) + 6 * Math.sin(2 * Math.PI * (localHour - 9) / 24);
        return round(imperial ? celsius * 9 / 5 + 32 : celsius);
    }

    private static double clouds(double lat, double lon, ZonedDateTime time) {
        return Math.round((Math.abs(lat * 3 + lon * 7) + time.getDayOfYear() * 11 + time.getHour() * 4) % 100);
    }

    private static JSONObject condition(double clouds, double rain, boolean day) throws JSONException {
        int id = rain > 0 ? 500 : clouds > 84 ? 804 : clouds > 50 ? 803 : clouds > 25 ? 802 : clouds > 10 ? 801 : 800;
        String main = rain > 0 ? "Rain" : id == 800 ? "Clear" : "Clouds";
        String description = rain > 0 ? "light rain" : id == 800 ? "clear sky" : id == 801 ? "few clouds" : id == 802 ? "scattered clouds" : id == 803 ? "broken clouds" : "overcast clouds";
        String icon = (rain > 0 ? "10" : id == 800 ? "01" : id == 801 ? "02" : id == 802 ? "03" : "04") + (day ? "d" : "n");
        return new JSONObject().put("id", id).put("main", main).put("description", description).put("icon", icon);
    }

    private static JSONObject reading(double lat, double lon, ZonedDateTime time, boolean imperial) throws JSONException {
        double temp = temperature(lat, lon, time, imperial);
        double clouds = clouds(lat, lon, time);
        double rain = clouds > 80 ? round((clouds - 80) / 10) : 0;
        double localHour = (time.getHour() + lon / 15.0 + 24) % 24;
        JSONObject reading = new JSONObject()
                .put("dt", time.toEpochSecond())
                .put("main", new JSONObject().put("temp", temp).put("feels_like", round(temp - 1)).put("temp_min", round(temp - 1.5))
                        .put("temp_max", round(temp + 1.5)).put("pressure", Math.round(1013 - clouds / 10)).put("humidity", Math.round(45 + clouds / 2)))
                .put("weather", new JSONArray().put(condition(clouds, rain, localHour >= 6 && localHour < 18)))
                .put("clouds", new JSONObject().put("all", clouds))
                .put("wind", new JSONObject().put("speed", round(2 + Math.abs(lat) % 7)).put("deg", Math.round((lon * 10 + time.getHour() * 15 + 360) % 360))
                        .put("gust", round(4 + Math.abs(lat) % 9)));
        if (rain > 0) {
            reading.put("rain", new JSONObject().put("1h", rain).put("3h", round(rain * 3)));
        }
        return reading;
    }

    private static JSONObject day(double lat, double lon, ZonedDateTime noon, boolean imperial) throws JSONException {
        double day = temperature(lat, lon, noon, imperial);
        double night = temperature(lat, lon, noon.plusHours(12), imperial);
        double morning = temperature(lat, lon, noon.minusHours(4), imperial);
        double evening = temperature(lat, lon, noon.plusHours(6), imperial);
        double clouds = clouds(lat, lon, noon);
        double rain = clouds > 80 ? round((clouds - 80) / 10 * 6) : 0;
        JSONObject item = new JSONObject()
                .put("dt", noon.toEpochSecond())
                .put("sunrise", sunrise(lat, lon, noon)).put("sunset", sunrise(lat, lon, noon) + 12 * 3600)
                .put("temp", new JSONObject().put("day", day).put("min", Math.min(day, night)).put("max", Math.max(day, night))
                        .put("night", night).put("eve", evening).put("morn", morning))
                .put("feels_like", new JSONObject().put("day", round(day - 1)).put("night", round(night - 1)).put("eve", round(evening - 1)).put("morn", round(morning - 1)))
                .put("pressure", Math.round(1013 - clouds / 10)).put("humidity", Math.round(45 + clouds / 2))
                .put("weather", new JSONArray().put(condition(clouds, rain, true)))
                .put("speed", round(2 + Math.abs(lat) % 7)).put("deg", Math.round((lon * 10 + 360) % 360)).put("gust", round(4 + Math.abs(lat) % 9))
                .put("clouds", clouds).put("pop", clouds > 80 ? 0.8 : 0.1);
        if (rain > 0) {
            item.put("rain", rain);
        }
        return item;
    }

    private static long sunrise(double lat, double lon, ZonedDateTime time) {
        // Local 6:00, shifted by longitude.
        return time.truncatedTo(ChronoUnit.DAYS).plusHours(6).toEpochSecond() - Math.round(lon / 15 * 3600);
    }

    private static JSONObject coord(double lat, double lon) throws JSONException {
        return new JSONObject().put("lat", lat).put("lon", lon);
    }

    private static JSONObject sys(double lat, double lon, ZonedDateTime now) throws JSONException {
        return new JSONObject().put("country", "XX").put("sunrise", sunrise(lat, lon, now)).put("sunset", sunrise(lat, lon, now) + 12 * 3600);
    }

    private static String place(double lat, double lon) {
        return String.format(java.util.Locale.US, "%.2f,%.2f", lat, lon);
    }

    private static JSONObject city(double lat, double lon, ZonedDateTime now) throws JSONException {
        return new JSONObject().put("id", Math.abs((long) (lat * 1000) * 31 + (long) (lon * 1000))).put("name", place(lat, lon))
                .put("coord", coord(lat, lon)).put("country", "XX").put("timezone", Math.round(lon / 15) * 3600).put("population", 0)
                .put("sunrise", sunrise(lat, lon, now)).put("sunset", sunrise(lat, lon, now) + 12 * 3600);
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
