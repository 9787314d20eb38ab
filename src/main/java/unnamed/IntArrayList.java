/*
 * A growable list of primitive ints behind the raw List interface. The values sit in array and
 * size counts the used prefix, so slots from size to array.length are spare capacity. Boxed List
 * methods unbox and call through getInt and addInt. Every change first calls ensureMutable, which
 * throws on the shared EMPTY_LIST. addAll, add at an index and both remove methods bump modCount,
 * which AbstractList iterators check.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class IntArrayList extends AbstractList
        implements RandomAccess {

  /**
   * A shared empty instance; the static block below clears mutable, so any change to it throws
   * UnsupportedOperationException.
   */
  public static final IntArrayList EMPTY_LIST = new IntArrayList(new int[0], 0);

  public int[] array;
  public int size;
  /** Cleared on a shared instance; every change then throws. */
  public boolean mutable = true;

  static {
    EMPTY_LIST.mutable = false;
  }

  public IntArrayList() {
    this(new int[10], 0);
  }

  /**
   * The given array is used as the backing store, and size must not exceed its length.
   */
  public IntArrayList(
          final int[] array,
          final int size) {
    super();
    this.array = array;
    this.size = size;
  }

  @Override
  public boolean addAll(Collection collection) {
    ensureMutable();
    Objects.requireNonNull(collection);
    if (!(collection instanceof IntArrayList)) {
      return super.addAll(collection);
    }
    var list = (IntArrayList) collection;
    var otherSize = list.size;
    if (otherSize == 0) {
      return false;
    }
    // This is the headroom left below Integer.MAX_VALUE; if the other list is larger, size +
    // otherSize would overflow an int.
    var length = Integer.MAX_VALUE - size;
    if (length < otherSize) {
      throw new OutOfMemoryError();
    }
    var newSize = size + otherSize;
    // Grows to exactly the needed length with no spare room, unlike the half-again growth in
    // addInt.
    if (newSize > array.length) {
      array = Arrays.copyOf(array, newSize);
    }
    System.arraycopy(list.array, 0, array, size, list.size);
    size = newSize;
    modCount++;
    return true;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;

    if (!(o instanceof IntArrayList)) {
      return super.equals(o);
    }

    IntArrayList other = (IntArrayList) o;
    if (size != other.size) return false;

    final int[] arr = other.array;

    for (int i = 0; i < size; i++) {
      if (array[i] != arr[i]) return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int hashCode = 1;
    // Uses the same formula as List.hashCode with each int as its own hash, so it matches equal
    // boxed lists: [1, 2] gives 31*(31*1+1)+2 = 994.
    for (int i = 0; i < size; i++) hashCode = 31 * hashCode + array[i];
    return hashCode;
  }

  public IntArrayList copyWithCapacity(int capacity) {
    if (capacity < size) throw new IllegalArgumentException();
    return new IntArrayList(Arrays.copyOf(array, capacity), size);
  }

  public void addInt(int element) {
    ensureMutable();
    var len = size;
    if (len == array.length) {
      // Grows by half plus one: a length of 10 becomes 16, and a length of 0 becomes 1, so an
      // empty backing array can still grow.
      var newLength = len * 3 / 2 + 1;
      var buf = new int[newLength];
      System.arraycopy(array, 0, buf, 0, len);
      array = buf;
    }
    array[size++] = element;
  }

  public int getInt(int i) {
    ensureIndexInRange(i);
    return array[i];
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  public Object get(int index) {
    return getInt(index);
  }

  @Override
  public Object set(int index, Object element) {
    // Unboxing comes first, so a non-Integer throws ClassCastException and null throws
    // NullPointerException before any other check.
    int integer = (Integer) element;
    ensureMutable();
    ensureIndexInRange(index);
    var previous = array[index];
    array[index] = integer;
    return previous;
  }

  @Override
  public void add(int index, Object element) {
    int value = (Integer) element;
    ensureMutable();
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(index));
    }
    // With spare room, the tail moves right by one in place; otherwise a new array is built with
    // the gap already left at index.
    if (size < array.length) {
      System.arraycopy(array, index, array, index + 1, size - index);
    } else {
      var newLength = size * 3 / 2 + 1;
      var newArray = new int[newLength];
      System.arraycopy(array, 0, newArray, 0, index);
      System.arraycopy(array, index, newArray, index + 1, size - index);
      array = newArray;
    }
    array[index] = value;
    size++;
    modCount++;
  }

  @Override
  public boolean add(Object element) {
    addInt((Integer) element);
    return true;
  }

  @Override
  public Object remove(int index) {
    ensureMutable();
    ensureIndexInRange(index);
    int value = array[index];
    if (index < size - 1) {
      System.arraycopy(array, index + 1, array, index, size - index - 1);
    }
    size--;
    modCount++;
    return value;
  }

  @Override
  public boolean remove(Object o) {
    ensureMutable();
    for (var i = 0; i < size; i++) {
      // Compares o to each boxed element and removes only the first match; a null o throws
      // NullPointerException once the list is non-empty.
      if (o.equals(array[i])) {
        System.arraycopy(array, i + 1, array, i, size - i - 1);
        size--;
        modCount++;
        return true;
      }
    }
    return false;
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    ensureMutable();
    if (toIndex < fromIndex) {
      throw new IndexOutOfBoundsException("toIndex < fromIndex");
    }
    // Moves the elements from toIndex onward down to fromIndex; on five elements, removeRange(1,
    // 3) copies indexes 3 and 4 to 1 and 2, and size becomes 3.
    System.arraycopy(array, toIndex, array, fromIndex, size - toIndex);
    var numMoved = toIndex - fromIndex;
    size -= numMoved;
    modCount++;
  }

  public final void ensureIndexInRange(int i) {
    if (i < 0 || i >= size) {
      throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(i));
    }
  }

  public final void ensureMutable() {
    if (!mutable) {
      throw new UnsupportedOperationException();
    }
  }

  public final String makeOutOfBoundsMessage(int i) {
    var sb = new StringBuilder("Index:").append(i).append(", Size:");
    sb.append(size);
    return sb.toString();
  }
}
