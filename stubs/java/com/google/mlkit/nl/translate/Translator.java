// Stand-in for ML Kit on-device translation (not served here): translates with standin.WordList
// on one background daemon thread; the "model" is the bundled word list, so nothing is downloaded.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.io.Closeable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Translator implements Closeable {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "standin-translator");
        t.setDaemon(true);
        return t;
    });

    private final String source;
    private final String target;
    private volatile boolean closed;

    Translator(String source, String target) {
        this.source = source;
        this.target = target;
    }

    /**
     * Completes at once with nothing downloaded, unlike ML Kit, which first fetches the language
     * model when the device lacks it.
     */
    public Task<Void> downloadModelIfNeeded() {
        return Tasks.forResult(null);
    }

    public Task<String> translate(String text) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("Translator closed"));
        }
        TaskCompletionSource<String> result = new TaskCompletionSource<>();
        WORKER.execute(() -> {
            try {
                result.setResult(standin.WordList.translate(text, source, target));
            } catch (Exception e) {
                result.setException(e);
            }
        });
        return result.getTask();
    }

    @Override
    public void close() {
        closed = true;
    }
}
