// Stand-in for Play Billing's shrunk details log message.
package com.google.android.gms.internal.play_billing;

public final class DetailsLog extends LiteMessage {
}
