/*
 * Shows one CRM question as a title plus a single text field, and checks the answer typed into it.
 * The constructor inflates the layout and maps the question's text type to one of six mask types.
 * From that type it sets the hint, the input type and a MaskWatcher bound to the listener. The
 * mask type then picks the validator used by isStepCompleted and validateText, and the message
 * returned by getErrorMessage. getQuestionAnswer packs the raw field text with the question's id.
 */
package com.pelvifen.features.crm.screens;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.lanlelor.domain.Question;
import com.pelvifen.lanlelor.domain.QuestionAnswer;
import com.pelvifen.features.crm.CRMFragment;
import com.pelvifen.features.crm.auxiliary_classes.MaskWatcher;
import com.pelvifen.features.crm.auxiliary_classes.QuestionAction;
import com.pelvifen.features.crm.auxiliary_classes.QuestionQ;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public class SimpleBox extends LinearLayout implements QuestionAction {

    /**
     * Mask type codes held in maskType. setMaskType maps question data types onto them, and TEXT
     * is the fallback.
     */
    public static final int NAME = 0;
    public static final int PHONE = 1;
    public static final int BIRTHDAY = 2;
    public static final int EMAIL = 3;
    public static final int CPF = 4;
    public static final int TEXT = 5;
    private QuestionQ questionQ;
    private boolean mandatory;
    private EditText editText = null;
    /**
     * Starts as NAME (0), but the constructor overwrites it through setMaskType before anything
     * reads it.
     */
    private int maskType = 0;

    /**
     * Layout-inflation constructors neither inflate the layout nor set editText or questionQ. Only
     * the four-argument constructor fills them.
     */
    public SimpleBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimpleBox(Context context, QuestionQ questionQ, DatabaseAccess databaseAccess, CRMFragment.FeedbackFragmentListener listener) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_simple_box, this, true);

        // Must run before setHint and the switch below, because both branch on maskType.
        setMaskType(questionQ.getTypeText());
        mandatory = questionQ.isMandatoryStep();
        this.questionQ = questionQ;

        TextView tv = (TextView) findViewById(R.id.tv_text_principal);
        tv.setTypeface(FontFactory.getInstance().getFont(getContext(), Configs.getMainFont(databaseAccess)));
        tv.setText(questionQ.getTitle());
        editText = (EditText) findViewById(R.id.ed_simple_box);
        setHint();
        switch (maskType) {

            case NAME:
                editText.addTextChangedListener(new MaskWatcher("", listener));
                break;
            case PHONE:
                // Phone-class input is used here and again for birthday and CPF, since all three
                // masks hold digits and separators.
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                // This mask has the same shape that isPhone later accepts: two digits in
                // parentheses, a space, five digits, a hyphen and four digits.
                editText.addTextChangedListener(new MaskWatcher("(##) #####-####", listener));
                break;
            case BIRTHDAY:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                editText.addTextChangedListener(new MaskWatcher("##/##/####", listener));
                break;
            case EMAIL:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                editText.addTextChangedListener(new MaskWatcher("", listener));
                break;
            case CPF:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                editText.addTextChangedListener(new MaskWatcher("###.###.###-##", listener));
                break;
            case TEXT:
                editText.addTextChangedListener(new MaskWatcher("", listener));
                break;
        }

        editText.clearFocus();
        editText.setTypeface(FontFactory.getInstance().getFont(getContext(), Configs.getMainFont(databaseAccess)));

        // Once attached, the field is measured and its height fixed at 1.2 times the measured
        // value. For example, 50 px becomes 60, and because the cast truncates, 47 px becomes 56.
        editText.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                editText.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                int measuredHeight = editText.getMeasuredHeight();
                ViewGroup.LayoutParams mLParams = editText.getLayoutParams();
                mLParams.height = (int) (measuredHeight * 1.2);
                editText.setLayoutParams(mLParams);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
    }

    /**
     * Expects the 11 characters with dots and hyphen already removed. It rejects any other length
     * and the ten strings made of one repeated digit. It then recomputes both check digits and
     * compares them with positions 9 and 10.
     */
    private static boolean isCPF(String CPF) {
        if (CPF.equals("00000000000") ||
                CPF.equals("11111111111") ||
                CPF.equals("22222222222") || CPF.equals("33333333333") ||
                CPF.equals("44444444444") || CPF.equals("55555555555") ||
                CPF.equals("66666666666") || CPF.equals("77777777777") ||
                CPF.equals("88888888888") || CPF.equals("99999999999") ||
                (CPF.length() != 11))
            return (false);

        char dig10, dig11;
        int sm, i, r, num, peso;

        try {
// Calculo do 1o. Digito Verificador
            sm = 0;
            // Weights run from 10 down to 2 over the first nine digits. For 111444777 the sum is
            // 162, 162 % 11 is 8, so r is 3 and the expected tenth digit is '3'.
            peso = 10;
            for (i = 0; i < 9; i++) {
// converte o i-esimo caractere do CPF em um numero:
// por exemplo, transforma o caractere '0' no inteiro 0
// (48 eh a posicao de '0' na tabela ASCII)
                num = CPF.charAt(i) - 48;
                sm = sm + (num * peso);
                peso = peso - 1;
            }

            r = 11 - (sm % 11);
            // A remainder of 0 or 1 makes r 11 or 10, and both map to '0'.
            if ((r == 10) || (r == 11))
                dig10 = '0';
            else dig10 = (char) (r + 48); // converte no respectivo caractere numerico

// Calculo do 2o. Digito Verificador
            sm = 0;
            // The second pass weights 11 down to 2 over the first ten digits, so the entered tenth
            // digit takes part. For 1114447773 the sum is 204, 204 % 11 is 6, so r is 5.
            peso = 11;
            for (i = 0; i < 10; i++) {
                num = CPF.charAt(i) - 48;
                sm = sm + (num * peso);
                peso = peso - 1;
            }

            r = 11 - (sm % 11);
            if ((r == 10) || (r == 11))
                dig11 = '0';
            else dig11 = (char) (r + 48);

// Verifica se os digitos calculados conferem com os digitos informados.
            if ((dig10 == CPF.charAt(9)) && (dig11 == CPF.charAt(10)))
                return (true);
            else return (false);
        } catch (Exception erro) {
            erro.printStackTrace();
            return (false);
        }
    }

    @Override
    public boolean isStepCompleted() {
        // An empty mandatory field fails. An empty optional field skips every check below and
        // passes.
        if (mandatory) {
            if (editText.getText().toString().length() == 0)
                return false;
        }

        if (editText.getText().toString().length() > 0) {

            // Only phone, birthday, email and CPF are checked; NAME and TEXT accept any non-empty
            // text.
            if (maskType == PHONE)
                return isPhone(editText.getText().toString());
            else if (maskType == BIRTHDAY)
                return parseDate(editText.getText().toString());
            else if (maskType == EMAIL) {
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                return isValidEmail(editText.getText().toString());
            } else if (maskType == CPF) {
                // Strips the mask's dots and hyphen so isCPF sees bare digits; for example,
                // 111.444.777-35 becomes 11144477735.
                String cpf = editText.getText().toString().replace(".", "").replace("-", "");
                return isCPF(cpf);
            }
        }
        return true;
    }

    @Override
    public String getErrorMessage() {
        // Returns the message for the mask type whether or not the text is actually invalid, so it
        // only means something after isStepCompleted has returned false. NAME and TEXT have no
        // message.
        if (mandatory) {
            if (editText.getText().toString().length() == 0) {
                return getContext().getResources().getString(R.string.error_empty_field);
            }
        }

        switch (maskType) {
            case NAME:
                return "";
            case PHONE:
                return getContext().getResources().getString(R.string.error_phone_invalid);
            case BIRTHDAY:
                return getContext().getResources().getString(R.string.error_date_invalid);
            case EMAIL:
                return getContext().getResources().getString(R.string.error_email_invalid);
            case CPF:
                return getContext().getResources().getString(R.string.error_cpf_invalid);
            case TEXT:
                return "";
        }
        return "";
    }

    @Override
    public QuestionAnswer getQuestionAnswer() {
        QuestionAnswer questionAnswer = new QuestionAnswer();
        // Content is the field text exactly as shown, with mask characters included.
        questionAnswer.setContent(editText.getText().toString());
        questionAnswer.setQuestion_id(questionQ.getQuestion().getId());

        return questionAnswer;
    }

    private boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private boolean isPhone(String phone) {
        // The regex requires any character, two digits, any character, a whitespace, an optional
        // 9, four digits, a hyphen and four digits. So both (11) 91234-5678 and (11) 1234-5678
        // match in full.
        return phone.matches(".(\\d{2}.)\\s9?\\d{4}-\\d{4}");
    }

    /**
     * First requires the text to fit the birthday hint character by character. If the text also
     * has the d/M/yyyy shape, it is parsed non-leniently, so an impossible date such as 31/02/2000
     * fails.
     */
    private boolean parseDate(String maskeddate) {
        if (isValidDate(maskeddate)) {
            // The two replaceAll calls turn d/M/yyyy into \d{1,2}/\d{1,2}/\d{4}, which allows a
            // one- or two-digit day and month.
            String pattern = "d/M/yyyy".replaceAll("d+|M+", "\\\\d{1,2}");
            pattern = pattern.replaceAll("y+", "\\\\d{4}");
            if (Pattern.compile(pattern).matcher(maskeddate).matches()) {
                DateFormat dateFormat = DateFormat.getDateInstance();
                SimpleDateFormat unmaskedDateFormat = (SimpleDateFormat) dateFormat;
                unmaskedDateFormat.applyPattern("d/M/yyyy");
                // Non-lenient parsing rejects out-of-range fields instead of rolling them over
                // into the next month.
                unmaskedDateFormat.setLenient(false);
                try {
                    unmaskedDateFormat.parse(maskeddate);
                } catch (ParseException e) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Uses the birthday hint string as a template. Lengths must be equal, each 'x' position must
     * hold a digit, and every other character must match exactly.
     */
    private boolean isValidDate(String date) {
        String maskPattern = getContext().getResources().getString(R.string.birthday_hint);
        if (maskPattern.length() == date.length()) {
            for (int i = 0; i < maskPattern.length(); i++) {
                char check = maskPattern.charAt(i);
                if (check == 'x') {
                    if (!Character.isDigit(date.charAt(i)))
                        return false;
                } else if (date.charAt(i) == check)
                    continue;
                else
                    return false;
            }
            return true;
        }

        return false;
    }

    /**
     * Hint text comes from string resources chosen by mask type. The birthday hint is also the
     * template in isValidDate, so changing it changes which dates are accepted.
     */
    private void setHint() {
        switch (maskType) {
            case NAME:
                editText.setHint(getContext().getResources().getString(R.string.name_hint));
                break;
            case PHONE:
                editText.setHint(getContext().getResources().getString(R.string.phone_hint));
                break;
            case BIRTHDAY:
                editText.setHint(getContext().getResources().getString(R.string.birthday_hint));
                break;
            case EMAIL:
                editText.setHint(getContext().getResources().getString(R.string.email_hint));
                break;
            case CPF:
                editText.setHint(getContext().getResources().getString(R.string.cpf_hint));
                break;
            case TEXT:
                editText.setHint(getContext().getResources().getString(R.string.text_hint));
                break;
        }
    }

    /**
     * Applies the same rules as isStepCompleted to a string the caller supplies instead of the
     * field's current text. The email case still changes the field's input type.
     */
    public boolean validateText(String text) {
        if (mandatory) {
            if (text.length() == 0)
                return false;
        }

        if (text.length() > 0) {

            if (maskType == PHONE)
                return isPhone(text);
            else if (maskType == BIRTHDAY)
                return parseDate(text);
            else if (maskType == EMAIL) {
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                return isValidEmail(text);
            } else if (maskType == CPF) {
                String cpf = text.replace(".", "").replace("-", "");
                return isCPF(cpf);
            }
        }
        return true;
    }

    public int insertedTextSize() {
        // Length of the current field text, with mask characters counted.
        return editText.getText().toString().length();
    }

    public String getInsertedText() {
        return editText.getText().toString();
    }

    public void setMaskType(String type) {
        // Trims the type before comparing it with the Question data constants. Null, blank or
        // unrecognised types all become TEXT.
        if (type == null || type.trim().equals(""))
            maskType = TEXT;
        else if (type.trim().equals(Question.DATA_NAME))
            maskType = NAME;
        else if (type.trim().equals(Question.DATA_PHONE))
            maskType = PHONE;
        else if (type.trim().equals(Question.DATA_BIRTHDAY))
            maskType = BIRTHDAY;
        else if (type.trim().equals(Question.DATA_EMAIL))
            maskType = EMAIL;
        else if (type.trim().equals(Question.DATA_CPF))
            maskType = CPF;
        else maskType = TEXT;
    }

}
