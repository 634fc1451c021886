// Stand-in for the Play Core class Task, written for this project; it is not the vendor's code.
package com.google.android.play.core.tasks;

/**
 * The pending result of an asynchronous call.
 *
 * @param <TResult> the result type
 */
public abstract class Task<TResult> {

    /** Tells the listener the result once it succeeds, and returns this task. */
    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);
}
