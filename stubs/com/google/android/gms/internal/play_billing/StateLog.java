// Stand-in for Play Billing's shrunk state log message.
package com.google.android.gms.internal.play_billing;

public final class StateLog extends LiteMessage {
}
