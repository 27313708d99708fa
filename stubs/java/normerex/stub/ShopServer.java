// Stand-in for the shop's PHP backend (the real one cannot be had): the plumbing. A plain HTTP
// proxy-style server and a TLS one for CONNECT tunnels, both on 127.0.0.1; the calls are in Shop.
package normerex.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class ShopServer {
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private final MockWebServer http = new MockWebServer();
    private final MockWebServer https = new MockWebServer();
    private final HeldCertificate root;
    private final HandshakeCertificates clientCertificates;
    private final Shop shop;
    private final Map<String, String> nextReplies = new java.util.concurrent.ConcurrentHashMap<>();

    public ShopServer() throws IOException {
        LOG.setLevel(Level.WARNING);
        shop = new Shop(ShopServer.class.getResourceAsStream("/shop.json"));
        root = new HeldCertificate.Builder().certificateAuthority(0).commonName("Shop stand-in root").build();
        HeldCertificate.Builder site = new HeldCertificate.Builder().signedBy(root).commonName("www.shopserver.example");
        for (String name : new String[]{"www.shopserver.example", "*.shopserver.example", "shopserver.example",
                "*.storefront.example", "storefront.example", "*.shop.example", "shop.example", "www.api-host.example"}) {
            site.addSubjectAlternativeName(name);
        }
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(site.build(), root.certificate()).build();
        clientCertificates = new HandshakeCertificates.Builder()
                .addTrustedCertificate(root.certificate()).addPlatformTrustedCertificates().build();
        http.setDispatcher(new Calls(false));
        https.setDispatcher(new Calls(true));
        https.useHttps(serverCertificates.sslSocketFactory(), true);
        https.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http.start(loopback, 0);
        https.start(loopback, 0);
    }

    /** Port for http.proxyPort (plain requests in absolute form). */
    public int httpPort() {
        return http.getPort();
    }

    /** Port for https.proxyPort (CONNECT tunnels, TLS with a certificate signed by rootCertificate()). */
    public int httpsPort() {
        return https.getPort();
    }

    public X509Certificate rootCertificate() {
        return root.certificate();
    }

    /** Trusts the stand-in's root and the platform's roots. */
    public HandshakeCertificates clientCertificates() {
        return clientCertificates;
    }

    /** The last sign-in code "sent" to that phone, or null. */
    public String lastCode(String phone) {
        return shop.lastCode(phone);
    }

    /** The order notifications received so far. */
    public List<String> notifications() {
        return shop.notifications();
    }

    /** The next call to that file (e.g. "signup.php") gets this body as it stands, not the shop's reply. */
    public void answerNext(String call, String body) {
        nextReplies.put(call, body);
    }

    public void shutdown() throws IOException {
        http.shutdown();
        https.shutdown();
    }

    private final class Calls extends Dispatcher {
        private final boolean tunnel;

        Calls(boolean tunnel) {
            this.tunnel = tunnel;
        }

        @Override
        public MockResponse peek() {
            return tunnel ? new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END) : super.peek();
        }

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            if ("CONNECT".equals(request.getMethod())) {
                return new MockResponse().clearHeaders().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
            String target = request.getRequestLine().split(" ")[1];
            HttpUrl url = HttpUrl.parse(target);
            if (url == null) {
                url = HttpUrl.parse((tunnel ? "https://" : "http://") + request.getHeader("Host") + target);
            }
            String path = url.encodedPath();
            if ("GET".equals(request.getMethod())) {
                return new MockResponse().setHeader("Content-Type", "image/png")
                        .setBody(new okio.Buffer().write(png(path)));
            }
            byte[] body = request.getBody().readByteArray();
            String type = String.valueOf(request.getHeader("Content-Type"));
            Map<String, String> fields = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            if (type.startsWith("multipart/")) {
                multipart(body, type, fields, files);
            } else {
                form(new String(body, StandardCharsets.UTF_8), fields);
            }
            String call = path.substring(path.lastIndexOf('/') + 1);
            String reply = nextReplies.containsKey(call) ? nextReplies.remove(call) : shop.call(url.host(), call, fields, files);
            if (reply == null) {
                return new MockResponse().setResponseCode(404).setBody("{\"status\":\"0\",\"message\":\"No such call\"}");
            }
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(reply);
        }
    }

    private static void form(String body, Map<String, String> fields) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void multipart(byte[] body, String type, Map<String, String> fields, Map<String, byte[]> files) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) continue;
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                fields.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** A 24x24 PNG of one colour picked from the path, so different images look different. */
    static byte[] png(String path) {
        int h = path.hashCode(), size = 24;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (64 + (h & 127));
                raw[i++] = (byte) (64 + ((h >> 8) & 127));
                raw[i++] = (byte) (64 + ((h >> 16) & 127));
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
