// Stand-in for Google Play services' NodeApi: the connected nodes are the phones that joined.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NodeApi {
    final List<Node> connected = new CopyOnWriteArrayList<>();

    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        return () -> new GetConnectedNodesResult(List.copyOf(connected));
    }

    public record GetConnectedNodesResult(List<Node> getNodes) {
    }
}
