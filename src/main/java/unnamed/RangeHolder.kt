package unnamed

import java.util.TreeMap

/** For each start index, the steps that lead from it: target index -> the step's value. */
class RangeHolder {
    val rows: MutableMap<Int, TreeMap<Int, Any>> = HashMap()
}
