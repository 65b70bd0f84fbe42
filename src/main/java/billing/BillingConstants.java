package billing;

public final class BillingConstants {
    /** Given to listeners whose async call timed out (SERVICE_TIMEOUT). */
    public static final BillingResult DEFAULT_RESULT = new BillingResult(-3, "Timeout communicating with service.");
}
