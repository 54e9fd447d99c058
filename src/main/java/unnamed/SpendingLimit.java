/*
 * Value holder for a single title resource id. Equality and hashing use only that int, and
 * toString wraps it as SpendingLimit(titleRes=...), so instances holding the same id are
 * interchangeable.
 */
package unnamed;

public final class SpendingLimit {

   public final int titleRes;

   public SpendingLimit(int titleRes) {
      this.titleRes = titleRes;
   }

   @Override
   public boolean equals(Object object) {
      if (this == object) return true;
      if (!(object instanceof SpendingLimit)) return false;
      SpendingLimit spendingLimit = (SpendingLimit) object;
      return this.titleRes == spendingLimit.titleRes;
   }

   @Override
   public int hashCode() {
      return Integer.hashCode(this.titleRes);
   }

   @Override
   public String toString() {
      return StringConcat.wrap(this.titleRes, "SpendingLimit(titleRes=", ")");
   }
}
