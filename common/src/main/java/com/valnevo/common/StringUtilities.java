package com.valnevo.common;

/**
 * Static string helpers. Most of them tolerate null input, but the case and join methods reject
 * it.
 */
public final class StringUtilities {

    /**
     * An empty string array. Can be used in different API method calls.
     */
    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    /**
     * An empty string.
     */
    public static final String EMPTY_STRING = "";

    /**
     * Private constructor, not meant for creating instances.
     */
    private StringUtilities() {
        // ignore.
    }

    /**
     * Determines whether a text string is either {@code null} or empty.
     *
     * @param text The string which will have to be checked for emptiness.
     * It can be any string.
     * @return Whether {@code text} is {@code null} or an empty string.
     */
    public static boolean isEmpty(String text) {
        return null == text || 0 == text.length();
    }

    /**
     * Determines whether a text string is either {@code null}, empty or only whitespace.
     *
     * @param text The string which will have to be checked for blankness.
     * It can be any string.
     * @return Whether {@code text} is a blank string.
     */
    public static boolean isBlank(String text) {
        // isEmpty runs first, so trim is never called on null.
        return isEmpty(text) || 0 == text.trim().length();
    }

    /**
     * Ensures that a blank string is converted to {@code null}.
     *
     * @param text The string.
     * @return When a string is blank it is converted to {@code null}
     * otherwise it is returned as-is. Blank means either {@code null}, empty or only whitespace.
     */
    public static String nullIfBlank(String text) {
        return isBlank(text) ? null : text;
    }

    /**
     * Ensures that an empty string is converted to {@code null}.
     *
     * @param text The string to be checked by its emptiness.
     * @return When a string is empty then we return {@code null} otherwise
     * it is returned as-is. Empty is either {@code null} or zero length.
     */
    @SuppressWarnings("ConstantConditions")
    public static String nullIfEmpty(String text) {
        return isEmpty(text) ? null : text;
    }

    /**
     * Replaces all occurrences of a String within another String.
     *
     * @param inString String to check for occurences of {@code search}
     * @param search   String to be searched for in {@code inString}
     * @param replace  String to replace occurrences of {@code search} in {@code inString}
     *                 with
     * @return A new String with the replacements. If {@code search}
     * is null or empty, or {@code replace} is null, then {@code inString} is returned as is.
     */
    public static String replaceAll(String inString, String search, String replace) {
        if (inString == null) {
            return null;
        }
        // An empty search string returns the input unchanged. Otherwise indexOf("") would match at
        // every position and the loop would never advance.
        if (isEmpty(search) || replace == null) {
            return inString;
        }
        int pos = 0;
        int offset = inString.indexOf(search);
        StringBuilder strBuf = new StringBuilder();
        while (offset != -1) {
            strBuf.append(inString.substring(pos, offset)).append(replace);
            // Searching resumes after the match, so matches never overlap: "aaa" with "aa"
            // replaced by "b" gives "ba".
            pos = offset + search.length();
            offset = inString.indexOf(search, pos);
        }
        strBuf.append(inString.substring(pos));
        return strBuf.toString();
    }

    /**
     * Removes all occurrences of the String to remove from the Source String. If
     * the {@code str} or {@code remove} are {@code null} or empty, it returns the
     * {@code str}. If it cannot find {@code remove} inside {@code str} it also returns
     * {@code str}.
     * <P>
     * <BR/>
     * {@code null} {@code => null}<BR/>
     * {@code "" => ""}<BR/>
     * {@code "abc", null => "abc"}<BR/>
     * {@code "abc", "" => "abc"}<BR/>
     * </P>
     *
     * @param str    The string whose characters are removed.
     * @param remove The characters to remove.
     * @return The string without any occurrence of {@code remove}.
     */
    public static String remove(String str, String remove) {
        if (isEmpty(str) || isEmpty(remove)) {
            return str;
        }
        return replaceAll(str, remove, EMPTY_STRING);
    }

    /**
     * Deletes the white spaces in the given String.
     *
     * @param str The string from where whitespace is to be removed.
     * @return The whitespace-deleted string.
     */
    public static String deleteWhitespace(String str) {
        if (isEmpty(str)) {
            return str;
        }
        int sz = str.length();
        char[] chs = new char[sz];
        // count holds the number of non-whitespace characters kept. The buffer is sized for the
        // worst case where none are removed.
        int count = 0;
        for (int i = 0; i < sz; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                chs[count++] = str.charAt(i);
            }
        }
        // Returns the original instance when nothing was removed.
        if (count == sz) {
            return str;
        }
        return new String(chs, 0, count);
    }

    /**
     * Capitalizes a String changing the first letter to title case
     * as per {@link Character#toTitleCase(char)}. No other letters
     * are changed.
     *
     * @param text the string to capitalize
     * @return the capitalized string, {@code null} if {@code null}
     * string input, empty string for empty input.
     */
    public static String capitalize(String text) {
        if (isEmpty(text)) {
            return text;
        } else {
            // Only the first char is changed. A surrogate pair at the start is not title-cased as
            // one code point.
            return new StringBuilder(text.length()).append(Character.toTitleCase(text.charAt(0))).append(
                    text.substring(1)).toString();
        }
    }

    /**
     * Uppercases a String char by char, changing all characters to upper case as per
     * {@link Character#toUpperCase(char)}.
     * The length of the resulting string is always the same as the input's length.
     *
     * @param input the string to uppercase char by char.
     * @return the upper string.
     */
    public static String toUpperCaseByCharacter(String input) {
        AssertUtilities.assertNotNull(input, "input");
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            buffer.append(Character.toUpperCase(input.charAt(i)));
        }
        return buffer.toString();
    }

    /**
     * Lowercases a String char by char, changing all characters to lower case as per
     * {@link Character#toLowerCase(char)}.
     * The length of the resulting string is always the same as the input's length.
     *
     * @param input the string to lowercase char by char.
     * @return the lowercase string.
     */
    public static String toLowerCaseByCharacter(String input) {
        AssertUtilities.assertNotNull(input, "input");
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            buffer.append(Character.toLowerCase(input.charAt(i)));
        }
        return buffer.toString();
    }

    /**
     * Joins the String representations of a collection of objects with a given separator (glue).
     *
     * @param items The items to form the collection from.
     * @param glue  The glue used when merging the items into a collection.
     * @return The joined string from all the items with the glue inserted in-between.
     */
    public static String join(String[] items, String glue) {
        AssertUtilities.assertNotNull(items, "items");
        AssertUtilities.assertNotNull(glue, "glue");
        StringBuilder builder = new StringBuilder();
        for (String item : items) {
            // A trailing glue is appended after every item and cut off once at the end, e.g.
            // ["a","b"] with "," gives "a,b,", trimmed to "a,b". Null items appear as "null".
            builder.append(item).append(glue);
        }
        // Guarded so an empty array yields "" instead of a negative length.
        if (items.length > 0) {
            builder.setLength(builder.length() - glue.length());
        }
        return builder.toString();
    }

    /**
     * Checks if String contains a search String (case sensitive),
     * handling {@code null}. This method uses
     * {@link String#contains(CharSequence)}.
     * <p/>
     * <p/>
     * A {@code null} String will return {@code false}.
     * </p>
     * <p/>
     * <PRE>
     * StringUtilities.contains(null, *) = false
     * StringUtilities.contains(*, null) = false
     * StringUtilities.contains("", "") = true
     * StringUtilities.contains("abc", "") = true
     * StringUtilities.contains("abc", "a") = true
     * StringUtilities.contains("abc", "z") = false
     * </PRE>
     *
     * @param str       the String to check, may be null
     * @param searchStr the String to find, may be null
     * @return true if the String contains the search String
     *         or false if not or {@code null} string input
     */
    public static boolean contains(String str, String searchStr) {
        if (str == null || searchStr == null) {
            return false;
        }
        return str.contains(searchStr);
    }

}
