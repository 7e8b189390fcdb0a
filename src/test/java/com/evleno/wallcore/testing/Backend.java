package com.evleno.wallcore.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import org.junit.rules.ExternalResource;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The backend stand-in on 127.0.0.1:443 with the sample data: as a rule it runs for each test,
 * and a test may stop and start it again.
 */
public final class Backend extends ExternalResource {

    private BackendServer server;

    @Override
    protected void before() throws Exception {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    public void start() throws Exception {
        // Each start builds a new server that reads catalogue.json afresh, so download counts go
        // back to the sample values after a restart.
        server = BackendServer.start(Paths.get(System.getProperty("backend.data")), 443);
    }

    public void stop() {
        // Nulling the field lets stop run twice, as in a test's own stop followed by after().
        if (server != null) server.stop();
        server = null;
    }

    public int downloads(String wallId) {
        // Throws NullPointerException while the server is stopped.
        return server.downloads(wallId);
    }

    /** How many of Volley's dispatcher threads are alive: each running request queue has five. */
    public static long volleyThreads() {
        // Counts over every live thread in the JVM, so queues that earlier code left running count
        // too.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher).count();
    }

    /** Idles the main looper (with real time passing for network threads) until done, for up to 15 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The 15 s deadline is wall-clock time. Each round advances the looper by 20 ms of
        // simulated time and sleeps 10 ms of real time so network threads can progress.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
