package f1;

/** Decoder counters; renderers update them under their lock. */
public final class DecoderCounters {
}
