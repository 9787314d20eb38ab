/*
 * Splits input lazily into the ranges between matches. nextMatcher returns a match's start index
 * and length, or null when there are no more. The iterator works out one range ahead in calcNext
 * and caches it, so hasNext and next may be called in any order. A limit above 0 caps the number
 * of ranges, and the last range always runs to the end of the input.
 */
package unnamed

class MatchRangeSequence(
    val input: CharSequence,
    val startIndex: Int,
    val limit: Int,
    val nextMatcher: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> {
        return object : Iterator<IntRange> {
            var nextPair: IntRange? = null

            // Start of the range that is returned next
            var currentStartIndex: Int = startIndex.coerceIn(0, input.length)

            // Next search start position
            var nextIndex: Int = currentStartIndex
            var nextState: Int =
                -1 // -1 for unknown, 0 for done, 1 for continue
            var counter: Int = 0

            private fun calcNext() {
                val start = nextIndex
                // A nextIndex of -1 means the final range has already been handed out.
                if (start < 0) {
                    nextState = 0
                    nextPair = null
                } else {
                    // With limit 2, the second call takes the rest of the input without searching.
                    // An index past the end, left by an empty match at the end, also ends the
                    // sequence.
                    if (limit > 0 && ++counter >= limit || start > input.length) {
                        nextPair = IntRange(currentStartIndex, input.lastIndex)
                        nextIndex = -1
                    } else {
                        val match = nextMatcher(input, nextIndex)
                        if (match == null) {
                            nextPair = IntRange(currentStartIndex, input.lastIndex)
                            nextIndex = -1
                        } else {
                            val (index, length) = match
                            nextPair = currentStartIndex until index
                            currentStartIndex = index + length
                            // An empty match would be found again at the same spot, so the search
                            // moves one char on. For "ab" with an empty match at every index, the
                            // ranges are 0 until 0, 0 until 1, 1 until 2 and finally 2..1.
                            nextIndex = currentStartIndex + (if (length == 0) 1 else 0)
                        }
                    }
                    nextState = 1
                }
            }

            override fun next(): IntRange {
                if (nextState == -1) calcNext()
                if (nextState == 0) throw NoSuchElementException()
                // Clearing the cache and resetting the state to unknown makes the next call
                // compute a fresh range.
                val result = nextPair as IntRange
                nextPair = null
                nextState = -1
                return result
            }

            override fun hasNext(): Boolean {
                if (nextState == -1) calcNext()
                return nextState == 1
            }
        }
    }
}
