/*
 * Copies a collection into an array by following its iterator rather than trusting its reported
 * size. If the iterator yields more elements than size reported, the array grows; if it yields
 * fewer, the result is trimmed. toArray returns the shared EMPTY_ARRAY when nothing is yielded.
 * copyToArray reuses the caller's array when it fits, or else allocates one of the same component
 * type.
 */
package unnamed

@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

fun toArray(collection: Collection<*>): Array<Any?> {
  val size = collection.size
  if (size != 0) {
    val it = collection.iterator()
    if (it.hasNext()) {
      var array = arrayOfNulls<Any?>(size)
      var i = 0
      while (true) {
        val next = i + 1
        array[i] = it.next()
        if (next >= array.size) {
          if (!it.hasNext()) return array
          // grow by half, capped just below Int.MAX_VALUE
          var newSize = next * 3 + 1 ushr 1
          // If next*3+1 wraps past Int.MAX_VALUE, the result can be no larger than next; the size
          // is then pinned at 2147483645, or the method throws once it is already that large.
          if (newSize <= next) {
            if (next >= 2147483645) throw OutOfMemoryError()
            newSize = 2147483645
          }
          array = array.copyOf(newSize)
        } else if (!it.hasNext()) {
          // The iterator ended early, so the result is trimmed; for example, a reported size of 5
          // with 3 yielded elements gives copyOf(3).
          return array.copyOf(next)
        }
        i = next
      }
    }
  }
  return EMPTY_ARRAY
}

@Suppress("UNCHECKED_CAST")
fun copyToArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
  val size = collection.size
  if (size == 0) {
    // A null in slot 0 tells the caller that no elements were written.
    if (array.isNotEmpty()) array[0] = null
    return array
  }
  val it = collection.iterator()
  if (!it.hasNext()) {
    if (array.isNotEmpty()) array[0] = null
    return array
  }
  var result: Array<Any?> =
      if (size <= array.size) array
      else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
  var i = 0
  while (true) {
    val next = i + 1
    result[i] = it.next()
    if (next >= result.size) {
      if (!it.hasNext()) return result
      // grow by half, capped just below Int.MAX_VALUE
      var newSize = next * 3 + 1 ushr 1
      if (newSize <= next) {
        if (next >= 2147483645) throw OutOfMemoryError()
        newSize = 2147483645
      }
      result = result.copyOf(newSize)
    } else if (!it.hasNext()) {
      if (result === array) {
        // terminate the caller's array after the last element
        array[next] = null
        return array
      }
      // The result is a newly allocated array that was not filled, so it is trimmed to the count
      // actually written.
      return result.copyOf(next)
    }
    i = next
  }
}
