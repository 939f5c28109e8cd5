package com.pelvifen.core.tasks

import android.content.Context
import android.os.AsyncTask
import br.com.pelvifen.web.api.LocalServer
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.listeners.WifiRequestListener
import com.pelvifen.lanlelor.domain.Users
import com.pelvifen.lanlelor.domain.Waiters

/**
 * Responsável pelo gerenciamento da requisição de aprovação da senha do garçom.
 */
class CheckWaiterPasswordRequest
/**
 * Constrói um novo verificador de senha de garçom.
 *
 * @param user Não permite valores nulos, este é o objeto que possui os dados
 * * que serão utilizados na requisição web.
 *
 * @param waiter Não permite valores nulos, este objeto possui os dados
 * * do garçom que serão utilizados na requisição web.
 */
(private val user: Users, private val waiter: Waiters, private val context: Context) {
    // Read when the ping answers and when the task is built. Setting it after executeTask does not
    // reach the running task.
    private var listener: CheckWaiterPasswordListener? = null
    private var local: LocalServer? = null

    // The ping runs only when requests go to the local server. For the cloud, nothing runs and the
    // listener is never called.
    fun makeRequest() {

        //Cria objeto LocalServer que será utilizado na requisição web.
        local = LocalServer(user.email, user.password, Configs.getMac())

        //Declara uma instância de "WifiRequest".
        val request = WifiRequest(context)

        //Cria um anônimo de "WifiRequestListener".
        request.setOnRequestSuccessListener (object : WifiRequestListener {
            //Executa o método "onRequestResponse" da interface "WifiRequestListener" informando o resultado do "ping".
            override fun onRequestResponse(response: Int) {

                //Verifica a resposta enviada.
                if (response == 1) {
                    //Executa o método para realizar a requisição web.
                    executeTask()

                } else if (listener != null)
                    // Any ping answer other than 1 is reported as WIFI_PROBLEM and the password is
                    // not checked.
                    listener!!.onCheckWaiterPasswordAnswer(CheckWaiterPasswordListener.WIFI_PROBLEM)
            }
        })

        //Verifica se é uma requisição para o servidor local ou nuvem.
        if (!Configs.isRequestToCloud(PelvifenStatics.databaseAccess!!))
        //Inicia o método que dá o "ping".
            request.makeRequest(false, local)
    }

    /**
     * Executa o método para realizar a requisição web.
     */
    private fun executeTask() {
        //Executa a task que faz a requisição.
        CheckPasswordTask(local, waiter, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    // Must be set before the ping answers, or the outcome is lost.
    fun setCheckWaiterPasswordListener(listener: CheckWaiterPasswordListener?) {
        this.listener = listener
    }

    /**
     * Interface usada como resposta da requisição de verificação de senha do garçom.
     */
    interface CheckWaiterPasswordListener {
        /**
         * Result is always one of the constants below, 1 to 4.
         */
        fun onCheckWaiterPasswordAnswer(result: Int)

        companion object {

            /**
             * Constante de status referente a senha correta.
             */
            const val CORRECT_PASSWORD = 1

            /**
             * Constante de status referente a senha incorreta.
             */
            const val INCORRECT_PASSWORD = 2

            /**
             * Constante de status referente a problemas durante a execução da requisição.
             */
            const val EXECUTION_ERROR = 3

            /**
             * Constante de status referente a problemas durante o acesso a conexão de rede.
             */
            const val WIFI_PROBLEM = 4
        }
    }

    /**
     * Task para realizar as requisições web.
     */
    private class CheckPasswordTask
    /**
     * Construtor da task que  realiza as requisições.

     * @param local    Este objeto é essencial para realização de operações web, deve ser enviado devidamente
     * * com email, senha e mac já preenchidos.
     *
     * @param listener     Esta interface é utilizada para retornar o resultado da requisição.
     */
    (private val local: LocalServer?, private val waiter: Waiters, private val listener: CheckWaiterPasswordListener?) : AsyncTask<Void, Void, Int>() {

        /**
         * Realiza requisição para conferir a senha do garçom.
         *
         * @param params Não utilizado.
         * @return retorna um resultado inteiro referente a resposta da requisição.
         */
        override fun doInBackground(vararg params: Void): Int {

            return try {
                // The returned code is mapped in onPostExecute: 200 means correct, 632 means
                // incorrect.
                local!!.checkPassword(waiter)
            } catch (e: RuntimeException) {
                // 6 is not a listener constant. It only serves to fall into the else branch,
                // becoming EXECUTION_ERROR.
                e.printStackTrace()

                //Atualiza o resultado da requisição, para um do tipo erro durante operação web.
                6
            }
        }

        /**
         * Método executado quando o método "doInBackground" é encerrado, e neste caso, o resultado enviado por ele é tratado.

         * @param result Não permite valores nulos, este parametro é o retorno da execução do método "doInBackground".
         *
         *
         */
        override fun onPostExecute(result: Int) {
            // Runs on the main thread, so the listener may touch the UI.
            super.onPostExecute(result)

            //Verifica se a variável da classe "CheckWaiterPasswordRequest" que implementa a interface não é nula.
            if (listener != null) {
                //Enviado através desta variável para a classe chamadora.
                when (result) {
                    200 -> listener.onCheckWaiterPasswordAnswer(CheckWaiterPasswordListener.CORRECT_PASSWORD)
                    // Any other code, including the 6 set on failure, becomes EXECUTION_ERROR.
                    632 -> listener.onCheckWaiterPasswordAnswer(CheckWaiterPasswordListener.INCORRECT_PASSWORD)
                    else -> listener.onCheckWaiterPasswordAnswer(CheckWaiterPasswordListener.EXECUTION_ERROR)
                }
            }
        }
    }
}
