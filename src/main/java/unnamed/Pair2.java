/*
 * Immutable generic pair with value semantics: two pairs are equal when both components are equal,
 * and nulls are allowed and compared through Intrinsics.areEqual.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair2<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        // Renders as "(first, second)"; for example, first 1 and second "x" give "(1, x)".
        return "(" + this.first + ", " + this.second + ')';
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Pair2) {
                Pair2 other = (Pair2)o;
                if (Intrinsics.areEqual(this.first, other.first) && Intrinsics.areEqual(this.second, other.second)) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        A firstValue = this.first;
        // A null component counts as 0, matching equals; for example, hashes 2 and 5 give 2*31+5 =
        // 67.
        int result = (firstValue == null ? 0 : firstValue.hashCode()) * 31;
        B secondValue = this.second;
        return result + (secondValue == null ? 0 : secondValue.hashCode());
    }
}
