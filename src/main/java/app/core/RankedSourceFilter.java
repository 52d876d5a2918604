/*
 * A stateless predicate over Source objects, shared through INSTANCE. Evaluation short-circuits,
 * so the rank map is only inspected for sources whose rank is marked valid.
 */
package app.core;


import java.util.function.Predicate;

import xin.mycomic.common.model.Source;

/** Matches sources that have no usable rank data. */
public final class RankedSourceFilter implements Predicate {
    public static final RankedSourceFilter INSTANCE = new RankedSourceFilter();

    @Override
    public final boolean test(Object obj) {
        Source source = (Source) obj;
        return !source.isRankValid() || source.getRankMap() == null || source.getRankMap().isEmpty();
    }
}
