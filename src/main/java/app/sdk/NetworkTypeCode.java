/*
 * Holds a state and a subtype code and maps the subtype to another int.
 */
package app.sdk;

public final class NetworkTypeCode {
    public int state;
    public int subtype;

    public NetworkTypeCode() {
        this.state = -1;
        this.subtype = -1;
    }

    public int getMappedValue() {
        int subtype = this.subtype;
        // Subtype 2 gives 10, 5 gives 11, 29 gives 12, 42 gives 16, 22 gives 1073741824 and 23
        // gives 15; any other value, including the default -1, gives 0.
        return subtype != 2 ? subtype != 5 ? subtype != 29 ? subtype != 42 ? subtype != 22 ? subtype != 23 ? 0 : 15 : 1073741824 : 16 : 12 : 11 : 10;
    }

    public NetworkTypeCode(int state, int subtype) {
        this.state = state;
        this.subtype = subtype;
    }

    public NetworkTypeCode(int unused) {
    }
}
