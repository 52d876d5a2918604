/*
 * Builds a word set from a bundled frequency dictionary by keeping the first space-separated field
 * of each non-blank line, so duplicate words collapse into one entry. It also hands the base class
 * a map shared by every instance.
 */
package app.core;

import kotlin.text.StringsKt;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class WordDictionary extends BaseWordDictionary {
    /**
     * Returned by getStaticVolatileMap and never filled in this class; volatile makes a replaced
     * reference visible to other threads.
     */
    public static volatile HashMap sWordFreqMap = new HashMap();

    @Override
    public final Collection<String> getWordCollection() {
        List<String> lines = EngineResource.readResourceLines("/nlp/word_freq_dict.txt");
        HashSet<String> words = new HashSet<>();
        for (String line : lines) {
            if (StringsKt.isBlank(line)) {
                continue;
            }
            // 每行的第一个字段是词
            String[] split = line.split(" ");
            String word = split[0];
            words.add(word);
        }
        return words;
    }

    @Override
    public final Map getStaticVolatileMap() {
        return sWordFreqMap;
    }
}
