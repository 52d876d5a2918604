/*
 * Base for wrappers whose toString() returns the toString() of whatever delegate() supplies.
 */
package app.core;

public abstract class DelegatingWrapper {

    /**
     * 래핑된 대상 객체를 반환합니다.
     */
    public abstract Object delegate();

    @Override
    public String toString() {
        return delegate().toString();
    }
}
