package com.pelvifen.host

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.nio.file.Path

/** The stand-in server of stubs/server on the ports the app's URLs name, and waiting for the app's background work. */
object Host {
    fun startServer(): StandInServer =
        StandInServer(Path.of("stubs/server/data.json")).dir(Path.of(System.getProperty("standin.dir", "target/stand-in"))).start()

    /** Runs the main looper until [done] holds; the app's network and database work runs on its own threads. */
    fun waitUntil(timeoutMs: Long = 20000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
        }
    }
}
