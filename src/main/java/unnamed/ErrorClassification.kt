/*
 * Sorts error codes into other, transient and fatal groups, each a map from code to an optional
 * set of subcodes, with an optional recovery message per kind. A single shared instance is created
 * lazily by getInstance from the built-in defaults. parseSubcodes turns a JSON object with an
 * "items" array into the same kind of code map.
 */
package unnamed

import org.json.JSONObject

class ErrorClassification(
    val otherCodes: Map<Int, Set<Int>?>?,
    val transientCodes: Map<Int, Set<Int>?>?,
    val fatalCodes: Map<Int, Set<Int>?>?,
    val otherRecoveryMessage: String?,
    val transientRecoveryMessage: String?,
    val loginRecoveryMessage: String?
) {
    companion object {
        private var instance: ErrorClassification? = null

        @Synchronized
        fun getInstance(): ErrorClassification {
            if (instance == null) {
                instance = buildDefault()
            }
            return instance as ErrorClassification
        }

        fun buildDefault(): ErrorClassification {
            // Every default entry maps to null, so none of these codes has a subcode set; the
            // other code group and all three messages are left null.
            val transientCodes: Map<Int, Set<Int>?> = hashMapOf(
                Pair(2, null),
                Pair(4, null),
                Pair(9, null),
                Pair(17, null),
                Pair(341, null)
            )
            val fatalCodes: Map<Int, Set<Int>?> = hashMapOf(
                Pair(102, null),
                Pair(190, null),
                Pair(412, null)
            )
            return ErrorClassification(null, transientCodes, fatalCodes, null, null, null)
        }

        /**
         * Returns null when "items" is missing, not an array, or empty. Entries that are not
         * objects are skipped, and so are codes that are 0; optInt also gives 0 for a missing or
         * non-numeric "code". A code whose "subcodes" is missing or empty maps to null. Zero
         * subcodes are dropped, so an array of only zeros gives an empty set rather than null. A
         * repeated code keeps the later entry. For example, items
         * [{"code":5,"subcodes":[0,7]},{"code":0}] gives {5: {7}}.
         */
        fun parseSubcodes(data: JSONObject): Map<Int, Set<Int>?>? {
            val items = data.optJSONArray("items") ?: return null
            if (items.length() == 0) {
                return null
            }
            val subcodes: MutableMap<Int, Set<Int>?> = HashMap()
            for (i in 0 until items.length()) {
                val item = items.optJSONObject(i) ?: continue
                val code = item.optInt("code")
                if (code == 0) {
                    continue
                }
                var subcodeSet: MutableSet<Int>? = null
                val subcodesArray = item.optJSONArray("subcodes")
                if (subcodesArray != null && subcodesArray.length() > 0) {
                    subcodeSet = HashSet()
                    for (j in 0 until subcodesArray.length()) {
                        val subcode = subcodesArray.optInt(j)
                        if (subcode == 0) {
                            continue
                        }
                        subcodeSet.add(subcode)
                    }
                }
                subcodes[code] = subcodeSet
            }
            return subcodes
        }
    }
}
