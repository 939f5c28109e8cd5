/*
 * Loads branding assets once, as soon as the view model is built: the strong and light typefaces
 * from the repository, and a logo bitmap fetched with Universal Image Loader from the repository's
 * logo URL. Each result is published with postValue, so observers get it on the main thread even
 * when the loader calls back from another thread. A null typeface or bitmap leaves its LiveData
 * without a value.
 */
package com.pelvifen.core.visualidentity.viewmodel

import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pelvifen.core.visualidentity.repository.VisualIdentityRepository
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class VisualIdentityViewModel(
    private val visualIdentityRepository: VisualIdentityRepository,
) : ViewModel() {
    val tfStrong = MutableLiveData<Typeface>()
    val tfLight = MutableLiveData<Typeface>()
    val logoImage = MutableLiveData<Bitmap>()

    init {
        loadVisualIdentitySetup()
    }

    private fun loadVisualIdentitySetup() {
        visualIdentityRepository.getTfStrong()?.let {
            tfStrong.postValue(it)
        }
        visualIdentityRepository.getTfLight()?.let {
            tfLight.postValue(it)
        }
        val logoUrl = visualIdentityRepository.fetchLogoUrl()
        ImageLoader.getInstance().loadImage(logoUrl, object : ImageLoadingListener {
            override fun onLoadingStarted(imageUri: String?, view: View?) {
            }
            override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
            }
            // Only a completed load with a non-null bitmap emits; failed or cancelled loads are
            // ignored, so logoImage then never receives a value.
            override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                loadedImage?.let {
                    logoImage.postValue(it)
                }
            }
            override fun onLoadingCancelled(imageUri: String?, view: View?) {
            }
        })
    }
}
