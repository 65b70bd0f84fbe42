package v1;

/** Told of network type changes (b1.NetworkTypeReader numbering). */
public interface NetworkTypeListener {
    void onNetworkTypeChanged(int networkType);
}
