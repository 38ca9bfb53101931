// Stand-in for the Google Mobile Ads SDK: why a load failed (this stand-in's loads never fail).
package com.google.android.gms.ads;

public final class LoadAdError {
}
