package convert;

import billing.BillingResult;
import billing.JsonEntry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import pigeon.PurchasesMessage;

/** Billing values in the forms the purchase callback channel sends. */
public final class Converters {
    /** {responseCode, debugMessage}. */
    public static HashMap<String, Object> fromOutcome(BillingResult outcome) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("responseCode", outcome.a);
        map.put("debugMessage", outcome.b);
        return map;
    }

    /** Each purchase as its JSON text; null gives an empty list. */
    public static List<Object> fromPurchases(List<?> purchases) {
        List<Object> list = new ArrayList<>();
        if (purchases != null) {
            for (Object purchase : purchases) {
                list.add(String.valueOf(purchase instanceof JsonEntry ? ((JsonEntry) purchase).json : purchase));
            }
        }
        return list;
    }

    /** The callback's argument list. */
    public static List<Object> encode(PurchasesMessage message) {
        return Collections.singletonList(message);
    }
}
