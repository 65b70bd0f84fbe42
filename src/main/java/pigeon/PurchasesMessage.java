package pigeon;

import java.util.Arrays;
import java.util.List;

/** Billing outcome and purchases sent to Dart in one message; travels as [result, purchases]. */
public final class PurchasesMessage {
    public final Object result;
    public final Object purchases;

    public PurchasesMessage(Object result, Object purchases) {
        this.result = result;
        this.purchases = purchases;
    }

    public List<Object> toList() {
        return Arrays.asList(result, purchases);
    }
}
