package com.pelvifen.host

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.nio.file.Path

/** The stand-in server of stubs/server on the ports the app's URLs name, and waiting for the app's background work. */
object Host {
    fun startServer(): StandInServer =
        StandInServer(Path.of("stubs/server/data.json")).dir(Path.of(System.getProperty("standin.dir", "target/stand-in"))).start()

    /** Steers the stand-in as its operator would: POST http://127.0.0.1/_stub/[pathAndQuery] (e.g. "setting?type=x&value=1"); returns its answer. */
    fun stub(pathAndQuery: String): String = (java.net.URL("http://127.0.0.1/_stub/$pathAndQuery").openConnection() as java.net.HttpURLConnection)
        .run { requestMethod = "POST"; inputStream.bufferedReader().readText() }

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
