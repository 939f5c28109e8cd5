package com.pelvifen.core.tasks

import android.os.Handler
import br.com.pelvifen.web.api.LocalServer

/**
 * Manejador de threads para realizar o "ping" e responder para a handler informada no construtor.
 */
class CheckLocalNetwork (private val handler: Handler) {

    /**
     * Always sends exactly one message: 1 only when the ping returned true in time. Otherwise it
     * sends 2, including on timeout, exception, null local or interruption.
     */
    fun makeRequest(local: LocalServer?, timeout: Int) {

        object : Thread() {
            @Volatile var response: Boolean = false
            @Volatile var responded: Boolean = false

            override fun run() {

                //Thread que executa o ping e atualiza o objeto boolean response de acordo com o resultado.
                object : Thread() {
                    override fun run() {
                        try {
                            // If local is null or ping throws, responded stays false, so the outer
                            // loop waits out the full timeout.
                            response = local!!.ping()

                            //Informa que a atividade da thread já terminou.
                            responded = true

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }.start()

                try {
                    var counter = 0

                    //Aguarda a conexão executada na thread acima ser encerrada ou o tempo limite atingido.
                    while (!responded && counter < timeout) {

                        sleep(100)

                        // Timeout is in milliseconds, checked in 100 ms steps. For example, 1000
                        // allows at most 10 sleeps.
                        if (!responded)
                            counter += 100

                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                } finally {

                    //Responde a Handler de acordo com o resultado.
                    if (response)
                        // Runs from finally, so an interrupt still produces a reply.
                        handler.sendEmptyMessage(1)
                    else
                        handler.sendEmptyMessage(2)
                }
            }
        }.start()
    }
}
