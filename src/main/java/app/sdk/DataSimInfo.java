package app.sdk;

/** Data SIM as read by detectSimSlot: its slot index and subscription id; -1 while unknown. */
public final class DataSimInfo {
    public int slotIndex = -1;
    public int subscriptionId = -1;
}
