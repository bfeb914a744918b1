// Stand-in for the game's class_124 (text formatting): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

import java.util.regex.Pattern;

public enum class_124 {
    field_1061, field_1075, field_1068;

    private static final Pattern CODES = Pattern.compile("\u00a7[0-9a-fk-or]", Pattern.CASE_INSENSITIVE);

    public static String method_539(String s) { return s == null ? null : CODES.matcher(s).replaceAll(""); }
}
