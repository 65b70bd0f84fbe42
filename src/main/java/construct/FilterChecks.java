package construct;

import app.auth.AccessDecision;

import java.util.List;

/** Combines reflection access filters: the first decision other than INDIRECTLY_ALLOW wins, else ALLOW. */
public final class FilterChecks {
    public static AccessDecision getFilterResult(List filters) {
        for (Object filter : filters) {
            if (filter != AccessDecision.INDIRECTLY_ALLOW) {
                return (AccessDecision) filter;
            }
        }
        return AccessDecision.ALLOW;
    }
}
