/*
 * Lets a user pick a waiter, authenticate that waiter and then register this device for a table in
 * one of several setup modes. Seller mode skips all network work. Otherwise
 * `Configs.isRequestToCloud` chooses between REST calls through `CloudService` and callback calls
 * through `TableRegisterConnection`. Every outcome is sent to the view, and most failures are also
 * tracked through `TREEventUtils`. The view, connection and cloud service must be set before use,
 * and the waiter chosen in `authenticateWaiter` is the one later passed to the register calls.
 */
package com.pelvifen.features.waiterinteraction

import android.content.Context

import com.pelvifen.R
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics
import com.pelvifen.core.analytics.events.TREEventUtils
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.entities.UserMode
import com.pelvifen.core.session.SetupMode
import com.pelvifen.lanlelor.domain.Waiters
import com.pelvifen.features.base.feature.BaseActivity
import com.pelvifen.features.base.network.CloudCodes
import com.pelvifen.features.base.network.models.AuthenticateResponse
import com.pelvifen.features.base.network.models.AuthenticateWaiterRequest
import com.pelvifen.features.base.network.models.GetWaiterResponse
import com.pelvifen.features.base.network.models.RefreshTokenRequest
import com.pelvifen.features.base.network.service.CloudService
import com.pelvifen.features.waiterinteraction.visualcomponents.tableregister.connection.TableRegisterConnection

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class WaiterInteractionPresenter(val context: Context) : WaiterInteractionContract.Presenter {

    /**
     * Every result goes through `view?.`, so any result that arrives before `setView` is called is
     * dropped silently.
     */
    private var view: WaiterInteractionContract.View? = null
    /**
     * Used only on the local path. While it is null, local searches, authentications and
     * registrations do nothing and no callback ever reaches the view.
     */
    private var connection: TableRegisterConnection? = null

    /**
     * Construction throws unless the context is a `BaseActivity` whose `sessionPreferences` is
     * non-null. The auth and refresh tokens read and written here are the ones every cloud call
     * uses.
     */
    private var sessionPreferences = (context as BaseActivity).sessionPreferences!!

    /**
     * While this is null, every cloud call is skipped entirely and the view gets no response.
     */
    private var cloudService: CloudService? = null
    /**
     * Counts consecutive 401 answers from the refresh endpoint, across all refresh chains.
     */
    private var retryCount: Int = 0
    /**
     * Set to true only by `retry`, just before it replays a call. Each cloud call copies the flag
     * and clears it on entry. Trace: getWaiters gets a 401, the refresh returns 200, and `retry`
     * sets the flag. The replayed getWaiters reads true, and a second 401 calls
     * `onRefreshTokenNotAuthorizedError` instead of refreshing again.
     */
    private var replayed: Boolean = false

    /**
     * The last credentials sent to the cloud are kept here so `retry` can resend them unchanged
     * after a token refresh.
     */
    private var waiterId: Int? = null
    private var waiterPassword: String? = null

    /**
     * Assigned at the start of `authenticateWaiter`, before the outcome is known. The register
     * methods pass it to the connection and use its name in error tracking, so it is null if they
     * run before any authentication.
     */
    var waiter: Waiters? = null

    override fun setView(view: WaiterInteractionContract.View) {
        this.view = view
    }

    override fun setConnection(connection: TableRegisterConnection) {
        this.connection = connection
    }

    override fun setCloudService(cloudService: CloudService?) {
        this.cloudService = cloudService
    }

    /**
     * Runs on the local connection only, with no cloud branch. On success the table and mode are
     * sent back unchanged. Each of the five failures calls its own view method and tracks a
     * matching error string together with the table and the waiter's name.
     */
    override fun registerTable(table: Int, mode: SetupMode) {
        connection?.registerTable(waiter, table, object : TableRegisterConnection.RequestRegister {
            override fun onRegisterSuccess() {
                view?.onModeRegisterSuccess(table, mode)
            }

            override fun onWifiProblem() {
                view?.onTableWifiProblem()
                TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_connection_problem), table, waiter?.name)
            }

            override fun onWrongPassword() {
                view?.onTableWrongPassword()
                TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_wrong_password), table, waiter?.name)
            }

            override fun onExecutionError() {
                view?.onTableExecutionError()
                TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_execution), table, waiter?.name)
            }

            override fun onTableInPayment() {
                view?.onTableInPayment()
                TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_table_in_payment), table, waiter?.name)
            }

            override fun onAnotherError() {
                view?.onTableAnotherError()
                TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_other), table, waiter?.name)
            }
        })
    }

    /**
     * In seller mode the view gets a one-item list with no network call. On the other paths the
     * list comes from the cloud or from the local connection.
     */
    override fun searchWaiters() {
        if(UserMode.isSellerMode(context)) {
            val waiters = ArrayList<Waiters>()

            // The id -1 and a localized name form a placeholder entry for seller mode, not a
            // waiter from any backend.
            waiters.add(Waiters(-1, context.getString(R.string.seller_name_test_mode)))

            view?.onWaitersReceived(waiters)
        } else {
            // PelvifenStatics.databaseAccess must be set before this runs, or the !! throws.
            if(Configs.isRequestToCloud(PelvifenStatics.databaseAccess!!)){
                getWaitersOnCloud()
            } else {
                // A null list from the connection becomes an empty list, so the view always
                // receives a list.
                connection?.searchWaiters { waiters ->
                    val receivedWaiters = ArrayList<Waiters>()
                    if (waiters != null)
                        receivedWaiters.addAll(waiters)
                    view?.onWaitersReceived(receivedWaiters)
                }
            }
        }
    }

    /**
     * The `waiter` field is set before branching, so a failed attempt still leaves
     * `selectedWaiter` stored. Seller mode goes straight to `registerOperationMode` with no check.
     * On the cloud path, a null id or password throws inside `authenticateWaiterOnCloud`.
     */
    override fun authenticateWaiter(tableNumber: Int, selectedWaiter: Waiters) {
        waiter = selectedWaiter
        if(UserMode.isSellerMode(context)) {
           view?.registerOperationMode()
        } else {
            if(Configs.isRequestToCloud(PelvifenStatics.databaseAccess!!)){
                authenticateWaiterOnCloud(tableNumber, selectedWaiter.id, selectedWaiter.password)
            } else {
                connection?.authenticateWaiter(selectedWaiter, object : TableRegisterConnection.RequestRegister {
                    override fun onRegisterSuccess() {
                        waiter = selectedWaiter
                        view?.registerOperationMode()
                    }

                    override fun onWifiProblem() {
                        view?.onTableWifiProblem()
                        TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_connection_problem), tableNumber, waiter?.name)
                    }

                    override fun onWrongPassword() {
                        view?.onTableWrongPassword()
                        TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_wrong_password), tableNumber, waiter?.name)
                    }

                    override fun onExecutionError() {
                        view?.onTableExecutionError()
                        TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_execution), tableNumber, waiter?.name)
                    }

                    override fun onTableInPayment() {
                        view?.onTableInPayment()
                        TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_table_in_payment), tableNumber, waiter?.name)
                    }

                    override fun onAnotherError() {
                        view?.onTableAnotherError()
                        TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_other), tableNumber, waiter?.name)
                    }
                })
            }
        }
    }

    /**
     * Same callback handling as `registerTable`. Only the connection method differs.
     */
    override fun registerKiosk(table: Int, mode: SetupMode) {
        connection?.registerKiosk(waiter, table, object : TableRegisterConnection.RequestRegister {
            override fun onRegisterSuccess() {
                view?.onModeRegisterSuccess(table, mode)
            }

            override fun onWifiProblem() {
                view?.onTableWifiProblem()
                TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_connection_problem), table, waiter?.name)
            }

            override fun onWrongPassword() {
                view?.onTableWrongPassword()
                TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_wrong_password), table, waiter?.name)
            }

            override fun onExecutionError() {
                view?.onTableExecutionError()
                TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_execution), table, waiter?.name)
            }

            override fun onTableInPayment() {
                view?.onTableInPayment()
                TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_table_in_payment), table, waiter?.name)
            }

            override fun onAnotherError() {
                view?.onTableAnotherError()
                TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_other), table, waiter?.name)
            }
        })
    }

    /**
     * Same callback handling as `registerTable`, but it calls the connection's checkout
     * registration.
     */
    override fun registerCheckout(table: Int, mode: SetupMode) {
        connection?.registerCheckout(waiter, table, object : TableRegisterConnection.RequestRegister {
            override fun onRegisterSuccess() {
                view?.onModeRegisterSuccess(table, mode)
            }

            override fun onWifiProblem() {
                view?.onTableWifiProblem()
                TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_connection_problem), table, waiter?.name)
            }

            override fun onWrongPassword() {
                view?.onTableWrongPassword()
                TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_wrong_password), table, waiter?.name)
            }

            override fun onExecutionError() {
                view?.onTableExecutionError()
                TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_execution), table, waiter?.name)
            }

            override fun onTableInPayment() {
                view?.onTableInPayment()
                TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_table_in_payment), table, waiter?.name)
            }

            override fun onAnotherError() {
                view?.onTableAnotherError()
                TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_other), table, waiter?.name)
            }
        })
    }

    /**
     * Same callback handling as `registerTable`, but it calls the connection's terminal
     * registration.
     */
    override fun registerTerminal(table: Int, mode: SetupMode) {
        connection?.registerTerminal(waiter, table, object : TableRegisterConnection.RequestRegister {
            override fun onRegisterSuccess() {
                view?.onModeRegisterSuccess(table, mode)
            }

            override fun onWifiProblem() {
                view?.onTableWifiProblem()
                TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_connection_problem), table, waiter?.name)
            }

            override fun onWrongPassword() {
                view?.onTableWrongPassword()
                TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_wrong_password), table, waiter?.name)
            }

            override fun onExecutionError() {
                view?.onTableExecutionError()
                TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_execution), table, waiter?.name)
            }

            override fun onTableInPayment() {
                view?.onTableInPayment()
                TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_table_in_payment), table, waiter?.name)
            }

            override fun onAnotherError() {
                view?.onTableAnotherError()
                TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_other), table, waiter?.name)
            }
        })
    }

    /**
     * Reports success at once, with no connection or cloud call.
     */
    override fun registerSellerMode(table: Int, mode: SetupMode) {
        view?.onModeRegisterSuccess(table, mode)
    }

    /**
     * Only notifies the view. Nothing is sent to the connection or the cloud here.
     */
    override fun unsubscribeTableAndOperationMode() {
        view?.onUnsubscribedSuccess()
    }

    /**
     * The `replayed` flag is read and cleared before the request, so it applies to this call only.
     * `retry(2)` resubscribes on thrown errors, allowing up to three attempts before `onError`.
     * HTTP error codes arrive in `onSuccess` inside the `Response`, so they are never retried.
     */
    override fun getWaitersOnCloud() {
        val isReplay = replayed
        replayed = false
        cloudService
                ?.getWaiters("Bearer ${sessionPreferences.authToken}")
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.retry(2)
                ?.subscribe(object: SingleObserver<Response<GetWaiterResponse>> {
                    override fun onSuccess(response: Response<GetWaiterResponse>) {
                        when(response.code()) {
                            CloudCodes.CODE_200.code -> {
                                // A null body or a null user list yields an empty list. Each
                                // `Waiters` is built from the id and name only.
                                val getWaiterResponse = response.body()?.users
                                val waiters = ArrayList<Waiters>()
                                getWaiterResponse?.forEach { waiter ->
                                    waiters.add(Waiters(waiter.id, waiter.name))
                                }

                                view?.onWaitersReceived(waiters)
                            }
                            CloudCodes.CODE_401.code -> {
                                if (isReplay) view?.onRefreshTokenNotAuthorizedError()
                                else refreshToken(sessionPreferences.refreshToken, RetryMethod.GetWaiters)
                            }
                            else -> view?.onWaitersReceived(emptyList())
                        }
                    }

                    // The `Disposable` is not kept, so the request cannot be cancelled and its
                    // result still reaches the view later.
                    override fun onSubscribe(d: Disposable) {}

                    override fun onError(e: Throwable) {
                        view?.onConnectionError()
                        TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_connection_problem))
                    }
                })
    }

    /**
     * The credentials are stored before the request so a later `retry` can resend them. The `!!`
     * on both throws before any request is made if either one is null.
     */
    override fun authenticateWaiterOnCloud(tableNumber: Int, waiterId: Int?, waiterPassword: String?) {
        this.waiterId = waiterId
        this.waiterPassword = waiterPassword
        val isReplay = replayed
        replayed = false

        cloudService
                ?.authenticateWaiter("Bearer ${sessionPreferences.authToken}", AuthenticateWaiterRequest(waiterId!!, waiterPassword!!))
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.retry(2)
                ?.subscribe(object: SingleObserver<Response<Void>> {
                    override fun onSuccess(response: Response<Void>) {
                        when(response.code()) {
                            CloudCodes.CODE_200.code -> {
                                view?.registerOperationMode()
                            }
                            // A 400 is tracked with the wrong-password message, even though the
                            // view is told the values are invalid.
                            CloudCodes.CODE_400.code -> {
                                view?.onAuthenticateWaiterInvalidValues()
                                TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_wrong_password), tableNumber, waiter?.name)
                            }
                            // The first 401 refreshes the token and then replays this call through
                            // `retry`. The 401 on the replay is reported as not authorized.
                            CloudCodes.CODE_401.code -> {
                                if (isReplay) view?.onRefreshTokenNotAuthorizedError()
                                else refreshToken(sessionPreferences.refreshToken, RetryMethod.AuthenticateWaiter, tableNumber)
                            }
                            else -> {
                                view?.onAuthenticateWaiterGenericError()
                                TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_other), tableNumber, waiter?.name)
                            }
                        }
                    }

                    override fun onSubscribe(d: Disposable) {}

                    override fun onError(e: Throwable) {
                        view?.onConnectionError()
                        TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_connection_problem), tableNumber, waiter?.name)
                    }
                })
    }

    /**
     * Throws immediately if the stored refresh token is null. `tableNumber` defaults to null
     * because only the waiter-authentication replay needs it. `retry(2)` here again covers only
     * thrown errors, not 4xx or 5xx codes.
     */
    fun refreshToken(refreshToken: String?, retryMethod: RetryMethod, tableNumber: Int? = null) {
        cloudService
                ?.refreshToken(RefreshTokenRequest(refreshToken!!))
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.retry(2)
                ?.subscribe(object: SingleObserver<Response<AuthenticateResponse>> {
                    override fun onSuccess(response: Response<AuthenticateResponse>) {
                        when(response.code()) {
                            CloudCodes.CODE_200.code -> {
                                val refreshTokenResponse = response.body()

                                // Both tokens are replaced before the replay, so the replayed call
                                // sends the new auth token. A null body stores null for both.
                                sessionPreferences.authToken = refreshTokenResponse?.authToken
                                sessionPreferences.refreshToken = refreshTokenResponse?.refreshToken
                                retryCount = 0

                                // Called only after a 200 has reset the counter, so the replayed
                                // call starts with a fresh refresh budget.
                                retry(retryMethod, tableNumber)
                            }
                            CloudCodes.CODE_400.code -> {
                                // A 400 from the refresh endpoint is reported without error
                                // tracking and without a replay.
                                view?.onRefreshTokenInvalidValues()
                            }
                            // retryCount is a field shared by every refresh chain. It allows at
                            // most two further refreshes after the first 401, then returns to 0
                            // and reports to the view; a successful refresh also returns it to 0.
                            CloudCodes.CODE_401.code -> {
                                // Each new attempt resends whatever refresh token is currently
                                // stored. No other line in this class changes it during the chain.
                                if(retryCount < 2) {
                                    retryCount += 1
                                    refreshToken(sessionPreferences.refreshToken, retryMethod, tableNumber)
                                } else {
                                    retryCount = 0
                                    view?.onRefreshTokenNotAuthorizedError()
                                }
                            }
                            else -> {
                                // Any other status ends the chain without a replay, and the
                                // pending call is never resent.
                                view?.onRefreshTokenGenericError()
                                TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_other), tableNumber, waiter?.name)
                            }
                        }
                    }

                    override fun onSubscribe(d: Disposable) {}

                    override fun onError(e: Throwable) {
                        view?.onConnectionError()
                        TREEventUtils.trackErrorTRE(context, context.resources.getString(R.string.text_error_connection_problem), tableNumber, waiter?.name)
                    }
                })
    }

    /**
     * `replayed` is set before each replayed call, so that call reports a further 401 instead of
     * starting another refresh. The authentication branch needs a non-null `tableNumber`.
     * `authenticateWaiterOnCloud` always supplies one through `refreshToken`.
     */
    private fun retry(retryMethod: RetryMethod, tableNumber: Int?) {
        when(retryMethod) {
            RetryMethod.GetWaiters -> {
                replayed = true
                getWaitersOnCloud()
            }
            RetryMethod.AuthenticateWaiter -> {
                replayed = true
                authenticateWaiterOnCloud(tableNumber!!, waiterId, waiterPassword)
            }
        }
    }

    /**
     * Names which cloud call a successful token refresh should replay.
     */
    enum class RetryMethod {
        GetWaiters, AuthenticateWaiter
    }

}
