// Stand-in for a Google Mobile Ads internal (not served): the error zzasi throws.
package com.google.android.gms.internal.ads;

public class zzasj extends Exception {
}
