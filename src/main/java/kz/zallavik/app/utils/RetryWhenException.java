/*
 * RxJava retryWhen handler: each upstream error is reported through CarBoxApp.exception and then
 * answered with either a 200 ms timer, which makes retryWhen resubscribe, or an error that ends
 * the sequence. A retry happens only when the cause is an IOException and the shared counter stays
 * below maxRetries. A final HTTP 404 also shows a not-found toast on the main thread.
 */
package kz.zallavik.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.R;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Func1;

public class RetryWhenException implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int maxRetries;
    private final int retryDelayMillis;
    /**
     * Never reset, so one instance counts errors across all subscriptions it serves.
     */
    private int retryCount;
    private Context context;

    public RetryWhenException(int maxRetries, Context context) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = 200;
        this.retryCount = 0;
        this.context = context;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempts) {
        return attempts.flatMap(throwable -> {
            CarBoxApp.exception(throwable);
            Observable<Long> observable = null;
            boolean isServerUnreachable = throwable != null && throwable.getCause() != null && throwable.getCause() instanceof IOException;
            // Pre-increment means maxRetries 3 allows two retries: counts 1 and 2 retry, count 3
            // gives up.
            if (++retryCount < maxRetries && isServerUnreachable) {
                // When this Observable calls onNext, the original Observable will be retried
                // (i.e. re-subscribed).
                observable = Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
            } else {
                Crashlytics.logException(throwable);
                if (throwable instanceof RetrofitError) {
                    RetrofitError er = (RetrofitError) throwable;
                    // The response is read only when the cause is not an IOException, the case
                    // where Retrofit has an HTTP reply.
                    if (!isServerUnreachable && er.getResponse().getStatus() == 404) {
                        // The error may arrive on a background thread, and Toast needs a Looper
                        // thread, so the toast is posted to the main one.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(() -> Toast.makeText(context, R.string.not_found, Toast.LENGTH_LONG).show());
                    }
                }
                // No more retries. Just pass the error along.
                observable = Observable.error(throwable);
            }
            return observable;
        });
    }
}
