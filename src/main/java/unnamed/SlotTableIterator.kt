/*
 * Yields every occupied slot of a SlotTable by reading its control words in order, each word
 * covering eight slots. Both kind values cast holder to SlotTable, so any other holder throws
 * ClassCastException.
 */
package unnamed

class SlotTableIterator(
    private val kind: Int,
    private val holder: Any
) {

    suspend fun iterate(scope: FlowScope) {

        var slots: Array<Any?>
        val words: LongArray

        if (kind == 0) {
            val arr = holder as SlotTable
            slots = arr.slots
            words = arr.words
        } else {
            val arr = holder as SlotTable
            slots = arr.slots
            words = arr.words
        }

        val last = words.size - 2
        // A words array with fewer than two entries gives last < 0, and nothing is scanned.
        if (last < 0) return

        var f = 0
        while (true) {

            var i = words[f]

            // 整组都是空或已删除的槽位时跳过
            if (i.inv() shl 7 and i and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {

                val g = 8 - (((f - last).inv()) ushr 31)
                var h = 0

                while (h < g) {

                    // 最高位为 0 表示该槽位已占用
                    if (i and 255L < 128L) {
                        // f shl 3 or h is f * 8 + h, so word 1, byte 3 reads slot 11.
                        scope.yieldItem(slots[f shl 3 or h])
                    }

                    // Shifting right by 8 brings the next slot's control byte into the low
                    // position for the test above.
                    i = i shr 8
                    h++
                }

                if (g != 8) return
            }

            if (f == last) return
            f++
        }
    }
}
