package app.core;

import com.qc.common.ui.presenter.SearchPresenter;

import java.util.Comparator;
import java.util.HashMap;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import xin.mycomic.common.model.Entity;
import xin.mycomic.common.util.StringUtil;

/**
 * Orders search results best match first: by how well the title matches the lowercased keyword,
 * then by the number of sources, then by the total chapter count. The title counts its best
 * match as written, in simplified characters (traditional titles or keywords, opencc4j), and,
 * for a keyword of Latin letters, in pinyin whole ("xingkong") or by initials ("xkwy").
 */
public final class ScoreComparator implements Comparator<Entity> {
    public final SearchPresenter presenter;
    public final String keyword;
    public final String simpleKeyword;
    /** Scores by title, worked out once per sort. */
    public final HashMap<String, Integer> scores = new HashMap<>();

    public ScoreComparator(SearchPresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
        this.simpleKeyword = keyword == null ? null : StringUtil.convertToSimple(keyword);
    }

    @Override
    public final int compare(Entity a, Entity b) {
        // Null entries (copies that failed) go last.
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? 1 : -1);
        }
        int score = Integer.compare(score(b.getTitle()), score(a.getTitle()));
        if (score != 0) return score;
        int sources = Integer.compare(SearchPresenter.getInfoCount(presenter, b), SearchPresenter.getInfoCount(presenter, a));
        if (sources != 0) return sources;
        return Integer.compare(SearchPresenter.getTotalChapters(presenter, b), SearchPresenter.getTotalChapters(presenter, a));
    }

    public final int score(String title) {
        if (title == null) return 0;
        Integer cached = scores.get(title);
        if (cached != null) return cached;
        int score = SearchPresenter.matchScore(presenter, title, keyword);
        if (score < 100) {
            score = Math.max(score, SearchPresenter.matchScore(presenter, StringUtil.convertToSimple(title), simpleKeyword));
        }
        if (score < 100 && keyword != null && keyword.matches("[a-z]+")) {
            score = Math.max(score, SearchPresenter.matchScore(presenter, pinyin(title, false), keyword));
            score = Math.max(score, SearchPresenter.matchScore(presenter, pinyin(title, true), keyword));
        }
        scores.put(title, score);
        return score;
    }

    /** The title in toneless lowercase pinyin, or its initials; other characters stay as they are. */
    public static String pinyin(String title, boolean initials) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (char c : title.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // not thrown for this format
            }
            String reading = readings != null && readings.length > 0 ? readings[0] : String.valueOf(c);
            sb.append(initials ? reading.substring(0, 1) : reading);
        }
        return sb.toString();
    }
}
