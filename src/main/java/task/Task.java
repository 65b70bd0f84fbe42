package task;

/** An asynchronous operation that completes once. */
public interface Task {
}
