/*
 * Base ViewModel whose subclasses must supply the coroutine dispatcher their work runs on.
 */
package com.pelvifen.core.global

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.CoroutineDispatcher

abstract class CoroutineScopeProvider : ViewModel() {

    abstract val dispatcher: CoroutineDispatcher

}
