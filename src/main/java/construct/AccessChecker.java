package construct;

import java.lang.reflect.AccessibleObject;

/** Whether reflection may use a member without making it accessible. */
public final class AccessChecker {
    public static final AccessChecker INSTANCE = new AccessChecker();

    public boolean canAccess(Object target, AccessibleObject member) {
        return member.canAccess(target);
    }
}
