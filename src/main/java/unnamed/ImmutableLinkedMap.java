/*
 * An insertion-ordered map that rejects null keys and values and can be frozen through its mutable
 * flag. Once frozen, clear, put, putAll and remove throw UnsupportedOperationException. equals
 * compares byte-array values by content, and hashCode hashes byte arrays by content, so maps
 * holding equal arrays under equal keys are equal and hash alike. The shared EMPTY instance is
 * frozen when the class loads.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableLinkedMap<K, V> extends LinkedHashMap<K, V> {

    /**
     * The four overridden mutators check this flag. In the code shown, only EMPTY sets it to
     * false, and copies from copyMap start out true.
     */
    public boolean mutable = true;

    public ImmutableLinkedMap() {
    }

    public ImmutableLinkedMap(Map<K, V> m) {
        super(m);
    }

    /**
     * Returns a new, mutable map with the same entries. An empty map yields a fresh empty instance
     * instead of a copy.
     */
    public ImmutableLinkedMap<K, V> copyMap() {
        return isEmpty() ? new ImmutableLinkedMap<>() : new ImmutableLinkedMap<>(this);
    }

    public static final ImmutableLinkedMap EMPTY = new ImmutableLinkedMap();

    /**
     * Byte arrays hash by content: for {1,2} the result is (2*31+1)*31+2 = 1955, and a zero result
     * becomes 1. Enums are refused, other objects use their own hashCode, and a null argument
     * throws NullPointerException.
     */
    public static int computeHash(Object o) {
        if (o instanceof byte[]) {
            byte[] b = (byte[]) o;
            int length = b.length;
            // The hash is seeded with the array length.
            int h = length;
            for (int i = 0; i < length; i++) {
                h = (h * 31) + b[i];
            }
            return h == 0 ? 1 : h;
        } else if (o instanceof Enum) {
            throw new UnsupportedOperationException();
        } else {
            return o.hashCode();
        }
    }

    public void clear() {
        checkMutable();
        super.clear();
    }

    /**
     * When there are no entries, this returns the immutable empty set instead of the backing view.
     * equals and hashCode both iterate through this method.
     */
    public Set<Map.Entry<K, V>> entrySet() {
        return isEmpty() ? Collections.emptySet() : super.entrySet();
    }

    public boolean equals(Object object) {
        boolean superEquals;
        if (object instanceof Map) {
            Map<K, V> m = (Map) object;
            if (this == m) {
                superEquals = true;
            } else {
                // The sizes match at this point, so checking that each of this map's keys is
                // present in m with an equal value is enough for equality.
                if (size() == m.size()) {
                    superEquals = true;
                    for (Map.Entry<K, V> entry : entrySet()) {
                        if (m.containsKey(entry.getKey())) {
                            V value = entry.getValue();
                            Object value2 = m.get(entry.getKey());
                            // Two byte arrays are compared with Arrays.equals. Any other pair
                            // falls back to value.equals(value2).
                            if (!(value instanceof byte[]) || !(value2 instanceof byte[])) {
                                if (!value.equals(value2)) {
                                    superEquals = false;
                                    break;
                                }
                            } else {
                                if (!Arrays.equals((byte[]) value, (byte[]) value2)) {
                                    superEquals = false;
                                    break;
                                }
                            }
                        } else {
                            superEquals = false;
                            break;
                        }
                    }
                } else {
                    superEquals = false;
                }
            }
            return superEquals;
        }
        return false;
    }

    /**
     * Sums key hash XOR value hash over the entries, so entry order does not matter. Content
     * hashing of arrays keeps the result consistent with equals.
     */
    public int hashCode() {
        int h = 0;
        for (Map.Entry<K, V> entry : entrySet()) {
            h += computeHash(entry.getKey()) ^ computeHash(entry.getValue());
        }
        return h;
    }

    /**
     * After the mutability check, a null key or null value throws NullPointerException through
     * "throw null".
     */
    public V put(K k, V v) {
        checkMutable();
        if (k == null) {
            throw null;
        } else if (v != null) {
            return super.put(k, v);
        } else {
            throw null;
        }
    }

    /**
     * Every key and value is checked before anything is copied, so a map holding a null adds no
     * entries at all.
     */
    public void putAll(Map<? extends K, ? extends V> map) {
        checkMutable();
        for (Object key : map.keySet()) {
            if (key == null) {
                throw null;
            } else if (map.get(key) == null) {
                throw null;
            }
        }
        super.putAll(map);
    }

    public V remove(Object k) {
        checkMutable();
        return super.remove(k);
    }

    public final void checkMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    static {
        // Freezes the shared empty instance once, during class initialization.
        EMPTY.mutable = false;
    }

}
