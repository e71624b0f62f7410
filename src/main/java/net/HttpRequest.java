// HttpRequest: the app's small HTTP client. The constructor performs one whole exchange:
// it sends headers[i]=bodies[i] pairs form-encoded with the given method and reads the reply
// as UTF-8 text. The JVM system property "server" (e.g. http://127.0.0.1:8765), when set,
// replaces the "https://apps.example" origin at the start of the URL; nothing else is rewritten.
package net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class HttpRequest {
    private static final String ORIGIN = "https://apps.example";
    private static final int TIMEOUT_MS = 10_000;

    /**
     * This is set only after the status and body are read, and any IOException leaves the
     * constructor as an UncheckedIOException. So every constructed instance reports true, even for
     * an error status, and isOk is what tells the outcomes apart.
     */
    private final boolean successful;
    private final int status;
    private final String textBody;

    public HttpRequest(String url, String method, String[] headers, String[] bodies) {
        StringBuilder form = new StringBuilder();
        // Pairs are matched by index, so bodies must be at least as long as headers. Both sides
        // are URL-encoded, so headers {"a", "b"} with bodies {"1", "x y"} give a=1&b=x+y.
        for (int i = 0; i < headers.length; i++) {
            if (i > 0) form.append('&');
            form.append(URLEncoder.encode(headers[i], StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(bodies[i], StandardCharsets.UTF_8));
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(resolve(url)).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setUseCaches(false);
            // With no pairs, nothing is written. Otherwise the byte length is fixed up front,
            // which sets Content-Length and streams the body without buffering it.
            if (headers.length > 0) {
                byte[] out = form.toString().getBytes(StandardCharsets.UTF_8);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(out.length);
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(out);
                }
            }
            status = conn.getResponseCode();
            // Codes of 400 or more carry their text on the error stream, which can be null, and
            // that case leaves the body empty.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            textBody = in == null ? "" : readAll(in).trim();
            successful = true;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static String resolve(String url) {
        String server = System.getProperty("server");
        if (server != null && !server.isEmpty() && url.startsWith(ORIGIN)) {
            String rest = url.substring(ORIGIN.length());
            // The rest must be empty or begin with a slash or question mark, so a longer host that
            // merely starts with the origin is not rewritten. A trailing slash on server is
            // dropped so the path's own slash is not doubled.
            if (rest.isEmpty() || rest.startsWith("/") || rest.startsWith("?")) {
                return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + rest;
            }
        }
        return url;
    }

    private static String readAll(InputStream in) throws IOException {
        try (in) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            return buf.toString(StandardCharsets.UTF_8);
        }
    }

    public boolean isSuccessful() { return successful; }

    /**
     * Only exactly 200 counts, so 201 or 204 return false.
     */
    public boolean isOk() { return status == 200; }

    public String getTextBody() { return textBody; }
}
