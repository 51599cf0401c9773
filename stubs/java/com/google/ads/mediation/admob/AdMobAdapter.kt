// Stand-in for the AdMob mediation adapter (com.google.ads.mediation.admob), which no registry serves:
// only its class names the network extras of an ad request.
package com.google.ads.mediation.admob

class AdMobAdapter
