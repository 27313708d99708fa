package normerex.com;

import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import normerex.stub.ShopServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the app's tests: the JVM reaches every host the app names through the stand-in of the
 * shop's backend (one per sandbox class loader), and trusts its TLS certificate.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    private static ShopServer server;
    private static SSLContext trust;

    /** The stand-in, started on first use; the JVM's proxies and default TLS trust point at it. */
    protected static synchronized ShopServer server() {
        // Started once per sandbox class loader and then reused by every test that loader runs.
        if (server == null) {
            try {
                server = new ShopServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            trust = server.clientCertificates().sslContext();
        }
        // Proxies and trust are set again on every call, not only at start, so each test begins
        // pointing at this server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.httpPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.httpsPort()));
        // Both the default SSLContext and the HttpsURLConnection factory are replaced, so clients
        // using either one trust the server's certificate.
        SSLContext.setDefault(trust);
        HttpsURLConnection.setDefaultSSLSocketFactory(trust.getSocketFactory());
        return server;
    }

    @Before
    public void useShopServer() {
        server();
    }

    /** Runs the main looper until done (bounded, 10 s), so Retrofit callbacks get delivered. */
    protected static void waitUntil(BooleanSupplier done) {
        // Bounded at 10 s so a missing reply fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("Timed out waiting for the shop server's reply");
            // Idling runs callbacks already posted; the sleep gives network threads time to post
            // more.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs whatever was posted in the same pass that made the condition true.
        ShadowLooper.idleMainLooper();
    }
}
