package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's media content of a native ad (not served in a version
 * with native ads): what a MediaView shows. Nothing the app calls on it.
 */
public interface MediaContent {
}
