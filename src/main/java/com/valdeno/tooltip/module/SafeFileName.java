/*
 * Turns a name into a file name. A null or blank name gives "schematic", path-forbidden characters
 * become _, and trailing dots and spaces are dropped.
 */
package com.valdeno.tooltip.module;

public class SafeFileName {
    public static String name(String s) {
        if (s == null || s.isBlank()) return "schematic";

        String out = s.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
        while (out.endsWith(".") || out.endsWith(" "))
            out = out.substring(0, out.length() - 1);

        return out.isEmpty() ? "schematic" : out;
    }
}
