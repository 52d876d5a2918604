package xin.mycomic.common.util;

import app.core.HexUtil;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil
{
    public static final String TAG = "StringUtil";

    /**
     * 计算子串出现的次数
     */
    public static int count(String str, String key)
    {
        // Returns -1 rather than 0 for a null string or a null or empty key, so callers can tell
        // bad input from no occurrence. An empty key would otherwise loop forever, because
        // indexOf("") is 0 and str would never shrink.
        if (null == str || null == key || key.equals("")) return -1;
        int count = 0;
        int index;
        while (true)
        {
            index = str.indexOf(key);
            if (index == -1)
                break;
            // Cutting past the whole match keeps occurrences from overlapping: counting "aa" in
            // "aaaa" finds index 0 and leaves "aa", then finds index 0 again and leaves "", giving
            // 2 rather than 3.
            str = str.substring(index + key.length());
            count++;
        }
        return count;
    }

    /**
     * 正则是否找到
     */
    public static boolean find(String regex, String content, int group)
    {

        try
        {
            // Reports only whether the pattern occurs anywhere in content; a malformed regex or
            // null content is printed and reported as false.
            final Pattern pattern = Pattern.compile(regex);
            final Matcher matcher = pattern.matcher(content);
            return matcher.find();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public static String getRandomStr(int strLen)
    {
        // Draws from 62 characters: digits, then lower-case and upper-case ASCII letters.
        return getRandomStr(strLen, "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
    }

    public static String match(String regex, String content, int group)
    {
        try
        {
            final Pattern pattern = Pattern.compile(regex);
            final Matcher matcher = pattern.matcher(content);
            // Only the first match is used, with its group trimmed of surrounding whitespace. No
            // match, a bad pattern or a missing group number all yield null.
            if (matcher.find())
                return matcher.group(group).trim();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static String[] matchArray(String regex, String content, int group)
    {
        try
        {
            final Pattern pattern = Pattern.compile(regex);
            final Matcher matcher = pattern.matcher(content);
            final List<String> list = new ArrayList<>();
            while (matcher.find())
                list.add(matcher.group(group).trim());
            // On any exception the whole result is null rather than a partial array, unlike
            // matchList, which returns what it has already collected.
            final String[] array = new String[list.size()];
            list.toArray(array);
            return array;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static String matchLast(String regex, String content, int group)
    {
        try
        {
            final Pattern pattern = Pattern.compile(regex);
            final Matcher matcher = pattern.matcher(content);
            String r = null;
            // Overwrites r on every match, so the last one wins; for example, "(\\d+)" over
            // "a1b22c333" returns "333".
            while (matcher.find())
                r = matcher.group(group).trim();
            return r;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static List<String> matchList(String regex, String content)
    {
        return matchList(regex, content, 1);
    }

    /**
     * 正则取出一列
     */
    public static List<String> matchList(String regex, String content, int group)
    {
        // Created before the try, so an exception still returns a non-null list holding any
        // matches found before the failure.
        final List<String> list = new ArrayList<>();
        try
        {
            final Pattern pattern = Pattern.compile(regex);
            final Matcher matcher = pattern.matcher(content);
            while (matcher.find())
                list.add(matcher.group(group).trim());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * md5加密
     */
    public static String md5(String str)
    {
        // Null or empty input yields null rather than the digest of an empty string, and any
        // failure also returns null.
        if (str == null || str.isEmpty()) return null;
        try
        {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            // Hashes the bytes of str in the platform default charset and hex-encodes the 16-byte
            // digest.
            return HexUtil.toHex(md.digest(str.getBytes()));
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * 移除字条串
     */
    public static String remove(String str, String... removes)
    {
        try
        {
            // Removals run in the given order, so one removal can create or break a match for the
            // next. A null str or a null element makes replace throw, and the original str is
            // returned unchanged.
            String result = str;
            for (String remove : removes)
            {
                result = result.replace(remove, "");
            }
            return result;
        }
        catch (Exception e)
        {
            return str;
        }
    }

    public static String[] split(String str, String symbol)
    {
        try
        {
            // symbol is a regex, so "." or "|" must be escaped. When split throws, for example on
            // null str, the result is a one-element array holding null.
            return str.split(symbol);
        }
        catch (Exception e)
        {
            return new String[1];
        }
    }

    /**
     * 交换list顺序
     */
    public static <T> void swapList(List<T> list)
    {
        // Pushing every element and then popping them back reverses the list in place: [a,b,c]
        // becomes [c,b,a]. The list must support clear and add.
        final Stack<T> stack = new Stack<>();
        for (T t : list)
            stack.push(t);
        list.clear();
        while (!stack.empty())
            list.add(stack.pop());
    }

    public static String getRandomStr(int strLen, String str)
    {
        final Random random = new Random();
        final StringBuilder sb = new StringBuilder();
        // Each character is picked independently, so repeats are allowed; a strLen of 0 or less
        // gives "".
        for (int i = 0; i < strLen; i++)
            sb.append(str.charAt(random.nextInt(str.length())));
        return sb.toString();
    }

    public static String[] split(String str, String symbol, int num)
    {
        try
        {
            // num is split's limit, and a positive value caps the number of pieces: split("a,b,c",
            // ",", 2) gives ["a", "b,c"]. When split throws, the result is an array of max(1, num)
            // nulls.
            return str.split(symbol, num);
        }
        catch (Exception e)
        {
            return new String[Math.max(1, num)];
        }
    }

    public static boolean find(String regex, String content)
    {
        return find(regex, content, 1);
    }

    public static String match(String regex, String content)
    {
        return match(regex, content, 1);
    }

    public static String matchLast(String regex, String content)
    {
        return matchLast(regex, content, 1);
    }

    /**
     * 正则提取数组
     */
    public static String[] matchArray(String regex, String content)
    {
        return matchArray(regex, content, 1);
    }

    public static int containsNum(String content, char c)
    {
        // Counts every position holding c; null content throws.
        final char[] chars = content.toCharArray();
        int i = 0;
        for (char aChar : chars)
            if (aChar == c) i++;
        return i;
    }

    public static String convertToSimple(String content)
    {
        return ZhConverterUtil.toSimple(content);
    }

    public static String convertToTraditional(String content)
    {
        return ZhConverterUtil.toTraditional(content);
    }

    /**
     * 随机整形，长度为len的字符串
     *
     * @param len 随机数字符串长度
     */
    public static String getRandomNum(int len)
    {
        return getRandomStr(len, "0123456789");
    }

    /**
     * 替换
     */
    public static String replace(String content, String s, String s1)
    {
        try
        {
            // The catch leaves content as it was passed, so null comes back as null instead of
            // throwing.
            content = content.replace(s, s1);
        }
        catch (Exception e)
        {
        }
        return content;
    }

    public static String replaceHttp(String content)
    {
        try
        {
            content = content.replace("http://", "https://");
        }
        catch (Exception e)
        {
        }
        return content;
    }

    public static String replaceHttps(String content)
    {
        try
        {
            content = content.replace("https://", "http://");
        }
        catch (Exception e)
        {
        }
        return content;
    }

    public static String replaceMToW(String content)
    {
        try
        {
            content = content.replace("//m.", "//www.");
        }
        catch (Exception e)
        {
        }
        return content;
    }

    public static String replaceWToM(String content)
    {
        try
        {
            content = content.replace("//www.", "//m.");
        }
        catch (Exception e)
        {
        }
        return content;
    }

}
