/*
 * Attaches a TextWatcher that reformats the EditText after each change. It strips the spaces,
 * inserts a space before every fourth digit and replaces the text only when the result differs,
 * then moves the cursor to the end.
 */
package com.lantario.fine.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EtBankUtils {

    /**
     * Shows the typed card number in groups of four digits ("6222 0212 3456").
     */
    public static void inputBank(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            // Set while setText runs, because setText fires afterTextChanged again; the early
            // return keeps that nested call from reformatting.
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String digits = s.toString().replace(" ", "");
                StringBuilder formatted = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // For "622202121" the spaces go before indices 4 and 8, giving "6222 0212 1".
                    if (i > 0 && i % 4 == 0) {
                        formatted.append(' ');
                    }
                    formatted.append(digits.charAt(i));
                }
                if (!formatted.toString().equals(s.toString())) {
                    formatting = true;
                    editText.setText(formatted);
                    editText.setSelection(formatted.length());
                    formatting = false;
                }
            }
        });
    }
}
