/*
 * Loads a pinyin trie from two classpath resources, the base Unicode-to-pinyin table first and
 * then the multi-pinyin table. The holder's instance is built on first access to the holder class,
 * so loading happens then, once per class loader. An IOException is printed and leaves dictionary
 * holding whatever the trie loaded before the failure.
 */
package app.core;

import net.sourceforge.pinyin4j.multipinyin.Trie;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Objects;

public final class PinyinDb {
    public Trie dictionary = null;

    public static final class PinyinDbHolder {
        public static final PinyinDb instance = new PinyinDb();
    }

    public PinyinDb() {
        try {
            dictionary = new Trie();
            dictionary.load(new BufferedInputStream(Trie.class.getResourceAsStream("/pinyindb/unicode_to_hanyu_pinyin.txt")));
            dictionary.loadMultiPinyin(new BufferedInputStream(Trie.class.getResourceAsStream("/pinyindb/multi_pinyin.txt")));
            Objects.requireNonNull(dictionary);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
