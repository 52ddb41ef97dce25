package app.dialog;

import app.MultiCallback;

import android.text.InputType;
import android.text.method.DigitsKeyListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.regex.Pattern;

public final class InputDialogBuilder extends MessageDialogBuilder2 {
    public final DecimalFormat decimalFormat;

    public float minValue;
    public float maxValue;
    public boolean hasMinValue;
    public boolean hasMaxValue;

    public InputDialogBuilder() {
        this.decimalFormat = new DecimalFormat();
        this.self = this;
        // Numeric keyboard that allows a sign and a decimal separator.
        this.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        // Both '.' and ',' are accepted; either one is read as the locale's decimal separator,
        // except in text grouped in thousands.
        this.keyListener = DigitsKeyListener.getInstance("0123456789.,-");
        this.validator = new MultiCallback(this, 13);
    }

    /**
     * DecimalFormat.parse reads a leading number and ignores the rest, so "12abc" is valid. Only
     * input with no leading number, such as "" or "-", fails.
     */
    public final boolean isValidNumber(String input) {
        Number num;
        try {
            num = this.decimalFormat.parse(toLocaleDecimal(input));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return num != null;
    }

    /**
     * Returns 0 for unparsable input, so it cannot tell "0" from an invalid value. Check
     * isValidNumber first.
     */
    public final float parseNumber(String input) {
        try {
            Number num = this.decimalFormat.parse(toLocaleDecimal(input));
            if (num != null) {
                return num.floatValue();
            }
            return 0.0f;
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /** isValidNumber under the name the easing editor calls. */
    public final boolean isValid(String input) {
        return isValidNumber(input);
    }

    /** parseNumber under the name the easing editor calls. */
    public final float parseValue(String input) {
        return parseNumber(input);
    }

    private String toLocaleDecimal(String input) {
        DecimalFormatSymbols symbols = this.decimalFormat.getDecimalFormatSymbols();
        char sep = symbols.getDecimalSeparator();
        // Text grouped in thousands, as the steppers show it ("10,000"), keeps its grouping.
        if (input.matches("-?\\d{1,3}(" + Pattern.quote(String.valueOf(symbols.getGroupingSeparator())) + "\\d{3})+(" + Pattern.quote(String.valueOf(sep)) + "\\d*)?")) {
            return input;
        }
        return input.replace('.', sep).replace(',', sep);
    }
}
