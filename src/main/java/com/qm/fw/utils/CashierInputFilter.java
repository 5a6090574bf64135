package com.qm.fw.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Money input: digits with at most one point and two decimals, no leading zeros. A point typed
 * first becomes "0.".
 */
public class CashierInputFilter implements InputFilter {

    /**
     * Deletions skip this check because empty input returns early, so a deletion is kept even when
     * the remaining text would not match.
     */
    private static final Pattern MONEY = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{0,2})?$");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        if (input.isEmpty()) {
            return null;
        }
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        if (MONEY.matcher(result).matches()) {
            return null;
        }
        // ".5" fails the pattern but "0.5" matches, so the typed text is given a leading "0".
        if (result.startsWith(".") && MONEY.matcher("0" + result).matches()) {
            return "0" + input;
        }
        // Returning "" drops the typed text; null keeps it as typed.
        return "";
    }
}
