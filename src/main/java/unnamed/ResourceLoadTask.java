package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * Runs one ResourceLoader.load call on an executor. The arguments are fixed at construction and
 * passed through unchanged.
 */
public class ResourceLoadTask implements Callable {
    public final int timeoutMs;
    public final FontRequest loadRequest;
    public final Context appContext;
    public final String resourcePath;

    public ResourceLoadTask(String resourcePath, Context appContext, FontRequest loadRequest, int timeoutMs) {
        this.resourcePath = resourcePath;
        this.appContext = appContext;
        this.loadRequest = loadRequest;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public Object call() throws Exception {
        // Any exception reaches the caller through the Future.
        return ResourceLoader.load(this.resourcePath, this.appContext, this.loadRequest, this.timeoutMs);
    }
}
