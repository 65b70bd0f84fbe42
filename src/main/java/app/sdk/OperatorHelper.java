package app.sdk;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The SIM's operator (MCC+MNC) and its quick-login type: 1 China Mobile, 2 Unicom, 3 Telecom, 4 Broadnet, 0 other. */
public final class OperatorHelper {
    public static final OperatorHelper provider = new OperatorHelper();

    /** The SIM operator; when unknown and online, the registered network's operator. */
    public String getOperatorName(boolean online) {
        TelephonyManager tm = (TelephonyManager) IdInfoBase.context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm.getSimOperator();
        if ((op == null || op.isEmpty()) && online) {
            op = tm.getNetworkOperator();
        }
        return op == null ? "" : op;
    }

    public String getOperatorType(String operator, boolean online) {
        switch (operator) {
            case "46000": case "46002": case "46004": case "46007": case "46008": case "46013":
                return "1";
            case "46001": case "46006": case "46009": case "46010":
                return "2";
            case "46003": case "46005": case "46011": case "46012":
                return "3";
            case "46015":
                return "4";
            default:
                return "0";
        }
    }
}
