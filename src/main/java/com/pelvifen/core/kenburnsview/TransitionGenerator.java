/*
 * Declares one method that builds the next Transition from a drawable's bounds and a viewport.
 */
package com.pelvifen.core.kenburnsview;

import android.graphics.RectF;

public interface TransitionGenerator {
    public Transition generateNextTransition(RectF drawableBounds, RectF viewport);
}
