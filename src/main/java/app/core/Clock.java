package app.core;

public abstract class Clock {


    public abstract long nanoTime();

    public static final Clock SYSTEM = new Clock() {
        @Override
        public final long nanoTime() {
            // kotlinx-coroutines 1.6.4: the copied time source companion is internal; no public member does this.
            // TimeBase.Companion companion = TimeBase.Companion;
            // System.nanoTime suits elapsed-time measurement, not wall-clock time.
            return System.nanoTime();
        }
    };
}
