/*
 * Holds the Recorder that receives a failure's type, message and extra object.
 */
package reporting;

/** Records task failures (TaskRunnable kind 10). */
public final class FailureReporter {
    public final Recorder reporter;

    public FailureReporter(Recorder reporter) {
        this.reporter = reporter;
    }

    public interface Recorder {
        void record(String type, String message, Object extra);
    }
}
