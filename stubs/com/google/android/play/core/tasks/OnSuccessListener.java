// Stand-in for the Play Core interface OnSuccessListener, written for this project; it is not the
// vendor's code.
package com.google.android.play.core.tasks;

/**
 * Told the result of a task that succeeded.
 *
 * @param <TResult> the task's result type
 */
public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
