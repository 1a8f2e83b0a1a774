/*
 * Plain holders for a slot scan: the table it reads and a mutable index the caller advances.
 */
package unnamed

/**
 * Open-addressing slot storage: [words] packs one metadata byte per slot, 8 to a word (high bit clear =
 * slot in use), and [slots] holds the slot values.
 */
class SlotTable(@JvmField val words: LongArray, @JvmField val slots: Array<Any?>)

/** The index of the slot a scan is at. */
class SlotTarget {
    @JvmField
    var index: Int = 0
}
