package app.sdk;

/** Data SIM as read by detectSimSlot: a slot index, b subscription id; -1 while unknown. */
public final class a1_2 {
    public int a = -1;
    public int b = -1;
}
