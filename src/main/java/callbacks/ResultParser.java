package callbacks;

import acks.AckHolder;

public final class ResultParser {
    /** Hands the mapped billing result to the acknowledge holder. */
    public static void parse(Object mapped, AckHolder holder) {
        holder.result = mapped;
    }
}
