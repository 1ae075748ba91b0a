/*
 * Stand-in for the remote-config service's task (see RemoteConfig): a finished fetch whose
 * listeners run later on the activity's main thread.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

public class TaskResult<T> {
    public TaskResult<T> addCompletionListener(Activity activity, CompletionListener<T> listener) {
        new Handler(activity.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
