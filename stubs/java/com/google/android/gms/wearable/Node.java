// Stand-in for Google Play services' Wearable Node: a device connected to this watch.
package com.google.android.gms.wearable;

public interface Node {
    String getId();
}
