/*
 * Callbacks reporting whether a native ad preload succeeded or failed.
 */
package phone.storage.cleaner.adsmodule

interface PreLoadNativeListener {
    fun onLoadNativeSuccess()
    fun onLoadNativeFail()
}
