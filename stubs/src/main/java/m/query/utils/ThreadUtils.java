// Stand-in for the m.query framework (not served): work on a worker thread, results on the main thread.
package m.query.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ThreadUtils {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "mq-worker");
            thread.setDaemon(true);
            return thread;
        }
    });

    public interface MQThreadListener {
        /** Runs on a worker thread; its result goes to onFinish. */
        Object run();

        /** Runs on the main thread. */
        void onFinish(Object result);
    }

    public interface MQThreadDelayedListener {
        void onFinish();
    }

    public void run(final MQThreadListener listener) {
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = listener.run();
                runMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(result);
                    }
                });
            }
        });
    }

    /** Calls the listener on the main thread after the delay (ms). */
    public void delayed(int millis, final MQThreadDelayedListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onFinish();
            }
        }, millis);
    }

    public void runMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
