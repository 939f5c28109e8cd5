/*
 * Reformats an edited field in place. afterTextChanged strips the text down to digits, lays them
 * into the mask, rewrites the Editable and then asks the fragment listener to reconfigure its next
 * button. PHONE has its own layout for 8- or 9-digit numbers. Every other mask, CPF and BIRTHDAY
 * included, uses the plain placeholder fill in cpf().
 */
package com.pelvifen.features.crm.auxiliary_classes;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelvifen.features.crm.CRMFragment;

public class MaskWatcher implements TextWatcher {
    public static final String CPF = "###.###.###-##";
    public static final String PHONE = "(##) #####-####";
    public static final String BIRTHDAY = "##/##/####";

    /**
     * Set while this watcher rewrites the text, because clear() and append() fire afterTextChanged
     * again. Without it the rewrite would recurse.
     */
    private boolean isRunning = false;
    private final String mask;
    private CRMFragment.FeedbackFragmentListener feedbackFragmentListener;

    public MaskWatcher(String mask, CRMFragment.FeedbackFragmentListener feedbackFragmentListener) {
        this.mask = mask;
        this.feedbackFragmentListener = feedbackFragmentListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isRunning) {
            return;
        }

        isRunning = true;
        String str;

        // A blank mask leaves the text untouched, but the listener is still notified.
        if (!mask.trim().isEmpty()) {
            StringBuilder textStr = new StringBuilder();
            int max = mask.length();

            // Only the first mask.length() characters are scanned, which caps the input length.
            // With PHONE, a formatted 11-digit number already fills all 15 places, so a 12th digit
            // is dropped.
            for(int i = 0; (i < max) && (i < s.length()); i++){
                if(Character.isDigit(s.charAt(i))) {
                    textStr.append(s.charAt(i));
                }
            }

            if(mask.equals(PHONE)){
                str = phone(textStr.toString());
            } else {
                str = cpf(textStr.toString());
            }

            s.clear();

            for(int i = 0; i < str.length(); i++){
                s.append(str.charAt(i));
            }
        }

        if(feedbackFragmentListener != null){
            feedbackFragmentListener.configButtonNext();
        }

        isRunning = false;
    }

    /**
     * Copies each literal from the mask and replaces each '#' with the next digit, stopping when
     * the digits run out. A literal after the last digit is therefore not added, so "1234" with
     * CPF gives "123.4".
     */
    public String cpf(String text) {
        int i = 0;
        int lengthText = text.length();
        int maxLength = mask.length();
        StringBuilder str = new StringBuilder();
        for (int j = 0; (j < maxLength) && (i < lengthText); j++) {
            if (mask.charAt(j) != '#') {
                str.append(mask.charAt(j));
            } else {
                str.append(text.charAt(i));
                i++;
            }
        }

        return str.toString();
    }

    public String phone(String text) {
        int i = 0;
        int lengthText = text.length();
        int maxLength = mask.length();
        StringBuilder str = new StringBuilder();

        // Above 6 digits the layout is a two-digit area code, then all but the last 4 digits, a
        // dash and the last 4. "11987654321" gives "(11) 98765-4321" and "1187654321" gives "(11)
        // 8765-4321". Shorter input uses the mask fill, so "1198" gives "(11) 98".
        if(lengthText > 6) {
            str.append("("); str.append(text.charAt(0));
            str.append(text.charAt(1)); str.append(")");
            str.append(" ");

            int max = lengthText - 4 - 2;
            for(int p = 0; p < max; p++){
                str.append(text.charAt(i+2));
                i++;
            }
            str.append("-");
            for(int p = (i + 2); p < lengthText; p++){
                str.append(text.charAt(p));
            }
        } else {
            for (int j = 0; (j < maxLength) && (i < lengthText); j++) {
                if (mask.charAt(j) != '#') {
                    str.append(mask.charAt(j));
                } else {
                    str.append(text.charAt(i));
                    i++;
                }
            }
        }

        return str.toString();
    }

}
