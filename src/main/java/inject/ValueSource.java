package inject;

import provider.InstanceProvider;

/** An InstanceProvider used as a value source (get() on each use). */
public interface ValueSource extends InstanceProvider {
}
