/*
 * Immutable holder for either a plain value or a Closed marker that wraps a Throwable. Equality
 * and hash come from the held object, and null is allowed. toString prints a Closed marker as
 * itself and anything else as Value(...).
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Result2<T> {

    public final Object value;

    public static final class Closed {

        /**
         * May be null; equals and hashCode then treat two null causes as equal, with hash 0.
         */
        public final Throwable cause;

        public Closed(Throwable th) {
            this.cause = th;
        }

        public boolean equals(Object obj) {
            return obj instanceof Closed && Intrinsics.areEqual(this.cause, ((Closed) obj).cause);
        }

        public int hashCode() {
            Throwable th = this.cause;
            return th != null ? th.hashCode() : 0;
        }

        public String toString() {
            StringBuilder appendSbj = LogBuilder.create("Closed(");
            appendSbj.append(this.cause);
            appendSbj.append(')');
            return appendSbj.toString();
        }
    }

    public boolean equals(Object obj) {
        Object obj2 = this.value;
        return (obj instanceof Result2) && Intrinsics.areEqual(obj2, ((Result2) obj).value);
    }

    public int hashCode() {
        Object obj = this.value;
        if (obj != null) {
            return obj.hashCode();
        }
        return 0;
    }

    public String toString() {
        Object obj = this.value;
        return obj instanceof Closed ? obj.toString() : "Value(" + obj + ")";
    }

    public Result2(Object obj) {
        this.value = obj;
    }
}
