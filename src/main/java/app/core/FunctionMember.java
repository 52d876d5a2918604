/*
 * Describes a Kotlin callable function together with its modifier flags: external, infix, inline,
 * operator and suspend.
 */
package app.core;

import kotlin.Function;
import kotlin.reflect.KCallable;

public interface FunctionMember<R extends Object> extends KCallable<R>, Function<R> {
   boolean isExternal();

   boolean isInfix();

   boolean isInline();

   boolean isOperator();

   @Override
   boolean isSuspend();
}
