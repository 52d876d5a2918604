package app.core;

public interface FunctionMember<R extends Object> extends Descriptor<R>, FunctionBase<R> {
   boolean isExternal();

   boolean isInfix();

   boolean isInline();

   boolean isOperator();

   @Override
   boolean isSuspend();
}
