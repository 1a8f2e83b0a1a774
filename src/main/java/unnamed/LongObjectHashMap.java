/*
 * An open-addressing map from long keys to objects that keeps one control byte per slot in
 * control, packed eight to a long, beside parallel keys and values arrays. findIndex hashes a key,
 * probes eight-slot groups for a matching control byte and confirms it against the key; when the
 * key is absent it claims a free slot, first rehashing in place or growing if growthLeft is zero.
 * put writes the key and value at the slot that findIndex returns. capacity doubles as the probe
 * mask.
 */
package unnamed;

import androidx.collection.ScatterMapKt;
import androidx.collection.internal.ContainerHelpersKt;
import androidx.collection.internal.RuntimeHelpersKt;
import java.util.Arrays;

public final class LongObjectHashMap extends LongMapBase {
   public int growthLeft;

   public LongObjectHashMap() {
      this(6);
   }

   public LongObjectHashMap(int capacity) {
      this.control = ScatterMapKt.EmptyGroup;
      this.keys = ContainerHelpersKt.EMPTY_LONGS;
      this.values = ContainerHelpersKt.EMPTY_OBJECTS;
      if (capacity < 0) {
         RuntimeHelpersKt.throwIllegalArgumentException("Capacity must be a positive value.");
         throw null;
      }
      this.allocate(ScatterMapKt.unloadedCapacity(capacity));
   }

   public final int findIndex(long key) {
      // The key hash is scrambled and then split: the top 25 bits (h1) choose where probing
      // starts, and the low 7 bits (h2) are the tag kept in the control byte.
      int rawHash = Long.hashCode(key) * -862048943;
      int hash = rawHash ^ rawHash << 16;
      int h1 = hash >>> 7;
      int h2 = hash & 0x7f;
      int mask = this.capacity;
      int index = h1 & mask;
      int step = 0;

      while (true) {
         long[] control = this.control;
         int groupIndex = index >> 3;
         int shift = (index & 7) << 3;
         long low = control[groupIndex] >>> shift;
         // Eight control bytes starting at index, read as one group
         long group = control[groupIndex + 1] << 64 - shift & -(long) shift >> 63 | low;
         long h2Long = h2;
         // h2 times the constant with 1 in each byte copies the tag into all eight bytes, so the
         // XOR leaves a zero byte at every match; the subtraction trick flags those bytes,
         // possibly with false hits, which the key comparison filters out.
         long matches = group ^ h2Long * 72340172838076673L;
         for (long bits = ~matches & matches - 72340172838076673L & 0x8080808080808080L; bits != 0L; bits &= bits - 1L) {
            int slot = index + (Long.numberOfTrailingZeros(bits) >> 3) & mask;
            if (this.keys[slot] == key) {
               return slot;
            }
         }

         // An empty slot in the group means the key is absent
         if ((~group << 6 & group & 0x8080808080808080L) != 0L) {
            int target = this.probeEmpty(h1);
            int noDecrement;
            // When no growth is left, room must be made first unless the chosen slot holds 254,
            // which is reused without consuming growthLeft.
            if (this.growthLeft == 0 && (this.control[target >> 3] >> ((target & 7) << 3) & 0xffL) != 254L) {
               int currentCapacity = this.capacity;
               // Rehashes in place when capacity is above 8 and size is at most 25/32 of it; e.g.
               // capacity 31 allows up to 24 entries (24 * 32 = 768 <= 775). Otherwise the table
               // grows.
               if (currentCapacity > 8 && Long.compareUnsigned(this.size * 32L, currentCapacity * 25L) <= 0) {
                  // Enough deleted slots: rehash in place instead of growing
                  long[] metadata = this.control;
                  int cap = this.capacity;
                  long[] keys = this.keys;
                  Object[] values = this.values;
                  ScatterMapKt.convertMetadataForCleanup(metadata, cap);
                  int slot = 0;
                  int swapIndex = -1;
                  while (slot != cap) {
                     int slotGroup = slot >> 3;
                     long word = metadata[slotGroup];
                     int slotShift = (slot & 7) << 3;
                     long state = word >> slotShift & 0xffL;
                     // After convertMetadataForCleanup, 128 marks a free slot, remembered in
                     // swapIndex as scratch space, and 254 marks an entry still to be placed; all
                     // other bytes are skipped.
                     if (state == 128L) {
                        swapIndex = slot;
                        slot++;
                        continue;
                     }
                     if (state != 254L) {
                        slot++;
                        continue;
                     }
                     int keyRawHash = Long.hashCode(keys[slot]) * -862048943;
                     int keyHash = keyRawHash ^ keyRawHash << 16;
                     int keyH1 = keyHash >>> 7;
                     int newSlot = this.probeEmpty(keyH1);
                     int probeStart = keyH1 & cap;
                     // If the ideal slot falls in the same probe group as the current one, the
                     // entry stays where it is and only its tag byte is rewritten.
                     if ((newSlot - probeStart & cap) / 8 == (slot - probeStart & cap) / 8) {
                        metadata[slotGroup] = (long) (keyHash & 0x7f) << slotShift | metadata[slotGroup] & ~(255L << slotShift);
                        metadata[metadata.length - 1] = metadata[0] & 0xffffffffffffffL | 0x8000000000000000L;
                        slot++;
                        continue;
                     }
                     int newGroup = newSlot >> 3;
                     long newWord = metadata[newGroup];
                     int newShift = (newSlot & 7) << 3;
                     // If the target is free, the entry moves there and its old slot is freed,
                     // becoming the new scratch slot.
                     if ((newWord >> newShift & 0xffL) == 128L) {
                        metadata[newGroup] = ~(255L << newShift) & newWord | (long) (keyHash & 0x7f) << newShift;
                        metadata[slotGroup] = metadata[slotGroup] & ~(255L << slotShift) | 128L << slotShift;
                        keys[newSlot] = keys[slot];
                        keys[slot] = 0L;
                        values[newSlot] = values[slot];
                        values[slot] = null;
                        swapIndex = slot;
                     } else {
                        metadata[newGroup] = ~(255L << newShift) & newWord | (long) (keyHash & 0x7f) << newShift;
                        // If the target still holds an unplaced entry, the two are swapped through
                        // the scratch slot, and slot steps back so the entry just swapped in is
                        // placed next.
                        if (swapIndex == -1) {
                           swapIndex = findEmptySlot(metadata, slot + 1, cap);
                        }
                        keys[swapIndex] = keys[newSlot];
                        keys[newSlot] = keys[slot];
                        keys[slot] = keys[swapIndex];
                        values[swapIndex] = values[newSlot];
                        values[newSlot] = values[slot];
                        values[slot] = values[swapIndex];
                        slot--;
                     }
                     metadata[metadata.length - 1] = metadata[0] & 0xffffffffffffffL | 0x8000000000000000L;
                     slot++;
                  }
                  noDecrement = 0;
                  this.growthLeft = ScatterMapKt.loadedCapacity(this.capacity) - this.size;
               } else {
                  noDecrement = 0;
                  int newCapacity = ScatterMapKt.nextCapacity(this.capacity);
                  long[] oldControl = this.control;
                  long[] oldKeys = this.keys;
                  Object[] oldValues = this.values;
                  int oldCapacity = this.capacity;
                  this.allocate(newCapacity);
                  long[] newControl = this.control;
                  long[] newKeys = this.keys;
                  Object[] newValues = this.values;
                  int newMask = this.capacity;
                  // Growing: each full slot (byte below 128) is copied into the new table via
                  // probeEmpty; no key check is needed because the keys are already unique.
                  for (int slot = 0; slot < oldCapacity; slot++) {
                     if ((oldControl[slot >> 3] >> ((slot & 7) << 3) & 0xffL) < 128L) {
                        long oldKey = oldKeys[slot];
                        int keyRawHash = Long.hashCode(oldKey) * -862048943;
                        int keyHash = keyRawHash ^ keyRawHash << 16;
                        int newSlot = this.probeEmpty(keyHash >>> 7);
                        int newGroup = newSlot >> 3;
                        int newShift = (newSlot & 7) << 3;
                        newControl[(newSlot - 7 & newMask) + (newMask & 7) >> 3] = newControl[newGroup] = newControl[newGroup] & ~(255L << newShift)
                                | (long) (keyHash & 0x7f) << newShift;
                        newKeys[newSlot] = oldKey;
                        newValues[newSlot] = oldValues[slot];
                     }
                  }
               }
               target = this.probeEmpty(h1);
            } else {
               noDecrement = 0;
            }
            // Only the absent-key path reaches this, so size rises once per new key; put writes
            // the key and value afterwards.
            this.size++;
            int growthLeft = this.growthLeft;
            long[] metadata = this.control;
            int targetGroup = target >> 3;
            long targetWord = metadata[targetGroup];
            int targetShift = (target & 7) << 3;
            // growthLeft drops only when an empty (128) slot is used; filling a 254 slot leaves it
            // unchanged.
            this.growthLeft = growthLeft - ((targetWord >> targetShift & 0xffL) == 128L ? 1 : noDecrement);
            int currentMask = this.capacity;
            metadata[(target - 7 & currentMask) + (currentMask & 7) >> 3] = metadata[targetGroup] = targetWord & ~(255L << targetShift) | h2Long << targetShift;
            return target;
         }

         step += 8;
         // Each round moves 8 slots further than the last, so the offsets from the start are 8,
         // 24, 48 and so on.
         index = index + step & mask;
      }
   }

   public final int probeEmpty(int hash) {
      int mask = this.capacity;
      int index = hash & mask;
      int step = 0;

      while (true) {
         long[] control = this.control;
         int groupIndex = index >> 3;
         int shift = (index & 7) << 3;
         long low = control[groupIndex] >>> shift;
         long group = control[groupIndex + 1] << 64 - shift & -(long) shift >> 63 | low;
         // Flags bytes with bit 7 set and bit 0 clear: 128 and 254 both qualify and the sentinel
         // 255 does not. The first such slot is returned, along the same probe sequence that
         // findIndex uses.
         long empties = group & ~group << 7 & 0x8080808080808080L;
         if (empties != 0L) {
            return index + (Long.numberOfTrailingZeros(empties) >> 3) & mask;
         }

         step += 8;
         index = index + step & mask;
      }
   }

   public final void allocate(int capacity) {
      int newCapacity;
      if (capacity > 0) {
         newCapacity = Math.max(7, ScatterMapKt.normalizeCapacity(capacity));
      } else {
         newCapacity = 0;
      }
      this.capacity = newCapacity;
      long[] control;
      if (newCapacity == 0) {
         control = ScatterMapKt.EmptyGroup;
      } else {
         // One control byte per slot plus the sentinel and mirror bytes, rounded up to whole
         // longs: capacity 7 gives (22 & ~7) >> 3 = 2 longs, or 16 bytes.
         control = new long[(newCapacity + 15 & ~7) >> 3];
         Arrays.fill(control, ScatterMapKt.AllEmpty);
      }
      this.control = control;
      // Mark the sentinel byte at the end of the table
      int sentinelGroup = newCapacity >> 3;
      long sentinelWord = control[sentinelGroup];
      long sentinelMask = 255L << ((newCapacity & 7) << 3);
      // The byte at position capacity is set to 255, which probeEmpty never returns and the empty
      // test in findIndex never flags.
      control[sentinelGroup] = sentinelWord & ~sentinelMask | sentinelMask;
      this.growthLeft = ScatterMapKt.loadedCapacity(this.capacity) - this.size;
      this.keys = new long[newCapacity];
      this.values = new Object[newCapacity];
   }

   public final void put(long key, Object value) {
      // findIndex returns the key's existing slot or reserves a new one, so put both inserts and
      // overwrites.
      int index = this.findIndex(key);
      this.keys[index] = key;
      this.values[index] = value;
   }

   /**
    * First slot in [start, end) whose control byte is 128, or -1 when there is none.
    */
   private static int findEmptySlot(long[] metadata, int start, int end) {
      for (int slot = start; slot < end; slot++) {
         if (ScatterMapKt.readRawMetadata(metadata, slot) == ScatterMapKt.Empty) {
            return slot;
         }
      }
      return -1;
   }
}
