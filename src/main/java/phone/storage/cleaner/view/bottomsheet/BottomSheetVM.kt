/*
 * Holds, as LiveData for observers, the number of ads a sheet requires and the number watched so
 * far, plus a free type string.
 */
package phone.storage.cleaner.view.bottomsheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class BottomSheetVM : ViewModel() {
    private val _adsNeedToWatch = MutableLiveData(0)
    val adsNeedToWatch: LiveData<Int> = _adsNeedToWatch

    private val _watchedAds = MutableLiveData(0)
    val watchedAds: LiveData<Int> = _watchedAds


    var type: String = ""

    fun setAdsNeedToWatch(value: Int) {
        _adsNeedToWatch.value = value
    }

    fun setWatchedAds(value: Int) {
        _watchedAds.value = value
    }

    fun incrementWatchedAds() {
        // A missing value counts as 0. Setting value must happen on the main thread.
        _watchedAds.value = (_watchedAds.value ?: 0) + 1
    }

}
