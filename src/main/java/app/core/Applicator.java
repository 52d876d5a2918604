package app.core;

public interface Applicator {

    ThrowingTask apply();
}
