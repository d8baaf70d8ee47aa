/*
 * Holds an API key paired with a task source for a Boolean outcome, both readable through getters.
 */
package app.connect;

import app.tasks.TaskCompletionSource;

public final class ApiKeyHolder {

    private ApiKey<?> apiKey;

    private TaskCompletionSource<Boolean> resultTask;

    public final ApiKey<?> getApiKey() {
        return this.apiKey;
    }

    public final TaskCompletionSource<Boolean> getResultTask() {
        return this.resultTask;
    }
}
