/*
 * Mutable set of fields filled in before a device-data report is sent; deviceData carries
 * free-form key/value pairs.
 */
package y4;

import java.util.Map;

/** What the device-data report sends. */
public final class ReportInput {
    public String os;
    public String rpcVersion;
    public String apdid;
    public String apdidToken;
    public String umidToken;
    public String dynamicKey;
    public Map<String, String> deviceData;
}
