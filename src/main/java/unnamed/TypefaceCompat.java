/*
 * Builds Typeface objects from font entries or font files through an SDK-specific implementation
 * chosen once at class load, and caches the results in a 16-entry LRU keyed by package, resource
 * id and style. createFromFontEntry follows one of two paths. An entry with a font request is
 * served by a named system font, a cached request result, a blocking fetch with an optional
 * timeout, or a shared asynchronous fetch. Any other entry is cast to a FontResourceEntry and
 * built by impl. Callbacks go through the given handler, or through a CallbackDispatcher on the
 * request path.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@SuppressLint("NewApi")
public class TypefaceCompat {
    // Implementation to use
    public static TypefaceCompatBaseImpl impl;

    static {
        // Picks the newest implementation the running SDK supports. On SDK 24 and 25 the API 24
        // implementation is used only if the reflected private method was found; otherwise the
        // choice falls to the API 21 implementation, and below 21 to the base one.
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new TypefaceCompatApi29Impl();
        } else if (Build.VERSION.SDK_INT >= 28) {
            impl = new TypefaceCompatApi28Impl();
        } else if (Build.VERSION.SDK_INT >= 26) {
            impl = new TypefaceCompatApi26Impl();
        } else {
            // The API 24 implementation needs private methods found by reflection
            boolean api24Usable = false;
            if (Build.VERSION.SDK_INT >= 24) {
                Method requiredMethod = TypefaceCompatApi24Impl.requiredPrivateMethod;
                if (requiredMethod == null) {
                    Log.w("TypefaceCompatApi24Impl",
                            "Unable to collect necessary private methods.Fallback to legacy implementation.");
                }
                api24Usable = requiredMethod != null;
            }
            if (api24Usable) {
                impl = new TypefaceCompatApi24Impl();
            } else if (Build.VERSION.SDK_INT >= 21) {
                impl = new TypefaceCompatApi21Impl();
            } else {
                impl = new TypefaceCompatBaseImpl();
            }
        }
    }

    // LruCache holding already loaded typefaces.
    public static final TypefaceLruCache<String, Typeface> typefaceCache =
            new TypefaceLruCache<>(16 /* maxSize */);

    /**
     * Returns the typeface when it is available at once and null when the fetch continues in the
     * background, in which case the typeface reaches the caller only through fontCallback.
     */
    public static Typeface createFromFontEntry(Context context,
                                               FontEntry entry, Resources resources,
                                               int cookie, int style, FontCallbacks.FontCallback fontCallback,
                                               Handler handler, final boolean isRequestFontSync
    ) {
        Typeface typeface = null;

        if (entry instanceof GoogleFontEntry) {
            GoogleFontEntry request = (GoogleFontEntry) entry;

            // A named system font is used directly when it differs from the default one
            String systemFontFamilyName = request.systemFontFamilyName;
            Typeface systemTypeface;
            // Typeface.create with an unknown family returns the default typeface, so a result
            // equal to the default means the name did not resolve and the request path is taken
            // instead.
            if (systemFontFamilyName != null && !systemFontFamilyName.isEmpty()) {
                systemTypeface = Typeface.create(systemFontFamilyName, 0);
                Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
                if (systemTypeface == null || systemTypeface.equals(defaultTypeface)) {
                    systemTypeface = null;
                }
            } else {
                systemTypeface = null;
            }
            if (systemTypeface != null) {
                if (fontCallback != null) {
                    fontCallback.callbackSuccessAsync(systemTypeface, handler);
                }
                // This return skips the cache insert at the end, so a system typeface found here
                // is not put in typefaceCache.
                return systemTypeface;
            }

            // Example: a sync request with fetchStrategy 0 blocks, while any other strategy goes
            // async even without a callback; a non-sync request blocks only when no callback is
            // given.
            boolean isBlocking = isRequestFontSync ? request.fetchStrategy == 0 : fontCallback == null;

            // -1 means no timeout; the blocking path then fetches on the calling thread.
            int fontTimeout = isRequestFontSync ? request.timeout : -1;

            Handler fontCallbackHandler = FontCallbacks.FontCallback.getHandler(handler);
            FontCallbackHolder callbackHolder = new FontCallbackHolder(fontCallback);
            FontRequest fontRequest = request.fontRequest;
            CallbackDispatcher callback = new CallbackDispatcher(callbackHolder, fontCallbackHandler);
            if (isBlocking) {
                // Request results have their own cache in FontRequestWorker, keyed by identifier
                // and style; identifier "x" with style 1 gives "x-1".
                String cacheId = fontRequest.identifier + "-" + style;
                Typeface cachedTypeface = FontRequestWorker.typefaceCache.get(cacheId);
                if (cachedTypeface != null) {
                    CallbackHolder holder = callback.callback;
                    callback.handler.post(new TypefaceRetrievedTask(callback, holder, cachedTypeface));
                    typeface = cachedTypeface;
                } else if (fontTimeout == -1) {
                    FontRequestWorker.TypefaceResult result = FontRequestWorker.getFontSync(cacheId, context, fontRequest, style);
                    callback.onTypefaceResult(result);
                    typeface = result.typeface;
                } else {
                    SyncFontTask fetchTask = new SyncFontTask(cacheId, context, fontRequest, style);
                    try {
                        // With a timeout, the fetch runs on the worker executor while this thread
                        // waits at most that many milliseconds; a timeout is rethrown as
                        // InterruptedException so that it shares the failure handling below.
                        Future future = FontRequestWorker.executor.submit(fetchTask);
                        long timeoutMillis = fontTimeout;
                        Object fetched;
                        try {
                            fetched = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
                        } catch (ExecutionException e) {
                            // An exception thrown inside the fetch is not caught by the outer
                            // handler and leaves this method as a RuntimeException.
                            throw new RuntimeException(e);
                        } catch (InterruptedException e) {
                            throw e;
                        } catch (TimeoutException e) {
                            throw new InterruptedException("timeout");
                        }
                        FontRequestWorker.TypefaceResult result = (FontRequestWorker.TypefaceResult) fetched;
                        callback.onTypefaceResult(result);
                        typeface = result.typeface;
                    } catch (InterruptedException e) {
                        CallbackHolder holder = callback.callback;
                        // A timeout or interruption posts failure code -3 and leaves typeface
                        // null, so nothing is cached.
                        callback.handler.post(new TypefaceFailedTask(callback, holder, -3));
                    }
                }
            } else {
                String cacheId = fontRequest.identifier + "-" + style;
                Typeface cachedTypeface = FontRequestWorker.typefaceCache.get(cacheId);
                if (cachedTypeface != null) {
                    CallbackHolder holder = callback.callback;
                    callback.handler.post(new TypefaceRetrievedTask(callback, holder, cachedTypeface));
                    typeface = cachedTypeface;
                } else {
                    ReplyConsumer reply = new ReplyConsumer(callback);
                    // The lock makes the check and the insert on pendingReplies one step, so only
                    // the first caller for a cache id starts a fetch.
                    synchronized (FontRequestWorker.lock) {
                        SimpleMap<String, ArrayList<ResultConsumer<FontRequestWorker.TypefaceResult>>> pendingReplies =
                                FontRequestWorker.pendingReplies;
                        ArrayList<ResultConsumer<FontRequestWorker.TypefaceResult>> replies = pendingReplies.get(cacheId);
                        if (replies != null) {
                            // A request for this font is already running and will answer this callback too
                            replies.add(reply);
                            // Returns before the cache insert; this caller gets the typeface only
                            // through its callback.
                            return null;
                        }
                        ArrayList<ResultConsumer<FontRequestWorker.TypefaceResult>> newReplies = new ArrayList<>();
                        newReplies.add(reply);
                        pendingReplies.put(cacheId, newReplies);
                    }
                    AsyncFontTask fetchTask = new AsyncFontTask(cacheId, context, fontRequest, style);
                    Executor executor = FontRequestWorker.executor;
                    PendingRepliesDispatcher dispatcher = new PendingRepliesDispatcher(cacheId);
                    // Replies are posted to this thread's looper, or to the main looper when the
                    // calling thread has none.
                    Handler replyHandler = Looper.myLooper() == null ? new Handler(Looper.getMainLooper())
                            : new Handler();
                    // typeface stays null after this, so the async path returns null and caches
                    // nothing here.
                    executor.execute(new ReplyRunnable<>(replyHandler, fetchTask, dispatcher));
                }
            }

        } else {

            // Any entry without a font request is cast here, so an entry of a different type
            // throws ClassCastException.
            FontResourceEntry assetResponse = (FontResourceEntry) entry;
            typeface = impl.createFromFontResourceEntry(context, assetResponse, resources, style);

            // callback to give info about fetched font.
            if (fontCallback != null) {
                if (typeface != null) {
                    fontCallback.callbackSuccessAsync(typeface, handler);
                } else {
                    // A failed build reports -3 through the callback and the method returns null.
                    fontCallback.callbackFailAsync(-3, handler);
                }
            }
        }

        // Insert into cache if applicable
        if (typeface != null) {
            // Cache hits on the request path are stored here too, under the resource key, so a
            // later lookup by resources, cookie and style can find them in typefaceCache.
            typefaceCache.put(createCacheKey(resources, cookie, style), typeface);
        }
        return typeface;
    }

    public static Typeface createFromFontResource(Context context, Resources resources,
                                                  int cookie, String filePath, int style) {
        // Uses the same build-and-cache step as the resource-entry path, without any callbacks.
        Typeface typeface = impl.createFromResourceFile(context, resources, cookie, filePath, style);
        if (typeface != null) {
            String key = createCacheKey(resources, cookie, style);
            typefaceCache.put(key, typeface);
        }
        return typeface;
    }


    public static String createCacheKey(Resources resources, int id, int style) {
        // Example: package "pkg", id 42 and style 1 give "pkg-42-1"; getResourcePackageName throws
        // for an id that the resources do not know.
        return resources.getResourcePackageName(id) + "-" + id + "-" + style;
    }

    /**
     * Wraps the caller's FontCallback so that CallbackDispatcher can deliver request results to
     * it; the wrapped callback is null when none was given.
     */
    public static class FontCallbackHolder extends CallbackHolder {
        public FontCallbacks.FontCallback callback;

        public FontCallbackHolder(FontCallbacks.FontCallback callback) {
            this.callback = callback;
        }
    }
}
