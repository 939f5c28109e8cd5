package com.pelvifen.jobs.admin

import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * The manual check br.com.pelvifen.App (plain Java, its own process: it ends with System.exit) against the
 * stand-in's old local API; -Dpelvifen.localIp points its fixed local-server IP at this machine.
 */
@RunWith(RobolectricTestRunner::class)
class LocalClientJobTest {
    private lateinit var server: StandInServer

    @Before fun start() { server = Host.startServer() }
    @After fun stop() { server.stop(); Tablet.reset() }

    @Test
    fun manualCheckPrintsTheOrderedMealsOfCodeTenAndThePriceFormats() {
        // An order on table 10 at the local server (what a tablet's old-local send posts).
        val order = """{"mode":"Table","requisitionId":"a17","tab":{"table":10,"code":10,"waiter":{"id":1}},
            "orderedMeals":[{"quantity":1,"unitPrice":42.5,"menuMealPrice":{"barcode":"1001"},"meal":{"name":"Feijoada"}}]}"""
        (URL("http://127.0.0.1:8081/orders").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(order.toByteArray()) }
            assertEquals(200, responseCode)
        }
        val java = File(System.getProperty("java.home"), "bin/java").path
        val run = ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "-Dpelvifen.localIp=127.0.0.1", "br.com.pelvifen.App")
            .redirectErrorStream(true).start()
        val out = run.inputStream.bufferedReader().readLines()
        assertEquals(out.joinToString("\n"), 0, run.waitFor())
        val meal = out.indexOf("MEAL")
        assert(meal >= 0) { out.joinToString("\n") }
        assert(out[meal + 1].startsWith("meal ") && out[meal + 1] != "meal null") { out[meal + 1] }
        assertEquals(listOf("7", "0.1", "7.8", "7.85", "127.8", "1,340", "1,340.01", "120"), out.subList(meal + 2, meal + 10))
    }
}
