/*
 * Derives colours by converting RGB to HSV, changing saturation or value, and converting back;
 * every result is fully opaque except in setAlpha. It also picks dark or light foreground colours
 * from a colour's luminance.
 */
package com.pelvifen.core.entities

import android.content.Context
import android.graphics.Color
import com.pelvifen.core.configs.ColorManager

object ColorManipulate {

	@JvmStatic
	fun reduceColorSaturation(mColor: Int, saturate: Int): Int {
		val hsv = FloatArray(3)
		Color.RGBToHSV(Color.red(mColor), Color.green(mColor), Color.blue(mColor), hsv)
		// With saturate 2, saturation halves and value doubles; HSVToColor pins values above 1, so
		// a value of 0.7 ends at 1.
		hsv[1] = hsv[1] / saturate
		hsv[2] = hsv[2] * saturate
		return Color.HSVToColor(255, hsv)
	}

	@JvmStatic
	fun getShadowColor(color: Int, value: Int): Int {
		val hsv = FloatArray(3)
		Color.RGBToHSV(Color.red(color), Color.green(color), Color.blue(color), hsv)
		// With value 2, a brightness of 0.8 drops to 0.4.
		hsv[2] = hsv[2] / value
		return Color.HSVToColor(255, hsv)
	}

	@JvmStatic
	fun getLightColor(color: Int, value: Int): Int {
		val hsv = FloatArray(3)
		Color.RGBToHSV(Color.red(color), Color.green(color), Color.blue(color), hsv)
		hsv[2] = hsv[2] * value
		return Color.HSVToColor(255, hsv)
	}

	@JvmStatic
	fun setBrightnessStatusBar(color: Int): Int {
		val hsv = FloatArray(3)
		Color.RGBToHSV(Color.red(color), Color.green(color), Color.blue(color), hsv)
				// Dark colours are lightened and light ones darkened, so a value of 0.4 becomes
				// 0.7 and 0.8 becomes 0.5.
				if(hsv[2] < 0.5){
					hsv[2] = hsv[2] + 0.3f
				}else
					hsv[2] = hsv[2] - 0.3f
		return Color.HSVToColor(255, hsv)
	}

	@JvmStatic
	fun setAlpha(color: Int, alpha: Int) : Int {
		val hsv = FloatArray(3)
		Color.RGBToHSV(Color.red(color), Color.green(color), Color.blue(color), hsv)
		return Color.HSVToColor(if (alpha < 0) 0 else if (alpha > 255) 255 else alpha, hsv)
	}

	@JvmStatic
	fun getBaseColor(color: Int) : Int {
		return if (isLightColor(color)) {
			Color.parseColor("#30333C")
		} else {
			Color.parseColor("#FEFEFE")
		}
	}

	fun getTextColor(color: Int, context: Context) : Int {
		return if (isLightColor(color)) {
			ColorManager.getColor3(context)
		} else {
			ColorManager.getColor1(context)
		}
	}

	private fun isLightColor(color: Int): Boolean {
		// Weighted luminance: white gives darkness 0, which counts as light, while pure red gives
		// 1 − 0.299 = 0.701, which counts as dark.
		val darkness = 1 - (0.299 * Color.red(color) + 0.587 *
				Color.green(color) + 0.114 * Color.blue(color)) / 255
		return darkness < 0.5
	}
}
