package ts;

/** Payload reader for a PID carrying PSI sections, handed on to handler. */
public final class SectionAssembler {
    public final SectionHandler handler;

    public SectionAssembler(SectionHandler handler) {
        this.handler = handler;
    }
}
