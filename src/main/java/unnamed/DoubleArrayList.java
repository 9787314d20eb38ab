/*
 * Growable list of primitive doubles that boxes values only at the List interface. Elements live
 * in array[0, elementCount), and capacity beyond that is spare. Structural changes bump modCount
 * so that iterators from AbstractList detect concurrent modification. EMPTY is a shared frozen
 * instance on which every mutator throws.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class DoubleArrayList extends AbstractList<Double>
    implements RandomAccess {

  /**
   * Zero-capacity list frozen in the static block. Callers should copy it with
   * mutableCopyWithCapacity rather than add to it.
   */
  public static final DoubleArrayList EMPTY;

  static {
    EMPTY = new DoubleArrayList(new double[0], 0);
    EMPTY.isMutable = false;
  }

  public double[] array;
  public int elementCount;
  /** Cleared on the shared EMPTY list; every change then throws. */
  public boolean isMutable = true;

  /**
   * Starts with room for 10 elements.
   */
  public DoubleArrayList() {
    this(new double[10], 0);
  }

  public DoubleArrayList(double[] array, int size) {
    this.array = array;
    elementCount = size;
  }

  /**
   * Copies the first capacity slots, so the new array holds every element plus spare room. A
   * capacity below the current size throws.
   */
  public DoubleArrayList mutableCopyWithCapacity(int capacity) {
    if (capacity < elementCount) {
      throw new IllegalArgumentException();
    }
    return new DoubleArrayList(Arrays.copyOf(array, capacity), elementCount);
  }

  @Override
  public boolean add(Double element) {
    addDouble(element);
    return true;
  }

  @Override
  public boolean addAll(Collection<? extends Double> collection) {
    ensureMutable();

    // Any other collection goes through AbstractList.addAll, which inserts elements one at a time
    // through add(int, Double).
    Objects.requireNonNull(collection);
    if (!(collection instanceof DoubleArrayList)) {
      return super.addAll(collection);
    } else {
      DoubleArrayList other = (DoubleArrayList) collection;
      int otherSize = other.elementCount;
      if (otherSize == 0) {
        return false;
      } else {
        int currentSize = elementCount;
        // Guards the int sum from overflowing before it is used as an array length.
        if (Integer.MAX_VALUE - currentSize < otherSize) {
          throw new OutOfMemoryError();
        } else {
          int newSize = currentSize + otherSize;
          // Grows to exactly the needed size, without the 1.5× slack that single adds use.
          if (newSize > array.length) {
            array = Arrays.copyOf(array, newSize);
          }

          System.arraycopy(other.array, 0, array, elementCount, other.elementCount);
          elementCount = newSize;
          ++modCount;
          return true;
        }
      }
    }
  }

  public void addDouble(double element) {
    ensureMutable();
    int size = elementCount;
    double[] current = array;
    if (size == current.length) {
      // Grows by about 1.5×: a full list of 10 moves to 16 slots, and a full zero-length array
      // moves to 1.
      double[] newArray = new double[size * 3 / 2 + 1];
      System.arraycopy(current, 0, newArray, 0, size);
      array = newArray;
    }

    array[elementCount++] = element;
  }

  public final void ensureMutable() {
    if (!isMutable) {
      throw new UnsupportedOperationException();
    }
  }

  public final void ensureIndexInRange(int index) {
    if (index < 0 || index >= elementCount) {
      throw new IndexOutOfBoundsException(createOutOfBoundsMessage(index));
    }
  }

  public final String createOutOfBoundsMessage(int index) {
    return new StringBuilder("Index:").append(index).append(", Size:").append(elementCount).toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DoubleArrayList)) {
      return super.equals(o);
    }
    DoubleArrayList other = (DoubleArrayList) o;
    if (elementCount != other.elementCount) {
      return false;
    }

    final double[] array = other.array;
    for (int i = 0; i < elementCount; i++) {
      // Compares bit patterns, so NaN equals NaN while 0.0 and -0.0 differ. This agrees with
      // hashCode.
      if (Double.doubleToLongBits(this.array[i]) != Double.doubleToLongBits(array[i])) {
        return false;
      }
    }

    return true;
  }

  @Override
  public Double get(int i) {
    ensureIndexInRange(i);
    return array[i];
  }

  @Override
  public int hashCode() {
    int hashCode = 1;
    for (int i = 0; i < elementCount; i++) {
      // Each element contributes the hash of its bit pattern, in the same way List.hashCode
      // combines elements.
      hashCode = (31 * hashCode) + Long.hashCode(Double.doubleToLongBits(array[i]));
    }
    return hashCode;
  }

  @Override
  public boolean remove(Object o) {
    ensureMutable();
    for (int i = 0; i < elementCount; i++) {
      // Boxes each element for the comparison and removes only the first match. A null argument
      // throws NullPointerException.
      if (o.equals(array[i])) {
        System.arraycopy(array, i + 1, array, i, elementCount - i - 1);
        elementCount--;
        modCount++;
        return true;
      }
    }
    return false;
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    ensureMutable();
    // Only reversed bounds are rejected here. For example, removing [2, 5) from 8 elements moves 3
    // elements down and leaves 5.
    if (toIndex < fromIndex) {
      throw new IndexOutOfBoundsException("toIndex < fromIndex");
    }

    System.arraycopy(array, toIndex, array, fromIndex, elementCount - toIndex);
    elementCount -= (toIndex - fromIndex);
    modCount++;
  }

  @Override
  public Double set(int index, Double element) {
    // Unboxing happens first, so a null element throws NullPointerException even on a frozen list.
    // Like List.set, this does not bump modCount.
    double value = (double) element; // implicit null check
    ensureMutable();
    ensureIndexInRange(index);
    double previousValue = array[index];
    array[index] = value;
    return previousValue;
  }

  @Override
  public int size() {
    return elementCount;
  }

  @Override
  public Double remove(int index) {
    ensureMutable();
    ensureIndexInRange(index);
    double value = array[index];
    // Removing the last element needs no shift.
    if (index < elementCount - 1) {
      System.arraycopy(array, index + 1, array, index, elementCount - index - 1);
    }
    elementCount--;
    modCount++;
    return value;
  }

  @Override
  public void add(int index, Double element) {
    addDouble(index, element);
  }

  /**
   * An index equal to the size appends. When the array is full, the elements are copied into the
   * grown array around a gap at index, which avoids shifting them twice.
   */
  private void addDouble(int index, double element) {
    ensureMutable();
    if (index < 0 || index > elementCount) {
      throw new IndexOutOfBoundsException(createOutOfBoundsMessage(index));
    }
    if (elementCount < array.length) {
      // Shift everything over to make room
      System.arraycopy(array, index, array, index + 1, elementCount - index);
    } else {
      int newSize = elementCount * 3 / 2 + 1;
      double[] newArray = new double[newSize];
      // Copy the elements from previous array while leaving a space for the new element.
      System.arraycopy(array, 0, newArray, 0, index);
      System.arraycopy(array, index, newArray, index + 1, elementCount - index);
      array = newArray;
    }

    array[index] = element;
    elementCount++;
    modCount++;
  }
}
