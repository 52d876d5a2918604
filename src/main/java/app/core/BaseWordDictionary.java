package app.core;

import java.util.Collection;
import java.util.Map;

/** A word dictionary: its words and the shared map of word frequencies. */
public abstract class BaseWordDictionary {
    public abstract Collection<String> getWordCollection();

    public abstract Map getStaticVolatileMap();
}
