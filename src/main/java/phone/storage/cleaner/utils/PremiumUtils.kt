/*
 * Keeps premium status, a rating flag and a count of free deletions in the private "APP_PREFS"
 * SharedPreferences. initPrefs must run first: until then, the methods that use the stored prefs
 * return false or zero, and their writes are silently dropped. Premium means the stored flag is
 * true and the expiry time is either the -1 sentinel or has not yet passed.
 */
package phone.storage.cleaner.utils

import android.content.Context
import android.content.SharedPreferences
import android.view.View

object PremiumUtils {
    var prefs :SharedPreferences?=null

    /**
     * One free deletion: canDelete is true at count 0 and false once incrementDeleteTrial has
     * raised the count to 1.
     */
    private const val MAX_FREE_DELETE = 1
    private const val KEY_DELETE_TRIAL_COUNT = "delete_trial_count"
    private const val IS_RATED = "IS_RATED"

    fun initPrefs(context: Context){
        prefs = context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE)
    }

    /**
     * Opens the preferences from the given context, so it works even when initPrefs has not been
     * called.
     */
    fun isUserPremium(context: Context): Boolean {
        val prefs = context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE)
        val isPremiumUser = prefs.getBoolean("IS_PREMIUM_USER", false)
        val expiryTime = prefs.getLong("PREMIUM_EXPIRE_AT", -1L)

        val currentTime = System.currentTimeMillis()

        // With an expiry of 1000 and a current time of 1001, the result is false even though the
        // stored flag is true.
        if (expiryTime != -1L && currentTime > expiryTime) {
            // Time expired
            return false
        }
        // Premium is granted only when the stored premium flag is set and has not expired
        return isPremiumUser
    }

    fun updatePremiumIcons(view: View, context: Context) {
        view.visibility = if (isUserPremium(context)) View.GONE else View.VISIBLE
    }

    fun isRated(): Boolean {
        return prefs?.getBoolean(IS_RATED, false) == true
    }

    fun setRated(rated: Boolean) {
        prefs?.edit()?.putBoolean(IS_RATED, rated)?.apply()
    }

    /**
     * Applies the same rule as isUserPremium but reads the stored prefs, returning false when
     * initPrefs has not run.
     */
    fun isPremium(): Boolean {
        val prefs = prefs ?: return false
        val isPremiumUser = prefs.getBoolean("IS_PREMIUM_USER", false)
        val expiryTime = prefs.getLong("PREMIUM_EXPIRE_AT", -1L)
        if (expiryTime != -1L && System.currentTimeMillis() > expiryTime) {
            return false
        }
        return isPremiumUser
    }

    fun canDelete(): Boolean {
        // Premium users may always delete; others may delete only while the count is below
        // MAX_FREE_DELETE.
        if(isPremium())
            return true
        else {
            val count = prefs?.getInt(KEY_DELETE_TRIAL_COUNT, 0) ?: 0
            return count < MAX_FREE_DELETE
        }
    }

    fun incrementDeleteTrial() {
        // Premium users' counts are never raised. apply() writes in the background, but an
        // immediate re-read in the same process already sees the new value.
        if(!isPremium()) {
            val count = prefs?.getInt(KEY_DELETE_TRIAL_COUNT, 0)
            prefs?.edit()?.putInt(KEY_DELETE_TRIAL_COUNT, count?.plus(1) ?: 0)?.apply()
        }
    }

    fun getDeleteTrialCount(): Int {
        return prefs?.getInt(KEY_DELETE_TRIAL_COUNT, 0) ?: 0
    }

    /**
     * Clears the count whether or not the user is premium.
     */
    fun resetDeleteTrial() {
        prefs?.edit()?.putInt(KEY_DELETE_TRIAL_COUNT, 0)?.apply()
    }
}
