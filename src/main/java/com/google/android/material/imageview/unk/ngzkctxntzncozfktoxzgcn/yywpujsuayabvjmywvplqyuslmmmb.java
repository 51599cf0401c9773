/*
 * Declares three public int constants with fixed values; the class has no behavior.
 */
package com.google.android.material.imageview.unk.ngzkctxntzncozfktoxzgcn;

public final class yywpujsuayabvjmywvplqyuslmmmb {
    public static final int BGNWPKUEQT = -1402214968;
    public static final int GELAVWOSDR = -731122746;
    public static final int OPTAKOJMMX = -692187196;
}
