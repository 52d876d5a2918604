/*
 * A matcher whose only own state is a mutable pattern string that starts as "*".
 */
package app.core;

public final class WildcardMatcher extends AbstractMatcher implements MatchRule, StringChecker {

    public String pattern = "*";
}
