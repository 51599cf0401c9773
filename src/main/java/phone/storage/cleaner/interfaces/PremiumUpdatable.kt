/*
 * Declares one argument-free hook for refreshing premium-related UI.
 */
package phone.storage.cleaner.interfaces

interface PremiumUpdatable {
    fun updatePremiumUI()
}
