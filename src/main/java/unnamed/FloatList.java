/*
 * A list of floats read through the first _size entries of content, with value-based equals,
 * hashCode and toString; slots of content past _size are ignored by all four methods.
 */
package unnamed;

import androidx.collection.internal.RuntimeHelpersKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public abstract class FloatList {
   public float[] content;
   public int _size;

   public final float get(int index) {
      // Bounds are checked against _size, not content.length, so spare capacity cannot be read;
      // e.g. size 3 accepts 0..2, and index 3 throws with "Index 3 must be in 0..2".
      if (index >= 0 && index < this._size) {
         return this.content[index];
      } else {
         RuntimeHelpersKt.throwIndexOutOfBoundsException("Index " + index + " must be in 0.." + (this._size - 1));
         return 0.0F;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof FloatList) {
         FloatList otherList = (FloatList)other;
         int otherSize = otherList._size;
         int size = this._size;
         // Lists are equal only with the same size and equal elements at each position; two empty
         // lists skip the loop and are equal. Elements compare with ==, so NaN never equals NaN
         // while 0.0 equals -0.0.
         if (otherSize == size) {
            float[] content = this.content;
            float[] otherContent = otherList.content;
            IntRange range = RangesKt.until(0, size);
            int index = range.getFirst();
            int last = range.getLast();
            if (index <= last) {
               // Advances while elements match and returns true on reaching last; the first
               // mismatch ends the loop and returns false.
               for (; content[index] == otherContent[index]; index++) {
                  if (index == last) {
                     return true;
                  }
               }
               return false;
            }
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      int result = 0;
      float[] var2 = this.content;
      int var3 = this._size;

      // Each element's hash is multiplied by 31 and added to the running sum.
      for(int var4 = 0; var4 < var3; ++var4) {
         result += Float.hashCode(var2[var4]) * 31;
      }

      return result;
   }

   @Override
   public final String toString() {
      StringBuilder $this$joinTo$iv = new StringBuilder();
      float[] var2 = this.content;

      int var3;
      label38: {
         // Produces e.g. "[1.0, 2.5]" for two elements and "[]" for none; a separator goes before
         // every element but the first.
         $this$joinTo$iv.append((CharSequence)"[");
         var3 = this._size;
         int count$iv = 0;
         int var4 = 0;

         while(true) {
            if (var4 >= var3) {
               break label38;
            }

            float element$iv = var2[var4];
            if (count$iv == -1) {
               $this$joinTo$iv.append((CharSequence)"...");
               break label38;
            }

            if (count$iv != 0) {
               $this$joinTo$iv.append((CharSequence)", ");
            }

            $this$joinTo$iv.append(element$iv);
            ++count$iv;
            ++var4;
         }
      }

      $this$joinTo$iv.append((CharSequence)"]");
      return $this$joinTo$iv.toString();
   }
}
