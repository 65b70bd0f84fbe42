package s8;

import q3.BindingHandle;

/** A binding of a task: its key, its handle and the step run when it is switched in. */
public final class TaskBinding {
    public final BindingHandle handle;
    public final Runnable switchInAction;
    final Object key;

    public TaskBinding(Object key, BindingHandle handle, Runnable switchInAction) {
        this.key = key;
        this.handle = handle;
        this.switchInAction = switchInAction;
    }

    public Object getKey() {
        return key;
    }
}
