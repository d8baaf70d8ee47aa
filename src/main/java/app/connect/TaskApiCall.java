/*
 * Base for API calls whose outcome goes into a TaskCompletionSource. Subclasses implement execute
 * against a connection. Status reports fail the task with an ApiException, and runtime exceptions
 * fail it directly.
 */
package app.connect;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import app.tasks.TaskCompletionSource;

public abstract class TaskApiCall<T> extends ApiCall {
    public final TaskCompletionSource<T> taskCompletionSource;

    public TaskApiCall(int i, TaskCompletionSource<T> taskCompletionSource) {
        super(i);
        this.taskCompletionSource = taskCompletionSource;
    }

    public abstract void execute(ApiClientConnection<?> connection) throws RemoteException;

    @Override
    public final void reportStatus(Status status) {
        this.taskCompletionSource.trySetException(new ApiException(status));
    }

    @Override
    public final void reportException(RuntimeException runtimeException) {
        this.taskCompletionSource.trySetException(runtimeException);
    }

    /**
     * A DeadObjectException fails the task with a status from RemoteErrors and is then rethrown to
     * the caller. Other RemoteExceptions only fail the task that way. RuntimeExceptions fail the
     * task with the exception itself and are not rethrown.
     */
    @Override
    public final void runOn(ApiClientConnection<?> connection) throws DeadObjectException {
        try {
            execute(connection);
        } catch (DeadObjectException e) {
            reportStatus(RemoteErrors.toStatus(e));
            throw e;
        } catch (RemoteException e2) {
            reportStatus(RemoteErrors.toStatus(e2));
        } catch (RuntimeException e3) {
            this.taskCompletionSource.trySetException(e3);
        }
    }
}
