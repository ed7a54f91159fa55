/*
 * One cached thread pool, shared by every instance, runs each Callable. A Handler on the main
 * looper posts the result back, so onComplete always runs on the main thread, with null when call
 * threw.
 */
package com.quasarix.otoreport.library;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a Callable off the main thread and hands its result to a callback on the main thread. A
 * Callable that throws hands on null.
 */
public class AsyncExecutor {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public interface Callback<T> {
        void onComplete(T result);
    }

    public <T> void execute(Callable<T> callable, Callback<T> callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            T result = null;
            try {
                result = callable.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied into a final local because the posted lambda can only capture effectively
            // final values.
            final T value = result;
            handler.post(() -> callback.onComplete(value));
        });
    }
}
