package billing;

import com.google.android.gms.internal.play_billing.h3;

/** The billing client's logger. */
public interface ResponseListener {
    void log(h3 event);
}
