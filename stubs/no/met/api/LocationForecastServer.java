// Stand-in for MET Norway's locationforecast 2.0 service (api.met.no): an HTTP server on loopback
// that answers GET /weatherapi/locationforecast/2.0?lat=..&lon=.. with a 48-hour time series
// computed from the asked position and the current hour (temperature falls with latitude and
// follows the local hour, cloud cover and rain follow position and hour). Like the service it wants
// a User-Agent (403 without), sends Expires and Last-Modified, and answers 304 Not Modified to an
// If-Modified-Since equal to the current Last-Modified. Point the code at it with the
// weather.metno.url setting (System property) set to url().
package no.met.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class LocationForecastServer {
    private final HttpServer server;
    public int requests;

    public LocationForecastServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/weatherapi/locationforecast/2.0", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests++;
        if (exchange.getRequestHeaders().getFirst("User-Agent") == null) {
            send(exchange, 403, "{\"error\":\"Missing User-Agent\"}");
            return;
        }
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lon = Double.parseDouble(query.get("lon"));
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"error\":\"lat and lon are required\"}");
            return;
        }
        ZonedDateTime hour = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.HOURS);
        String lastModified = DateTimeFormatter.RFC_1123_DATE_TIME.format(hour);
        exchange.getResponseHeaders().add("Last-Modified", lastModified);
        exchange.getResponseHeaders().add("Expires", DateTimeFormatter.RFC_1123_DATE_TIME.format(hour.plusMinutes(30)));
        if (lastModified.equals(exchange.getRequestHeaders().getFirst("If-Modified-Since"))) {
            exchange.sendResponseHeaders(304, -1);
            exchange.close();
            return;
        }
        try {
            send(exchange, 200, forecast(lat, lon, hour).toString());
        } catch (JSONException e) {
            send(exchange, 500, "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }

    /** The forecast for a position from the given hour on. */
    static JSONObject forecast(double lat, double lon, ZonedDateTime start) throws JSONException {
        JSONArray series = new JSONArray();
        for (int i = 0; i < 48; i++) {
            ZonedDateTime time = start.plusHours(i);
            double localHour = (time.getHour() + lon / 15.0 + 24) % 24;
            double temperature = round(28 - 0.45 * Math.abs(lat) + 6 * Math.sin(2 * Math.PI * (localHour - 9) / 24));
            double clouds = round((Math.abs(lat * 3 + lon * 7) + time.getDayOfYear() * 11 + i * 4) % 100);
            double rain = clouds > 80 ? round((clouds - 80) / 10) : 0;
            boolean day = localHour >= 6 && localHour < 18;
            String symbol = (rain > 0 ? "rain" : clouds > 70 ? "cloudy" : clouds > 40 ? "partlycloudy" : clouds > 15 ? "fair" : "clearsky")
                    + (rain > 0 || clouds > 70 ? "" : day ? "_day" : "_night");
            JSONObject instant = new JSONObject()
                    .put("air_temperature", temperature)
                    .put("air_pressure_at_sea_level", round(1013 - clouds / 10))
                    .put("relative_humidity", round(45 + clouds / 2))
                    .put("cloud_area_fraction", clouds)
                    .put("wind_speed", round(2 + Math.abs(lat) % 7))
                    .put("wind_from_direction", round((lon * 10 + i * 15 + 360) % 360));
            JSONObject data = new JSONObject().put("instant", new JSONObject().put("details", instant));
            data.put("next_1_hours", new JSONObject()
                    .put("summary", new JSONObject().put("symbol_code", symbol))
                    .put("details", new JSONObject().put("precipitation_amount", rain)));
            data.put("next_6_hours", new JSONObject()
                    .put("summary", new JSONObject().put("symbol_code", symbol))
                    .put("details", new JSONObject()
                            .put("air_temperature_max", round(temperature + 2))
                            .put("air_temperature_min", round(temperature - 2))
                            .put("precipitation_amount", round(rain * 6))));
            series.put(new JSONObject().put("time", DateTimeFormatter.ISO_INSTANT.format(time.toInstant())).put("data", data));
        }
        JSONObject meta = new JSONObject()
                .put("updated_at", DateTimeFormatter.ISO_INSTANT.format(Instant.now().truncatedTo(ChronoUnit.SECONDS)))
                .put("units", new JSONObject().put("air_temperature", "celsius").put("precipitation_amount", "mm"));
        return new JSONObject()
                .put("type", "Feature")
                .put("geometry", new JSONObject().put("type", "Point").put("coordinates", new JSONArray().put(lon).put(lat).put(0)))
                .put("properties", new JSONObject().put("meta", meta).put("timeseries", series));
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
