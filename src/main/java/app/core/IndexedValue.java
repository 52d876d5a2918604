/*
 * Immutable pair of an int index and a value, with value-based equality, hashing and a readable
 * string form.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class IndexedValue<T> {
   public final int index;
   public final T value;

   public IndexedValue(int index, T value) {
      this.index = index;
      this.value = value;
   }

   @Override
   public final String toString() {
      StringBuilder builder = LogBuilder.of("IndexedValue(index=");
      builder.append(this.index);
      builder.append(", value=");
      builder.append(this.value);
      builder.append(')');
      return builder.toString();
   }

   @Override
   public final int hashCode() {
      int index = this.index;
      int valueHash = 0;
      // The hash is index * 31 plus the value's hash, with 0 for a null value, so index 2 with a
      // null value gives 62.
      int base = index * 31;
      Object value = this.value;
      if (value != null) {
         valueHash = value.hashCode();
      }

      return base + valueHash;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof IndexedValue)) {
         return false;
      } else {
         IndexedValue that = (IndexedValue)other;
         if (this.index != that.index) {
            return false;
         } else if (!Intrinsics.areEqual(this.value, that.value)) {
            return false;
         } else {
            return true;
         }
      }
   }
}
