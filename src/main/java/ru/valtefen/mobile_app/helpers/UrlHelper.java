package ru.valtefen.mobile_app.helpers;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.valtefen.mobile_app.MainActivity;
import ru.valtefen.mobile_app.R;

public class UrlHelper {

    /**
     * A match starts with "+" or a digit, then has at least nine digits, dashes, brackets or
     * spaces, and ends with a digit. That is at least eleven characters, for example "+7 (123)
     * 456-78-90".
     */
    static String PHONE_PATTERN = "(?:\\+|\\d)[\\d\\-\\(\\) ]{9,}\\d";

    /**
     * The scheme is optional, and a host needs a dot followed by a letter. The lookbehind drops a
     * trailing dot, so the period at the end of a sentence is not captured.
     */
    static String URL_PATTERN = "((?:https?:\\/\\/)?[-a-zA-Z0-9]+\\.[a-zA-Z][-a-zA-Z0-9\\._~:\\/\\?#\\[\\]@\\!\\$&'\\(\\)\\*\\+,;=%]*)(?<!\\.)";

    /**
     * Парсим исходный текст, вытаскивая из него подстроки, соответствующие регулярному выражению
     * @param value - исходный текст
     * @param pattern - регулярное выражение
     * @return - массив подходящих под регулярное выражение строк
     */
    public static String[] parseText(String value, String pattern) {
        Pattern regexPattern = Pattern.compile(pattern);
        Matcher matcher = regexPattern.matcher(value);
        List<String> result = new ArrayList<>();

        while (matcher.find()) {
            result.add(matcher.group());
        }

        // Returns an empty array when nothing matches. Repeated matches are kept, in text order.
        return result.toArray(new String[result.size()]);
    }

    /**
     * Заменяем текст на ссылки, в которые подставлены заданные в шаблоне значения
     * @param textView - заснова text будет записан в переданный textView
     * @param text - исходный текст
     */
    public static void replaceLinkInText(TextView textView, String text) {
        String[] patterns = new String[]{
                URL_PATTERN,
                PHONE_PATTERN
        };

        int[] templates = new int[]{
                R.string.url_template,
                R.string.url_phone_template
        };

        boolean[] addProtocol = new boolean[]{
                true, // Для URL'ов нужно проверить наличие протокола и добавить, если его нет
                false
        };

        String newText = text;

        // Для каждого шаблона находим место в тексте и вставляем в него найденные значения
        for (int i = 0; i < patterns.length; i++) {
            String pattern = patterns[i];
            // Matches are found in the original text, while replacements go into the text built so
            // far. URLs are handled before phones.
            String[] res = parseText(text, pattern);
            String template = MainActivity.getResourceStringById(templates[i]);
            newText = replaceByArray(newText, res, template, addProtocol[i]);
        }

        // The result is read as HTML, so any markup already in the text is read too.
        // LinkMovementMethod makes the links clickable.
        textView.setText(Html.fromHtml(newText));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static String replaceByArray(String origText, String[] arr, String template, boolean withProtocol) {
        String newText = origText;
        if (arr.length > 0) {
            // One pass over the text: a link repeated or contained in a longer one (tried first) is
            // replaced once, and links already put in an anchor are copied as they are.
            String[] links = Arrays.stream(arr).distinct().sorted(Comparator.comparingInt(String::length).reversed())
                    .map(Pattern::quote).toArray(String[]::new);
            Matcher matcher = Pattern.compile("(<a [^>]*>.*?</a>)|" + String.join("|", links)).matcher(origText);
            StringBuffer result = new StringBuffer();
            while (matcher.find()) {
                String url = matcher.group();
                String urlWithProtocol = withProtocol && !url.startsWith("http") ?
                        "https://" + url :
                        url;

                // The template receives the link target first and the shown text second.
                String link = (matcher.group(1) != null) ? url : String.format(template, urlWithProtocol, url);
                matcher.appendReplacement(result, Matcher.quoteReplacement(link));
            }
            matcher.appendTail(result);
            newText = result.toString();
        }
        return newText;
    }
}
