/*
 * Order matters: getEnum picks a constant by the attribute's integer position.
 */
package com.pelvifen.components.buttons

enum class OverrideColor {
    COLOR1,
    COLOR2,
    COLOR3
}
