package kz.zallavik.app.utils;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

/**
 * The data layer refuses the main thread and answers on it: blocking calls go to a worker thread,
 * and results delivered to the main looper are awaited by running it.
 */
final class Async {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    static <T> T bg(Callable<T> call) throws Exception {
        return WORKER.submit(call).get(10, TimeUnit.SECONDS);
    }

    static void bg(Runnable call) throws Exception {
        WORKER.submit(call).get(10, TimeUnit.SECONDS);
    }

    /** The first item the observable delivers on the main looper. */
    static <T> T first(Observable<T> observable) throws Exception {
        AtomicReference<Object[]> out = new AtomicReference<>();
        observable.first().subscribe(v -> out.set(new Object[]{v}), e -> out.set(new Object[]{null, e}));
        until(() -> out.get() != null);
        if (out.get().length > 1) {
            throw new AssertionError((Throwable) out.get()[1]);
        }
        @SuppressWarnings("unchecked") T value = (T) out.get()[0];
        return value;
    }

    /** Runs the main looper until the condition holds (fire-and-forget writes land on a pool). */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private Async() {
    }
}
