package com.welvivio.dstmedicine;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubapi.ApiServer;

/** Starts the stub API server at the dst.api address and waits for the app's answers. */
public final class TestSupport {
    static HttpServer server;

    static void serve() throws IOException {
        if (server != null) {
            return;
        }
        server = ApiServer.start(System.getProperty("dst.api"), System.getProperty("dst.data"));
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads). */
    static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
