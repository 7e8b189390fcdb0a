package com.evleno.wallcore.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Starts the backend stand-in on 443 with the sample data, and runs the main looper until a condition holds. */
public final class Backend {

    private Backend() {
    }

    public static BackendServer start() throws Exception {
        return BackendServer.start(Paths.get(System.getProperty("backend.data")), 443);
    }

    /** Idles the main looper (with real time passing for network threads) until done, for up to 15 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
