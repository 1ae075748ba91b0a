/*
 * Stand-in for the remote-config service's completion listener (see RemoteConfig).
 */
package unnamed;

public interface CompletionListener<T> {
    void onComplete(TaskResult<T> task);
}
