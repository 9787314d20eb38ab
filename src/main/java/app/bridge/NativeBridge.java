/*
 * Wraps a native-side buffer through which Java and native code exchange booleans, longs, time
 * values, doubles, strings and byte arrays. Each public read or write method forwards to one
 * private native method, with a few aliases on top. The native library is loaded once per process,
 * guarded by a shared lock and flag.
 */
package app.bridge;

import com.udwAndroid.udwAnnotation.Keep;

public final class NativeBridge {
    @Keep
    private long nativePtr = 0;

    public static final Object loadLock = new Object();
    public static boolean libraryLoaded = false;

    /**
     * The lock and flag make loading happen once even when several threads or both classes' static
     * initializers call this.
     */
    public static void loadNativeLibrary() {
        synchronized (loadLock) {
            if (libraryLoaded) {
                return;
            }
            System.loadLibrary("jbs9wydyee");
            libraryLoaded = true;
        }
    }

    static {
        loadNativeLibrary();
    }

    @Keep
    private static Class loadClassByName(String name) throws Exception {
        return NativeBridge.class.getClassLoader().loadClass(name);
    }

    /**
     * BridgeDispatcher calls reset before writing every reply.
     */
    public final void reset() {
        o();
    }

    public final void finish() {
        p();
    }

    public final void release() {
        finish();
    }

    public final boolean readBoolean() {
        return readFlag();
    }

    // A flag read as 0 or 1.
    public final int readInt() {
        // The flag is read from the bridge, so true gives 1 and false gives 0.
        return readFlag() ? 1 : 0;
    }

    public final String getString() {
        return readString();
    }

    public final void writeFlag(boolean value) {
        writeBoolean(value);
    }

    public final boolean readFlag() {
        return a();
    }

    public final byte[] readBytes() {
        return m();
    }

    public final double readDouble() {
        return k();
    }

    public final long readLong() {
        return e();
    }

    public final long readTime() {
        return g();
    }

    public final String readString() {
        return c();
    }

    public final void writeBoolean(boolean value) {
        b(value);
    }

    public final void writeDouble(double value) {
        l(value);
    }

    public final void writeLong(long value) {
        f(value);
    }

    public final void writeTime(long milliseconds) {
        h(milliseconds);
    }

    public final void writeString(String value) {
        d(value);
    }

    @Keep
    private native boolean a();

    @Keep
    private native void b(boolean value);

    @Keep
    private native String c();

    @Keep
    private native void d(String value);

    @Keep
    private native long e();

    @Keep
    private native void f(long value);

    @Keep
    private native long g();

    @Keep
    private native void h(long milliseconds);

    @Keep
    private native float i();

    @Keep
    private native void j(float value);

    @Keep
    private native double k();

    @Keep
    private native void l(double value);

    @Keep
    private native byte[] m();

    @Keep
    private native void n(byte[] bytes);

    @Keep
    private native void o();

    @Keep
    private native void p();
}
