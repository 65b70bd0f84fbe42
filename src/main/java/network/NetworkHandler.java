package network;

import android.net.Network;

import java.util.ArrayList;

/** Receives a network together with the list that goes with it. */
public interface NetworkHandler {
    void handleNetwork(Network network, ArrayList list);
}
