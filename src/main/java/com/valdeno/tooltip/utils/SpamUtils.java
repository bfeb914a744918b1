/*
 * Two heuristic classifiers return true when chat-like text looks like spam or keyboard mashing.
 * check scores the whole string, keeping only letters and digits, by Shannon entropy in bits,
 * vowel share (y counts as a vowel) and repeated words. checkRage tests each word of the message
 * body for long digit strings, consonant runs, low vowel share and high letter entropy. Both are
 * stateless and return at the first rule that fires.
 */
package com.valdeno.tooltip.utils;

import java.util.HashMap;
import java.util.Map;

public class SpamUtils {

    public static boolean check(String s) {
        if (s == null) return false;

        // 1. Обычный спам (длина)
        if (s.length() < 8) return false;

        // Non-Latin letters are removed as well, so text in other scripts can shrink below 5
        // characters and return false.
        String clean = s.toLowerCase().replaceAll("[^a-z0-9]", "");
        if (clean.length() < 5) return false;

        // 2. Подсчет энтропии (насколько рандомный набор букв)
        Map<Character, Integer> freq = new HashMap<>();
        for (char c : clean.toCharArray()) freq.put(c, freq.getOrDefault(c, 0) + 1);
        double ent = 0;
        for (int cnt : freq.values()) {
            double p = (double)cnt / clean.length();
            // Sums -p·log2 p; the maximum for n distinct symbols is log2 n, so twelve a's plus
            // twelve b's give exactly 1.0 bit.
            ent -= p * (Math.log(p) / Math.log(2));
        }

        // 3. Коэффициент гласных
        int vc = 0;
        for (char c : clean.toCharArray()) if ("aeiouy".indexOf(c) != -1) vc++;
        double v_ratio = (double)vc / clean.length();

        // Если длина > 20 и энтропия подозрительно низкая (например aaaaaaaabbbb)
        if (clean.length() > 20 && ent < 2.0) return true;

        // 4. Частотный анализ слов
        Map<String, Integer> counts = new HashMap<>();
        // Splits the raw lowercased text, not the cleaned text, so punctuation stays attached and
        // "hi!" and "hi" count as different words.
        String[] words = s.toLowerCase().split("\\s+");
        for (String w : words) {
            if (w.length() < 2) continue;
            counts.put(w, counts.getOrDefault(w, 0) + 1);
            // Returns as soon as any one word reaches its sixth occurrence.
            if (counts.get(w) > 5) return true;
        }

        // 5. Очень "шумные" строки
        if (clean.length() > 25 && ent > 4.5) return true;

        // 6. Слишком мало гласных
        if (clean.length() > 15 && v_ratio < 0.1) return true;

        return false;
    }

    public static boolean checkRage(String s) {
        if (s == null) return false;
        int colon = s.indexOf(':');
        // A colon at index 1 to 23 is taken as the end of a sender prefix, and only the text after
        // it is checked; a colon at index 0 or beyond 23 leaves the whole string.
        String body = (colon > 0 && colon < 24) ? s.substring(colon + 1) : s;
        body = body.trim();
        if (body.length() < 6) return false;

        String[] words = body.toLowerCase().split("\\s+");
        for (String w : words) {
            if (w.length() < 5) continue;

            String digits = w.replaceAll("[^0-9]", "");
            // Digits are counted across the whole word even when they are split up, so "12ab34567"
            // has 7 and fires.
            if (digits.length() >= 7) return true;

            // только латинские буквы
            String letters = w.replaceAll("[^a-z]", "");
            if (letters.length() < 8) continue;
            int run = 0;
            for (int li = 0; li < letters.length(); li++) {
                char c = letters.charAt(li);
                // For "strengths", s, t and r reach 3, e resets the count, then n, g, t, h and s
                // reach 5 and return true.
                if ("aeiouy".indexOf(c) == -1) { if (++run >= 5) return true; }
                else run = 0;
            }
            if (letters.length() >= 25) return true;
            int vv = 0;
            for (int li = 0; li < letters.length(); li++) if ("aeiouy".indexOf(letters.charAt(li)) != -1) vv++;
            double v = (double)vv / letters.length();
            // Eight letters with one vowel give 0.125, which fires.
            if (v < 0.15) return true;

            if (letters.length() >= 16) {
                Map<Character, Integer> lf = new HashMap<>();
                for (int li = 0; li < letters.length(); li++) {
                    char c = letters.charAt(li);
                    lf.put(c, lf.getOrDefault(c, 0) + 1);
                }
                double lent = 0;
                for (int cnt : lf.values()) { double p = (double)cnt / letters.length(); lent -= p * (Math.log(p) / Math.log(2)); }
                // Exceeding 3.8 bits needs at least 14 distinct letters, since 2^3.8 is about
                // 13.9.
                if (lent > 3.8 && v < 0.28) return true;
            }
        }
        return false;
    }

    // хелперы (не используются в check)
    private static double get_ent(String s) {
        // Uses the same entropy formula as check; an empty string gives 0 because the loop never
        // runs.
        Map<Character, Integer> f = new HashMap<>();
        for (char c : s.toCharArray()) f.put(c, f.getOrDefault(c, 0) + 1);
        double res = 0;
        for (int c : f.values()) {
            double p = (double)c / s.length();
            res -= p * (Math.log(p) / Math.log(2));
        }
        return res;
    }

    private static double get_v(String s) {
        int v = 0;
        for (char c : s.toCharArray()) if ("aeiouy".indexOf(c) != -1) v++;
        // For an empty string this divides 0.0 by 0 and yields NaN instead of throwing.
        return (double)v / s.length();
    }
}
