// Stand-in for Google Mobile Ads initialization (com.google.android.gms.ads.initialization), which no
// registry serves.
package com.google.android.gms.ads.initialization

interface InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
