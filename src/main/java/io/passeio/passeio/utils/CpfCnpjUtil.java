package io.passeio.passeio.utils;

import android.widget.EditText;

/**
 * CPF check digits and the input masks of the profile's fields ("#" stands for a digit).
 */
public class CpfCnpjUtil {
    /**
     * Set while mask rewrites a field, so the field's TextWatcher, called again by setText, leaves
     * it alone.
     */
    private static boolean isUpdating;

    public static void mask(String mask, CharSequence text, EditText field) {
        if (isUpdating) {
            return;
        }
        String digits = text.toString().replaceAll("[^0-9]", "");
        StringBuilder masked = new StringBuilder();
        for (int m = 0, d = 0; m < mask.length() && d < digits.length(); m++) {
            masked.append(mask.charAt(m) == '#' ? digits.charAt(d++) : mask.charAt(m));
        }
        if (masked.toString().equals(text.toString())) {
            return;
        }
        isUpdating = true;
        try {
            field.setText(masked);
            field.setSelection(masked.length());
        } finally {
            isUpdating = false;
        }
    }

    /**
     * True for 11 digits, not all equal, whose two check digits match; punctuation is ignored.
     */
    public static boolean isValid(String cpf) {
        String digits = cpf.replaceAll("[^0-9]", "");
        if (digits.length() != 11 || digits.matches("(\\d)\\1{10}")) {
            return false;
        }
        return checkDigit(digits, 9) == digits.charAt(9) - '0' && checkDigit(digits, 10) == digits.charAt(10) - '0';
    }

    private static int checkDigit(String digits, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += (digits.charAt(i) - '0') * (length + 1 - i);
        }
        int rest = sum % 11;
        return rest < 2 ? 0 : 11 - rest;
    }
}
