package app.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HttpUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Answers with what it received: the form body, or the header and path of a GET.
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestMethod().equals("POST")
                    ? exchange.getRequestBody().readAllBytes()
                    : (exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("X-Key"))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void formPostsSkipNullValues() {
        HashMap<String, String> form = new HashMap<>();
        form.put("name", "Warm Delight");
        form.put("empty", null);
        assertEquals("name=Warm%20Delight", HttpUtil.postForm(base + "/share", new HashMap<>(form)));
    }

    @Test
    public void getSendsHeadersAndReturnsBodiesOfAnyStatus() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Key", "abc");
        assertEquals("/fonts abc", HttpUtil.getText(base + "/fonts", new HashMap<>(headers)));
        assertEquals("/missing null", HttpUtil.getText(base + "/missing", null));
    }

    @Test
    public void downloadsReplaceTheFileAndFailuresLeaveItAlone() throws Exception {
        File file = folder.newFile("font.ttf");
        Files.write(file.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        assertTrue(HttpUtil.downloadFile(file, base + "/font"));
        assertEquals("/font null", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        assertFalse(HttpUtil.downloadFile(file, "not a url"));
        assertFalse(HttpUtil.downloadFile(file, base + "/missing"));
        assertEquals("/font null", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertNull(HttpUtil.openStream(base + "/missing"));
    }
}
