package app.core;

import java.util.List;

public interface ExceptionCollector {
    List<Exception> collect(TestClassInfo testClassInfo);
}
