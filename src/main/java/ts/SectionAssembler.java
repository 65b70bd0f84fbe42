package ts;

/** Payload reader for a PID carrying PSI sections, handed on to a. */
public final class SectionAssembler {
    public final SectionHandler a;

    public SectionAssembler(SectionHandler handler) {
        this.a = handler;
    }
}
