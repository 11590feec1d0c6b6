// Stand-in for Play Core tasks (an app-store service, not served here): an already finished task.
package com.google.android.play.core.tasks;

public class Task<T> {

    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        listener.onSuccess(result);
        return this;
    }

    public interface OnSuccessListener<T> {
        void onSuccess(T result);
    }
}
