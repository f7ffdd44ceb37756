// Stand-in for Google Play services (not the real library): the fused location is served by the
// Play services app on a device, which the Robolectric host lacks. Only what the app calls.
package com.google.android.gms.common;

/**
 * Why a connection failed; the stand-in never fails, so nothing here is read.
 */
public class ConnectionResult {
}
