/*
 * A Runnable that picks one of three static calls by kind: 0 passes the target, cast to File, to
 * j.e, 1 passes it to q.a, and any other value passes it to y.d. The target must match the cast
 * for its kind, or run throws ClassCastException.
 */
package app.core;

import java.io.File;

public final class DispatchTask3 implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchTask3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.beizi.fusion.j.e((File) this.target);
                return;
            case 1:
                com.beizi.fusion.q.a((com.beizi.fusion.q) this.target);
                return;
            default:
                com.beizi.fusion.y.d((com.beizi.fusion.y) this.target);
        }
    }
}
