/*
 * Yields each occupied slot of a SlotTable, reading one control word per eight slots, and writes
 * the slot's index into target just before each yield.
 */
package unnamed

class SlotScanner(
    private val table: SlotTable,
    private val target: SlotTarget
) {

    suspend fun scan(scope: FlowScope) {

        val words = table.words
        val last = words.size - 2
        if (last < 0) return

        var f = 0
        while (true) {

            var i = words[f]

            // 整组都是空或已删除的槽位时跳过
            if (i.inv() shl 7 and i and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {

                // g is 8 for every word before last and 7 for last itself. At f == last, (0).inv()
                // ushr 31 is 1, so g is 7.
                val g = 8 - (((f - last).inv()) ushr 31)
                var h = 0

                while (h < g) {

                    // 最高位为 0 表示该槽位已占用
                    if (i and 255L < 128L) {
                        // The index is the word number times eight plus the byte position, so f =
                        // 2 and h = 5 give 21.
                        target.index = f shl 3 or h
                        scope.yieldItem(table.slots[target.index])
                    }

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
