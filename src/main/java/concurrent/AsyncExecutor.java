package concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs a task on a background thread, so database writes and reports leave the caller's thread.
 */
public class AsyncExecutor {
    /**
     * A cached pool: idle threads are reused, new ones start on demand, so no task queues behind
     * another.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * An exception thrown by the task stays in the Future and only surfaces from get().
     */
    public static <T> Future<T> execute(Callable<T> task) {
        return executor.submit(task);
    }
}
