/*
 * Publishes the premium state and a contacts-changed signal as LiveData. Premium starts from
 * PremiumUtils at construction, and every later value is re-read from it, either after a write or
 * on request.
 */
package phone.storage.cleaner.viewmodel

import android.app.Application
import androidx.core.content.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import phone.storage.cleaner.utils.PremiumUtils

/**
 * One instance for the app, held by MyApp. The premium state is the stored one in APP_PREFS,
 * expiry included, as PremiumUtils reads it.
 */
class UserViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Read once at construction; later changes need refreshPremiumStatus.
     */
    private val premium = MutableLiveData(PremiumUtils.isUserPremium(application))
    private val _contactChangeTrigger = MutableLiveData<Unit>()
    val contactChangeTrigger: LiveData<Unit> = _contactChangeTrigger

    fun isPremium(): LiveData<Boolean> = premium

    fun refreshPremiumStatus() {
        // setValue must run on the main thread.
        premium.value = PremiumUtils.isUserPremium(getApplication())
    }

    /**
     * Stores the flag; the published value is re-read, so a passed expiry still ends premium.
     */
    fun setPremiumStatus(isPremium: Boolean) {
        getApplication<Application>().getSharedPreferences("APP_PREFS", Application.MODE_PRIVATE)
            .edit { putBoolean("IS_PREMIUM_USER", isPremium) }
        refreshPremiumStatus()
    }

    fun notifyContactsChanged() {
        // LiveData notifies observers on every set, so each repeated Unit value triggers them
        // again.
        _contactChangeTrigger.value = Unit
    }
}
