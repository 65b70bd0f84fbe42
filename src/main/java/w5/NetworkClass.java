/*
 * Coarse network classes; fromSubtype maps a telephony subtype number only to one of the mobile
 * values, never to NONE or WIFI.
 */
package w5;

/** Network class; fromSubtype classifies a TelephonyManager NETWORK_TYPE_* value. */
public enum NetworkClass {
    NONE, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, MOBILE_UNKNOWN;

    public static NetworkClass fromSubtype(int subtype) {
        switch (subtype) {
            case 1: case 2: case 4: case 7: case 11: case 16:
                return MOBILE_2G;
            case 3: case 5: case 6: case 8: case 9: case 10: case 12: case 14: case 15: case 17:
                return MOBILE_3G;
            // For example, fromSubtype(13) lands in this case and gives MOBILE_4G.
            case 13: case 18: case 19:
                return MOBILE_4G;
            case 20:
                return MOBILE_5G;
            default:
                // Any subtype not listed, such as 0 or a negative value, gives MOBILE_UNKNOWN.
                return MOBILE_UNKNOWN;
        }
    }
}
