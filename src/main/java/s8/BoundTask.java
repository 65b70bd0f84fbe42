package s8;

import java.util.concurrent.Executor;

import app.sdk.DispatchTask;

/** A task whose binding is switched on its executor (DispatchTask kind 26); afterSwitch runs after each switch. */
public final class BoundTask {
    public final Runnable afterSwitch;
    public final Executor executor;
    public TaskBinding binding;

    public BoundTask(Runnable afterSwitch, Executor executor) {
        this.afterSwitch = afterSwitch;
        this.executor = executor;
    }

    public void switchTo(TaskBinding next) {
        executor.execute(new DispatchTask(26, this, next));
    }
}
