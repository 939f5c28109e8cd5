/*
 * Runs a Runnable once in the background on the executor that ExecutorManager keeps for the
 * thread's Type. The constructors only store the runnable and the type, and nothing runs until
 * start is called. Each start call builds a new AsyncTask Task and hands it to the executor picked
 * by the type. A runnable passed in twice is therefore run twice. The runnable must be non-null by
 * then, because doInBackground dereferences it with !!.
 */
package com.pelvifen.core.threadmanager

import android.os.AsyncTask

class PelvifenThread {

	private val TAG = "PelvifenThread"
	private var type: Type? = null
	private var runnable: Runnable? = null

	enum class Type {
		UPDATE,
		SEND_ORDER,
		OPEN_MENU,
		FRAG_CATEGORIES,
		FRAG_LIST_DISHES,
		ORDER_DIALOG,
		ORDER_DIALOG_EDIT,
		MAIN_FRAGMENT,
		HOME,
		COMBO,
		LOAD_FRAG_CAT,
		OBSERVATION_HOLDER,
		CART_VIEW,
		SEARCH_ROTATIONS,
		WIFI,
		CRM,
		OTHER
	}

	constructor() {}

	constructor(type: Type?, runnable: Runnable?) {
		this.runnable = runnable
		this.type = type
	}

	/**
	 * With no type given, the work goes to the OTHER executor.
	 */
	constructor(runnable: Runnable?) {
		this.runnable = runnable
		type =
			Type.OTHER
	}

	private inner class Task :
		AsyncTask<Any?, Any?, Any?>() {
		override fun doInBackground(vararg objects: Any?): Any? {
			runnable!!.run()
			return null
		}
	}

	/**
	 * Locking on this instance makes concurrent start calls on one object choose and submit their
	 * executors one after another. The lock does not wait for the task to finish.
	 * ExecutorManager.instance must already be set, or the !! throws.
	 */
	@Synchronized
	fun start() {
		val task = Task()
		val instance = ExecutorManager.instance!!
		when (type) {
			Type.UPDATE -> task.executeOnExecutor(instance.getUpdateExecutor())
			Type.SEND_ORDER -> task.executeOnExecutor(instance.getSendOrderExecutor())
			Type.FRAG_CATEGORIES -> task.executeOnExecutor(instance.getFragCategoriesExecutor())
			Type.FRAG_LIST_DISHES -> task.executeOnExecutor(instance.getFragListDishesExecutor())
			Type.ORDER_DIALOG -> task.executeOnExecutor(instance.getOrderDialogExecutor())
			Type.ORDER_DIALOG_EDIT -> task.executeOnExecutor(instance.getOrderDialogEditExecutor())
			Type.MAIN_FRAGMENT -> task.executeOnExecutor(instance.getMainFragmentExecutor())
			Type.HOME -> task.executeOnExecutor(instance.getHomeExecutor())
			Type.COMBO -> task.executeOnExecutor(instance.getComboExecutor())
			Type.LOAD_FRAG_CAT -> task.executeOnExecutor(instance.getLoadFragCatExecutor())
			Type.OBSERVATION_HOLDER -> task.executeOnExecutor(instance.getObservationHolderExecutor())
			Type.CART_VIEW -> task.executeOnExecutor(instance.getCartViewExecutor())
			Type.SEARCH_ROTATIONS -> task.executeOnExecutor(instance.getSearchRotationsExecutor())
			Type.WIFI -> task.executeOnExecutor(instance.getWifiServiceExecutor())
			Type.OPEN_MENU -> task.executeOnExecutor(instance.getOpenMenuExecutor())
			Type.CRM -> task.executeOnExecutor(instance.getCrmExecutor())
			Type.OTHER -> task.executeOnExecutor(instance.getOtherExecutor())
			else -> task.executeOnExecutor(instance.getOtherExecutor())
		}
	}
}
