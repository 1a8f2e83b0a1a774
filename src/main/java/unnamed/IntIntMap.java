/*
 * Stores int-to-int pairs in an open-addressed table with mask slots, parallel keys and values
 * arrays, and a metadata array that packs control bytes eight to a long. A key's mixed hash is
 * split in two: the upper bits choose where probing starts and the low seven bits go into the
 * slot's control byte. This lets findKeyIndex and put compare eight control bytes at once before
 * reading any key. Probing moves the start by 8, then 16, then 24 slots and so on. put overwrites
 * a found key or claims an empty or deleted slot; when growthLeft is used up it first reclaims
 * deleted slots in place or grows through allocate.
 */
package unnamed;

import androidx.collection.ScatterMapKt;
import androidx.collection.internal.ContainerHelpersKt;
import androidx.collection.internal.RuntimeHelpersKt;
import java.util.Arrays;

// Open-addressing map from int keys to int values. Each metadata long holds eight
// control bytes: 0x80 marks an empty slot, 0xFE a deleted one, 0xFF the sentinel,
// and any byte below 0x80 a full slot carrying the low seven bits of its hash.
public final class IntIntMap {
    /**
     * Counts insertions into empty slots still allowed before put must clean up or grow; taking a
     * deleted slot leaves it unchanged.
     */
    public int growthLeft;
    /**
     * Number of key slots, also used to mask probe indices; the sentinel control byte sits at
     * index mask.
     */
    public int mask;
    /**
     * Starts as the shared empty group until allocate replaces it. After the mask slots and the
     * sentinel comes a trailing copy of the first group, so an eight-byte read that starts near
     * the end still sees the wrapped-around slots.
     */
    public long[] metadata = ScatterMapKt.EmptyGroup;
    public int[] values;
    public int size;
    /**
     * The chained assignment points keys and values at the same empty array until allocate gives
     * each its own array of mask ints.
     */
    public int[] keys = (this.values = ContainerHelpersKt.EMPTY_INTS);

    public IntIntMap() {
        allocate(ScatterMapKt.unloadedCapacity(6));
    }

    /**
     * Marks every slot empty and then rewrites the sentinel byte that the fill overwrote; only
     * control bytes decide which slots are full, so keys and values are left untouched.
     */
    public final void clear() {
        this.size = 0;
        long[] metadata = this.metadata;
        // The shared empty group is never written here, so an unallocated map only resets its
        // counters.
        if (metadata != ScatterMapKt.EmptyGroup) {
            Arrays.fill(metadata, ScatterMapKt.AllEmpty);
            long[] current = this.metadata;
            int mask = this.mask;
            int word = mask >> 3;
            long group = current[word];
            // Example: mask 15 gives word 1 and shift 56, which puts 0xFF at byte index 15, just
            // past the last slot.
            long sentinel = 255L << ((mask & 7) << 3);
            current[word] = group & ~sentinel | sentinel;
        }
        this.growthLeft = ScatterMapKt.loadedCapacity(this.mask) - this.size;
    }

    /**
     * Returns the first empty or deleted slot on the probe path from hash & mask, without looking
     * at keys; callers pass the mixed hash shifted right by seven. The loop does not stop until
     * such a slot turns up.
     */
    public final int findEmptySlot(int hash) {
        int mask = this.mask;
        int index = hash & mask;
        int probeOffset = 0;
        while (true) {
            long[] metadata = this.metadata;
            int word = index >> 3;
            int shift = (index & 7) << 3;
            long low = metadata[word] >>> shift;
            // Builds the eight control bytes that start at index even when index is not a multiple
            // of eight: low holds the bytes from the first word, and the next word's low bytes
            // fill the upper part. When shift is 0, a Java shift by 64 would leave the next word
            // unchanged, so -(long) shift >> 63, which is zero only in that case, masks it out.
            // The extra trailing word keeps word + 1 in range.
            long group = metadata[word + 1] << 64 - shift & -(long) shift >> 63 | low;
            // Keeps bit 7 of each byte that has bit 7 set and bit 0 clear: this holds for 0x80 and
            // 0xFE but not for the 0xFF sentinel or for full bytes below 0x80.
            long emptyOrDeleted = group & ~group << 7 & 0x8080808080808080L;
            if (emptyOrDeleted != 0L) {
                // The trailing zero count divided by eight is the byte position of the lowest
                // flagged slot. The sum is masked because the group can run into the trailing
                // copy: with mask 15, index 12 and byte 5 flagged, the result is 17 & 15 = 1.
                return index + (Long.numberOfTrailingZeros(emptyOrDeleted) >> 3) & mask;
            }
            probeOffset += 8;
            // Each miss moves the start further by a growing multiple of eight: 8, then 16 more,
            // then 24 more.
            index = index + probeOffset & mask;
        }
    }

    /**
     * Returns the slot holding key, or -1 once the probe reaches a group with an empty slot and
     * has not found it.
     */
    public final int findKeyIndex(int key) {
        // The key's hash is multiplied by a fixed constant and then XORed with itself shifted left
        // 16. put and both rehash paths mix hashes the same way, so lookups start where inserts
        // did.
        int elementHash = Integer.hashCode(key) * -862048943;
        int hash = elementHash ^ elementHash << 16;
        // hash2, the low seven bits, is what a full control byte stores; the start index uses the
        // bits above it.
        int hash2 = hash & 0x7f;
        int mask = this.mask;
        int index = hash >>> 7 & mask;
        int probeOffset = 0;
        while (true) {
            long[] metadata = this.metadata;
            int word = index >> 3;
            int shift = (index & 7) << 3;
            long low = metadata[word] >>> shift;
            long group = metadata[word + 1] << 64 - shift & -(long) shift >> 63 | low;
            long matches = hash2 * 72340172838076673L ^ group;
            // XOR with hash2 repeated in every byte turns matching control bytes into zero bytes,
            // and the subtract-and-mask test flags zero bytes. A flag can also land on a byte that
            // does not match, so each candidate is confirmed against keys. candidates &
            // (candidates - 1) clears the lowest flag to move on to the next one.
            for (long candidates = ~matches & matches - 72340172838076673L & 0x8080808080808080L; candidates != 0L; candidates &= candidates - 1L) {
                int slot = (Long.numberOfTrailingZeros(candidates) >> 3) + index & mask;
                if (this.keys[slot] == key) {
                    return slot;
                }
            }
            // An empty slot in the group ends the probe sequence
            if ((group & ~group << 6 & 0x8080808080808080L) != 0L) {
                return -1;
            }
            probeOffset += 8;
            index = index + probeOffset & mask;
        }
    }

    /**
     * Returns the first slot in start..end-1 whose control byte is empty (0x80), or -1.
     */
    private static int findFirstEmpty(long[] metadata, int start, int end) {
        // put's in-place cleanup is the only caller; it uses this to find a scratch slot after
        // index.
        for (int index = start; index < end; index++) {
            if ((metadata[index >> 3] >> ((index & 7) << 3) & 0xffL) == 128L) {
                return index;
            }
        }
        return -1;
    }

    public final int get(int key) {
        int index = findKeyIndex(key);
        if (index >= 0) {
            return this.values[index];
        }
        // A missing key throws NoSuchElementException; getOrDefault is the lookup that does not fail.
        RuntimeHelpersKt.throwNoSuchElementException("Cannot find value for key " + key);
        return 0;
    }

    /**
     * A missing key yields -1 here instead of an exception.
     */
    public final int getOrDefault(int key) {
        int index = findKeyIndex(key);
        if (index >= 0) {
            return this.values[index];
        }
        return -1;
    }

    /**
     * Maps are equal when their sizes match and every key here is found in other with an equal
     * value; since keys are distinct and the sizes match, this accounts for all of other's entries
     * too.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IntIntMap)) {
            return false;
        }
        IntIntMap other = (IntIntMap) obj;
        if (other.size != this.size) {
            return false;
        }
        int[] keys = this.keys;
        int[] values = this.values;
        long[] metadata = this.metadata;
        // The last metadata word is the copy of the first group, so only groups 0 through length -
        // 2 are scanned.
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int groupIndex = 0;
            while (true) {
                long group = metadata[groupIndex];
                if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                    // slotCount is 8 for each group before the last and 7 for the last one. Below
                    // lastGroup, ~(groupIndex - lastGroup) is non-negative and >>> 31 gives 0; at
                    // lastGroup it is -1 and gives 1. Example: mask 7 gives two words, lastGroup
                    // 0, and slots 0 to 6 are visited.
                    int slotCount = 8 - (~(groupIndex - lastGroup) >>> 31);
                    for (int position = 0; position < slotCount; position++) {
                        // A byte below 0x80 marks a full slot; the group shifts right eight bits
                        // after each position to bring the next byte down.
                        if ((0xffL & group) < 128L) {
                            int slot = (groupIndex << 3) + position;
                            int key = keys[slot];
                            int otherSlot = other.findKeyIndex(key);
                            if (otherSlot < 0 || values[slot] != other.values[otherSlot]) {
                                return false;
                            }
                        }
                        group >>= 8;
                    }
                    // Only the last group visits fewer than eight slots, so finishing it ends the
                    // walk.
                    if (slotCount != 8) {
                        return true;
                    }
                }
                if (groupIndex == lastGroup) {
                    return true;
                }
                groupIndex++;
            }
        }
        return true;
    }

    /**
     * Replaces all three arrays with empty ones sized for capacity, so a caller that keeps entries
     * must save the old arrays first. growthLeft subtracts the current size, which fits put's
     * growth path, where size already counts the entries it reinserts.
     */
    public final void allocate(int capacity) {
        int max;
        if (capacity > 0) {
            // A positive request is rounded by normalizeCapacity and never drops below 7 slots.
            max = Math.max(7, ScatterMapKt.normalizeCapacity(capacity));
        } else {
            max = 0;
        }
        this.mask = max;
        long[] metadata;
        if (max == 0) {
            metadata = ScatterMapKt.EmptyGroup;
        } else {
            // Makes room for max slots plus the sentinel, rounded up to whole longs, and one more
            // word for the copy of the first group. Example: max 7 gives (22 & ~7) >> 3 = 2 words,
            // and max 15 gives 3.
            metadata = new long[(max + 15 & ~7) >> 3];
            Arrays.fill(metadata, ScatterMapKt.AllEmpty);
        }
        this.metadata = metadata;
        int word = max >> 3;
        long group = metadata[word];
        // The 0xFF sentinel goes at byte index max, right after the last slot, where neither the
        // free-slot test nor the empty test picks it.
        long sentinel = 255L << ((max & 7) << 3);
        metadata[word] = group & ~sentinel | sentinel;
        this.growthLeft = ScatterMapKt.loadedCapacity(this.mask) - this.size;
        this.keys = new int[max];
        this.values = new int[max];
    }

    /**
     * Overwrites the value when key is present; otherwise it claims a slot, raises size and stores
     * the pair.
     */
    public final void put(int key, int value) {
        int elementHash = Integer.hashCode(key) * -862048943;
        int hash = elementHash ^ elementHash << 16;
        int hash1 = hash >>> 7;
        int hash2 = hash & 0x7f;
        int mask = this.mask;
        // hash1 chooses the first slot to probe; hash2 becomes the control byte of a new entry.
        int probeIndex = hash1 & mask;
        int probeOffset = 0;
        while (true) {
            long[] metadata = this.metadata;
            int word = probeIndex >> 3;
            int shift = (probeIndex & 7) << 3;
            long low = metadata[word] >>> shift;
            // Same unaligned eight-byte read as in findEmptySlot, with the guard for shift 0
            // written first.
            long group = -(long) shift >> 63 & metadata[word + 1] << 64 - shift | low;
            long h2 = hash2;
            long matches = group ^ h2 * 72340172838076673L;
            long candidates = matches - 72340172838076673L & ~matches & 0x8080808080808080L;
            while (true) {
                int slot;
                if (candidates != 0L) {
                    // A candidate whose key differs is dropped and the next flagged byte is tried.
                    slot = (Long.numberOfTrailingZeros(candidates) >> 3) + probeIndex & mask;
                    if (this.keys[slot] != key) {
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    // A group without an empty byte means the key may still be further along, so
                    // the outer loop reads the next group; an empty byte proves the key is absent.
                    if ((group & ~group << 6 & 0x8080808080808080L) == 0L) {
                        probeOffset += 8;
                        probeIndex = probeIndex + probeOffset & mask;
                        break;
                    }
                    // The new entry takes the first empty or deleted slot from the key's start,
                    // which may come before the group where the search stopped.
                    int emptySlot = findEmptySlot(hash1);
                    int otherDelta;
                    // Rehashing happens only when no budget is left and the chosen slot is not a
                    // deleted one, since reusing a 0xFE slot does not lower growthLeft.
                    if (this.growthLeft == 0 && (this.metadata[emptySlot >> 3] >> ((emptySlot & 7) << 3) & 0xffL) != 254L) {
                        int currentMask = this.mask;
                        // Cleans up in place when there are more than eight slots and size * 32 <=
                        // mask * 25, about 78 percent live. Example: with mask 127, 99 entries
                        // give 3168 <= 3175 and are cleaned in place, while 100 give 3200 and the
                        // table grows.
                        if (currentMask > 8 && Long.compareUnsigned(this.size * 32L, currentMask * 25L) <= 0) {
                            // Few live entries: reclaim deleted slots in place instead of growing
                            long[] rehashMetadata = this.metadata;
                            int capacity = this.mask;
                            int[] rehashKeys = this.keys;
                            int[] rehashValues = this.values;
                            // From here on the loop treats 0xFE bytes as entries still to place
                            // and 0x80 bytes as free slots.
                            ScatterMapKt.convertMetadataForCleanup(rehashMetadata, capacity);
                            int index = 0;
                            // swapSlot remembers a free slot used as scratch space when two
                            // pending entries trade places; -1 means none is known yet.
                            int swapSlot = -1;
                            while (index != capacity) {
                                int indexWord = index >> 3;
                                long indexGroup = rehashMetadata[indexWord];
                                int indexShift = (index & 7) << 3;
                                long control = indexGroup >> indexShift & 0xffL;
                                // An empty slot passed during the sweep becomes the current
                                // scratch slot.
                                if (control == 128L) {
                                    swapSlot = index++;
                                    continue;
                                }
                                // Full bytes are already placed and need no work.
                                if (control != 254L) {
                                    index++;
                                    continue;
                                }
                                int movedHash = Integer.hashCode(rehashKeys[index]) * -862048943;
                                int movedMixed = movedHash ^ movedHash << 16;
                                int movedHash1 = movedMixed >>> 7;
                                int targetSlot = findEmptySlot(movedHash1);
                                int probeStart = movedHash1 & capacity;
                                // When the chosen free slot and the current slot are in the same
                                // probe step from the key's start, the entry stays where it is and
                                // is only marked full.
                                if ((targetSlot - probeStart & capacity) / 8 == (index - probeStart & capacity) / 8) {
                                    rehashMetadata[indexWord] = rehashMetadata[indexWord] & ~(255L << indexShift) | (long) (movedMixed & 0x7f) << indexShift;
                                    // The first group may have changed, so the trailing copy is
                                    // refreshed from word 0 with its top byte set to empty.
                                    rehashMetadata[rehashMetadata.length - 1] = rehashMetadata[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                    index++;
                                } else {
                                    int targetWord = targetSlot >> 3;
                                    long targetGroup = rehashMetadata[targetWord];
                                    int targetShift = (targetSlot & 7) << 3;
                                    // If the target is empty, the entry moves there, and its old
                                    // slot is cleared and becomes the new scratch slot.
                                    if ((targetGroup >> targetShift & 0xffL) == 128L) {
                                        rehashMetadata[targetWord] = (long) (movedMixed & 0x7f) << targetShift | targetGroup & ~(255L << targetShift);
                                        rehashMetadata[indexWord] = rehashMetadata[indexWord] & ~(255L << indexShift) | 128L << indexShift;
                                        rehashKeys[targetSlot] = rehashKeys[index];
                                        rehashKeys[index] = 0;
                                        rehashValues[targetSlot] = rehashValues[index];
                                        rehashValues[index] = 0;
                                        swapSlot = index;
                                    } else {
                                        // The target holds another pending entry, so the two
                                        // entries swap through swapSlot. index-- together with the
                                        // index++ below revisits this slot, so the displaced entry
                                        // gets placed as well.
                                        rehashMetadata[targetWord] = (long) (movedMixed & 0x7f) << targetShift | targetGroup & ~(255L << targetShift);
                                        if (swapSlot == -1) {
                                            // The scratch search starts just after index, because
                                            // no empty slot was met earlier in the sweep.
                                            swapSlot = findFirstEmpty(rehashMetadata, index + 1, capacity);
                                        }
                                        rehashKeys[swapSlot] = rehashKeys[targetSlot];
                                        rehashKeys[targetSlot] = rehashKeys[index];
                                        rehashKeys[index] = rehashKeys[swapSlot];
                                        rehashValues[swapSlot] = rehashValues[targetSlot];
                                        rehashValues[targetSlot] = rehashValues[index];
                                        rehashValues[index] = rehashValues[swapSlot];
                                        index--;
                                    }
                                    rehashMetadata[rehashMetadata.length - 1] = rehashMetadata[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                    index++;
                                }
                            }
                            otherDelta = 0;
                            // Deleted bytes have become empty, so the budget is recomputed from
                            // size alone.
                            this.growthLeft = ScatterMapKt.loadedCapacity(this.mask) - this.size;
                        } else {
                            otherDelta = 0;
                            // The growth path keeps the old arrays before allocate replaces them,
                            // then reinserts every full slot by its hash; keys are distinct, so no
                            // key comparison is needed.
                            int nextCapacity = ScatterMapKt.nextCapacity(this.mask);
                            long[] oldMetadata = this.metadata;
                            int[] oldKeys = this.keys;
                            int[] oldValues = this.values;
                            int oldCapacity = this.mask;
                            allocate(nextCapacity);
                            long[] newMetadata = this.metadata;
                            int[] newKeys = this.keys;
                            int[] newValues = this.values;
                            int newMask = this.mask;
                            for (int index = 0; index < oldCapacity; index++) {
                                if ((oldMetadata[index >> 3] >> ((index & 7) << 3) & 0xffL) < 128L) {
                                    int oldKey = oldKeys[index];
                                    int movedHash = Integer.hashCode(oldKey) * -862048943;
                                    int movedMixed = movedHash ^ movedHash << 16;
                                    int targetSlot = findEmptySlot(movedMixed >>> 7);
                                    int targetWord = targetSlot >> 3;
                                    int targetShift = (targetSlot & 7) << 3;
                                    // Writes the control byte and, for a slot in the first group,
                                    // the same word into the trailing copy; elsewhere both indices
                                    // name the same word. Example: with mask 15, slot 2 gives ((2
                                    // - 7) & 15) + 7 >> 3 = 2, the trailing word, while slot 10
                                    // gives 1, its own word.
                                    newMetadata[(targetSlot - 7 & newMask) + (newMask & 7) >> 3] = newMetadata[targetWord] = newMetadata[targetWord] & ~(255L << targetShift)
                                            | (long) (movedMixed & 0x7f) << targetShift;
                                    newKeys[targetSlot] = oldKey;
                                    newValues[targetSlot] = oldValues[index];
                                }
                            }
                        }
                        // The table has changed, so the free slot is looked up again.
                        emptySlot = findEmptySlot(hash1);
                    } else {
                        otherDelta = 0;
                    }
                    this.size++;
                    int remaining = this.growthLeft;
                    long[] current = this.metadata;
                    int emptyWord = emptySlot >> 3;
                    long emptyGroup = current[emptyWord];
                    int emptyShift = (emptySlot & 7) << 3;
                    // Only a slot that was empty uses up budget; otherDelta is 0 on every path, so
                    // reusing a deleted slot costs nothing.
                    this.growthLeft = remaining - ((emptyGroup >> emptyShift & 0xffL) == 128L ? 1 : otherDelta);
                    int currentMask = this.mask;
                    // Writes the control byte and its mirror in the cloned trailing group
                    current[(emptySlot - 7 & currentMask) + (currentMask & 7) >> 3] = current[emptyWord] = emptyGroup & ~(255L << emptyShift) | h2 << emptyShift;
                    // The complement marks a newly claimed slot, and the check below flips it
                    // back: slot 5 becomes -6, and -6 ^ -1 is 5. Both the found and the new case
                    // then write key and value at the same index.
                    slot = ~emptySlot;
                }
                if (slot < 0) {
                    slot ^= 0xffffffff;
                }
                this.keys[slot] = key;
                this.values[slot] = value;
                return;
            }
        }
    }

    /**
     * Sums value hash XOR key hash over all entries; because addition ignores order, equal maps
     * filled in a different order hash alike.
     */
    @Override
    public int hashCode() {
        int[] keys = this.keys;
        int[] values = this.values;
        long[] metadata = this.metadata;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int groupIndex = 0;
            int hash = 0;
            while (true) {
                long group = metadata[groupIndex];
                if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                    int slotCount = 8 - (~(groupIndex - lastGroup) >>> 31);
                    for (int position = 0; position < slotCount; position++) {
                        if ((0xffL & group) < 128L) {
                            int slot = (groupIndex << 3) + position;
                            int key = keys[slot];
                            int value = values[slot];
                            int keyHash = Integer.hashCode(key);
                            hash += Integer.hashCode(value) ^ keyHash;
                        }
                        group >>= 8;
                    }
                    if (slotCount != 8) {
                        return hash;
                    }
                }
                if (groupIndex == lastGroup) {
                    return hash;
                }
                groupIndex++;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        // Lists entries as key=value in slot order, adding ", " after each entry until size
        // entries have been written.
        if (this.size == 0) {
            return "{}";
        }
        StringBuilder stringBuilder = new StringBuilder("{");
        int[] keys = this.keys;
        int[] values = this.values;
        long[] metadata = this.metadata;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int groupIndex = 0;
            int written = 0;
            while (true) {
                long group = metadata[groupIndex];
                if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                    int slotCount = 8 - (~(groupIndex - lastGroup) >>> 31);
                    for (int position = 0; position < slotCount; position++) {
                        if ((0xffL & group) < 128L) {
                            int slot = (groupIndex << 3) + position;
                            int keyValue = keys[slot];
                            int valueValue = values[slot];
                            stringBuilder.append(keyValue);
                            stringBuilder.append("=");
                            stringBuilder.append(valueValue);
                            written++;
                            if (written < this.size) {
                                stringBuilder.append(", ");
                            }
                        }
                        group >>= 8;
                    }
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (groupIndex == lastGroup) {
                    break;
                }
                groupIndex++;
            }
        }
        return stringBuilder.append('}').toString();
    }
}
