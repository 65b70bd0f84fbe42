package client;

/**
 * Two roles: the caller's callback of a network-auth login request (onSuccess/onFailure with the
 * answer's sequence id), and a billing holder whose client is a play_billing s_2.
 */
public abstract class ClientHolder {
    public Object client;

    public abstract void onSuccess(String msg, String data, String seq);

    public abstract void onFailure(int code, String msg, String data, String seq);
}
