/*
 * Base for the app's UI tests. A fresh stub server is started before each test on a free port, the
 * app's HTTP and quote feed are pointed at it, and the server is stopped afterwards. Helpers make
 * the server unreachable or wait on background work.
 */
package com.fx678.shenyin5.finace;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fx678.shenyin5.finace.a1006.quote.PriceUpdater;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Runs each test with the stub server up and the app's HTTP and quote feed pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {

    protected StubServer server;

    @Before
    public void startServer() throws IOException {
        // Relative to the working directory in which the tests run.
        server = startServer(new File("stubs/server/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static StubServer startServer(File dataDir) throws IOException {
        // Port 0 lets the system pick a free port.
        StubServer started = new StubServer(dataDir, 0);
        started.start();
        started.useAsProxy();
        // These are static, so they keep the last started server's values.
        PriceUpdater.feedHost = "127.0.0.1";
        PriceUpdater.feedPort = started.getFeedPort();
        return started;
    }

    /** Points the app's HTTP at a port where nothing answers. */
    protected static void serverUnreachable() throws IOException {
        // A port bound and then closed at once has no listener, so HTTP connections to it fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    /** Lets the app's network threads and its main looper run until done holds, 10 s at most. */
    protected static void runUntil(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms is the 10 s limit; the condition is checked before each round.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked again so that a condition met in the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }
}
