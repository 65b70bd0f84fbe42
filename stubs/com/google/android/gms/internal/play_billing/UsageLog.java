// Stand-in for Play Billing's shrunk usage log message.
package com.google.android.gms.internal.play_billing;

public final class UsageLog extends LiteMessage {
}
