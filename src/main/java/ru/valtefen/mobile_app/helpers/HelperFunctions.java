/*
 * Static helpers for number, date and phone formatting, day truncation, drawable tinting, link
 * styling, clipboard copy and token lookup. getToken opens the app database through
 * DataBaseApiDBHelper, and copyToClipBoard uses MainActivity's static context and string lookup.
 */
package ru.valtefen.mobile_app.helpers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.valtefen.mobile_app.MainActivity;
import ru.valtefen.mobile_app.R;
import ru.valtefen.mobile_app.data.DataBaseApiDBHelper;

public class HelperFunctions {

    /**
     * Перевод float в строку с двумя знаками после запятой
     * @param number float
     * @return String
     */
    public static String FloatToStr(Float number) {
        // Always prints two decimals, so 3.14159 gives "3.14" and 5 gives "5.00"; the decimal
        // separator follows the default locale.
        return new DecimalFormat("#0.00").format(number);
    }

    /**
     * Перевод даты в строку заданного формата
     * @param date Date
     * @param format String
     * @return String
     */
    public static String DateToStr(Date date, String format)
    {
        // A new SimpleDateFormat is built on each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return(sdf.format(date));
    }

    /**
     * Преобразовывает Double в String
     * @param number Double
     * @return String
     */
    public static String DoubleToStr(Double number)
    {
        return (number == null) ? "" : String.valueOf(number);
    }

    public static int getYearMonth(Calendar cal) {
        // The "yyyyMM" text parses as year times 100 plus month, so later months always give
        // larger ints and March ends in 03.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        return Integer.parseInt(sdf.format(cal.getTime()));
    }

    public static String formatNumber(String number) {
        // Accepts exactly ten digits and nothing else, split 3-3-4 with a "+7" prefix, so
        // "9161234567" becomes "+7 916 123 4567"; eleven digits or any separator leave the input
        // unchanged.
        Pattern pattern = Pattern.compile("^(\\d\\d\\d)(\\d\\d\\d)(\\d\\d\\d\\d)$");
        Matcher matcher = pattern.matcher(number);
        return matcher.find() ? "+7 " + matcher.group(1) + " " + matcher.group(2) + " " + matcher.group(3) : number;
    }

    /**
     * Обрезание даты по дням
     * @param date Date
     * @return Date
     */
    public static Date truncateDate (Date date)
    {
        // Начало дня в часовом поясе устройства
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Clearing hour, minute, second and millisecond leaves midnight, so two times on the same
        // day compare equal after truncation.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static void setDrawableColor(Drawable drawable, int color) {
        // Only these three drawable types are recolored; any other drawable is left as it is.
        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(color);
        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(color);
        }
    }

    /**
     * Убрать подчеркивание из обычной ссылки
     * @param textView
     */
    public static void stripUnderlines(TextView textView) {
        // Spans are swapped on a copy of the text, and the copy is set back on the view at the
        // end.
        Spannable s = new SpannableString(textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span: spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            // The old span is removed first and the new one placed over the same start and end, so
            // each link keeps its URL and range.
            s.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        textView.setText(s);
    }

    private static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }
        /**
         * Super runs first to apply the normal link color, and then only the underline is turned
         * off.
         */
        @Override public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Преобразование мегабайтов в гигобайты
     * @param mb
     */
    public static Double convertMbToGb(Double mb) {
        // Divides by 1024, so 1536 MB gives 1.5; a null input throws NullPointerException on
        // unboxing.
        return mb / 1024;
    }

    public static String getToken(String login, Context context) {
        // The database is opened on each call and closed in the outer finally, after the cursor is
        // closed in the inner one.
        SQLiteDatabase db = new DataBaseApiDBHelper(context).getReadableDatabase();
        try {
            String [] projection = new String []{ "token" };
            String selection = "login=?";
            String [] selectionArgs = new String [1];
            selectionArgs[0] = login;
            Cursor cursor = db.query("accounts", projection, selection, selectionArgs, null, null, null);
            try {
                if (cursor.getCount() > 0) {
                    // Returns the token from the first matching row, so the loop body runs at most
                    // once.
                    while (cursor.moveToNext()) {
                        return cursor.getString(cursor.getColumnIndex("token"));
                    }
                }
            }  finally {
                cursor.close();
            }
        }  finally {
            db.close();
        }

        // When no row matches the login, the result is an empty string rather than null.
        return "";
    }

    /**
     * Копирование данных в буфер обмена
     * @param value
     */
    public static void copyToClipBoard(String value, Boolean showToast) {
        ClipboardManager clipboard = (ClipboardManager) MainActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", value);
        clipboard.setPrimaryClip(clip);
        // The toast is shown only when showToast is true. A null showToast throws
        // NullPointerException on unboxing.
        if (showToast)
            Toast.makeText(MainActivity.getContext(), MainActivity.getResourceStringById(R.string.phone_was_copied), Toast.LENGTH_LONG).show();
    }
}
