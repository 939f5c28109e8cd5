/*
 * Koin module that builds a new ResourceManager on every injection, from the Context resolved in
 * the graph.
 */
package com.pelvifen.core.modules

import android.content.Context

import com.pelvifen.core.utils.ResourceManager

import org.koin.dsl.module

val resourcesModule = module {
	factory<ResourceManager> {
		ResourceManager(
			context = get<Context>(),
		)
	}
}
