/*
 * Mutable holder for the report reply: a success flag, with every other field, timeInterval
 * included, kept as a string rather than parsed.
 */
package y4;

/** The device-data report answer, flattened. */
public final class ReportResult {
    public boolean success;
    public String resultCode;
    public String apseDegrade;
    public String apdid;
    public String apdidToken;
    public String dynamicKey;
    public String timeInterval;
    public String webrtcUrl;
    public String extra;
    public String drmSwitchFirst;
    public String drmSwitchSecond;
}
