// Stand-in for Google Play services' MessageEvent: a message that a connected node sent.
package com.google.android.gms.wearable;

public record MessageEvent(String getPath) {
}
