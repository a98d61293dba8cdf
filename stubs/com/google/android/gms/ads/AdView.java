/* Plain stand-in for Google Mobile Ads' banner view, which the app only declares. */
package com.google.android.gms.ads;

/**
 * Unlike the real AdView, which is a ViewGroup, this stub is not a view at all.
 */
public class AdView {
}
