// Stand-in for the paired phone: it joins this watch as a node and sends messages to its listeners.
package com.google.android.gms.wearable;

public record PairedPhone(String getId) implements Node {

    public void join() {
        Wearable.NodeApi.connected.add(this);
    }

    public void sendMessage(String path) {
        for (MessageApi.MessageListener listener : Wearable.MessageApi.listeners) {
            listener.onMessageReceived(new MessageEvent(path));
        }
    }
}
