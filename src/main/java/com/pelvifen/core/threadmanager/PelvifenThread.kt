package com.pelvifen.core.threadmanager

import android.os.AsyncTask

/**
 * Wraps a Runnable so it runs on a new AsyncTask, on the executor that its Type selects.
 */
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

	/**
	 * Leaves runnable null, so a later start() throws inside doInBackground.
	 */
	constructor() {}

	constructor(type: Type?, runnable: Runnable?) {
		this.runnable = runnable
		this.type = type
	}

	/**
	 * With no type given, the task uses the OTHER executor.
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
	 * Each call makes a new Task, so one instance can be started many times.
	 * ExecutorManager.instance must already exist.
	 */
	@Synchronized
	fun start() {
		val task = Task()
		val instance = ExecutorManager.instance!!
		// A null type from the nullable constructor goes to the else branch, the same executor as
		// OTHER.
		when (type) {
			Type.UPDATE -> task.executeOnExecutor(instance.updateExecutor)
			Type.SEND_ORDER -> task.executeOnExecutor(instance.sendOrderExecutor)
			Type.FRAG_CATEGORIES -> task.executeOnExecutor(instance.fragCategoriesExecutor)
			Type.FRAG_LIST_DISHES -> task.executeOnExecutor(instance.fragListDishesExecutor)
			Type.ORDER_DIALOG -> task.executeOnExecutor(instance.orderDialogExecutor)
			Type.ORDER_DIALOG_EDIT -> task.executeOnExecutor(instance.orderDialogEditExecutor)
			Type.MAIN_FRAGMENT -> task.executeOnExecutor(instance.mainFragmentExecutor)
			Type.HOME -> task.executeOnExecutor(instance.homeExecutor)
			Type.COMBO -> task.executeOnExecutor(instance.comboExecutor)
			Type.LOAD_FRAG_CAT -> task.executeOnExecutor(instance.loadFragCatExecutor)
			Type.OBSERVATION_HOLDER -> task.executeOnExecutor(instance.observationHolderExecutor)
			Type.CART_VIEW -> task.executeOnExecutor(instance.cartViewExecutor)
			Type.SEARCH_ROTATIONS -> task.executeOnExecutor(instance.searchRotationsExecutor)
			Type.WIFI -> task.executeOnExecutor(instance.wifiServiceExecutor)
			Type.OPEN_MENU -> task.executeOnExecutor(instance.openMenuExecutor)
			Type.CRM -> task.executeOnExecutor(instance.crmExecutor)
			Type.OTHER -> task.executeOnExecutor(instance.otherExecutor)
			else -> task.executeOnExecutor(instance.otherExecutor)
		}
	}
}
