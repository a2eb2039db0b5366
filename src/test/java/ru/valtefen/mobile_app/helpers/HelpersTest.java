/*
 * Unit-checks helpers for phone formatting, date truncation and link spans under Robolectric.
 * formatNumber reformats only a bare ten-digit number into +7 groups. truncateDate must cut to
 * midnight in the default time zone. UrlHelper.replaceLinkInText must leave the text unchanged
 * while attaching one URLSpan per link occurrence, adding https when there is no scheme.
 */
package ru.valtefen.mobile_app.helpers;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void onlyTenDigitNumbersAreFormatted() {
        // Traced: 9001234567 splits 3-3-4 after +7, giving +7 900 123 4567; the 12-character and
        // 9-digit inputs come back as they are.
        assertEquals("+7 900 123 4567", HelperFunctions.formatNumber("9001234567"));
        assertEquals("+79001234567", HelperFunctions.formatNumber("+79001234567"));
        assertEquals("900123456", HelperFunctions.formatNumber("900123456"));
    }

    @Test
    public void dateIsTruncatedToLocalMidnight() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // At UTC+10, 02:30 local is 16:30 UTC the day before, so truncating in UTC would give
            // 10:00 on the 14th and fail both asserts.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Vladivostok"));
            Calendar time = Calendar.getInstance();
            // set does not clear milliseconds, so the input keeps those of getInstance(), which
            // truncation must also zero.
            time.set(2026, Calendar.DECEMBER, 15, 2, 30, 0);
            Calendar day = Calendar.getInstance();
            day.setTime(HelperFunctions.truncateDate(time.getTime()));
            assertEquals(15, day.get(Calendar.DAY_OF_MONTH));
            // None of these fields can be negative, so the sum is zero only when all of them are
            // zero.
            assertEquals(0, day.get(Calendar.HOUR_OF_DAY) + day.get(Calendar.MINUTE) + day.get(Calendar.SECOND) + day.get(Calendar.MILLISECOND));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void linkWithSchemeKeepsItAndSentenceDotStaysOutside() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // The trailing full stop ends the sentence and must stay outside the span, while the
        // displayed text stays unchanged.
        UrlHelper.replaceLinkInText(view, "Тарифы: http://op.example/plans.");
        Spanned text = (Spanned) view.getText();
        URLSpan link = text.getSpans(0, text.length(), URLSpan.class)[0];
        assertEquals("http://op.example/plans", link.getURL());
        assertEquals("Тарифы: http://op.example/plans.", text.toString());
    }

    @Test
    public void repeatedLinkAndLinkInsideLongerOneAreLinkedOnce() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // The short host appears twice and also as the start of the longer URL; three spans mean
        // each occurrence is linked once and the longer link is not split.
        UrlHelper.replaceLinkInText(view, "op.example и op.example/plans и op.example");
        Spanned text = (Spanned) view.getText();
        assertEquals("op.example и op.example/plans и op.example", text.toString());
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(3, links.length);
        assertEquals("https://op.example/plans", links[1].getURL());
        assertEquals("https://op.example", links[2].getURL());
    }
}
