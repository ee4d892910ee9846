package com.lanlator.banana.page.appdetail

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavArgs
import com.lanlator.banana.Api
import com.lanlator.banana.page.appdetail.data.AppDetailsBean
import kotlinx.coroutines.launch

class AppDetailViewModel : ViewModel(), LifecycleObserver {
    var appId = -1L
    var hasRewardedDownload = false
    var hasRewardedInstall = false
    val appDetails = MutableLiveData<Resource<AppDetailsBean>>()

    fun getAppDetail(appId: Long) {
        appDetails.value = Resource.Loading
        viewModelScope.launch { appDetails.value = Api.get("/app/detail?id=$appId", AppDetailsBean::class.java) }
    }

    /** Tells the server that the app is downloaded once more. */
    fun downloadCount(appId: Long) {
        viewModelScope.launch { Api.get("/app/download?id=$appId", Any::class.java) }
    }
}

data class AppDetailFragmentArgs(val appId: Long, val name: String) : NavArgs {
    fun toBundle(): Bundle = bundleOf("appId" to appId, "name" to name)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = AppDetailFragmentArgs(bundle.getLong("appId"), bundle.getString("name").orEmpty())
    }
}
