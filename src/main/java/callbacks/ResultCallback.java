/*
 * Success continuation that drops its input and yields an already completed Task holding null,
 * turning a Task<T> into a Task<Void>.
 */
package callbacks;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Ends a task chain whose result is not needed. kind names the callback of the group; kind 1 (the
 * one in use) answers an empty result. T is the result it drops (Task's continuations are invariant).
 */
public final class ResultCallback<T> implements SuccessContinuation<T, Void> {
    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Task<Void> then(T result) {
        // kind is not consulted; every instance answers the same way.
        return Tasks.forResult(null);
    }
}
