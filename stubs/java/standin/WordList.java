// Stand-in for the translation engines the app uses (ML Kit on-device and the remote translate API,
// neither served here): a word-by-word English<->Telugu translator over /standin/en_te_words.tsv.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class WordList {
    private static final String PUNCT = ".,!?;:\"'";
    private static Map<String, String> enToTe;
    private static Map<String, String> teToEn;

    private WordList() {
    }

    private static synchronized void load() {
        if (enToTe != null) {
            return;
        }
        Map<String, String> et = new HashMap<>();
        Map<String, String> te = new HashMap<>();
        try (InputStream in = WordList.class.getResourceAsStream("/standin/en_te_words.tsv")) {
            if (in == null) {
                throw new IllegalStateException("/standin/en_te_words.tsv not on the classpath");
            }
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = r.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                int tab = line.indexOf('\t');
                if (tab <= 0) {
                    continue;
                }
                String en = line.substring(0, tab).trim().toLowerCase(Locale.ROOT);
                String tel = line.substring(tab + 1).trim();
                et.putIfAbsent(en, tel);
                te.putIfAbsent(tel.toLowerCase(Locale.ROOT), en);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        enToTe = et;
        teToEn = te;
    }

    /** Translates word by word; from/to are "en" or "te". Unknown words and other pairs pass through. */
    public static String translate(String text, String from, String to) {
        if (text == null) {
            throw new NullPointerException("text");
        }
        if (from == null || from.equalsIgnoreCase(to)) {
            return text;
        }
        load();
        Map<String, String> dict;
        if ("en".equalsIgnoreCase(from) && "te".equalsIgnoreCase(to)) {
            dict = enToTe;
        } else if ("te".equalsIgnoreCase(from) && "en".equalsIgnoreCase(to)) {
            dict = teToEn;
        } else {
            return text;
        }
        String trimmed = text.trim();
        if (trimmed.isEmpty()) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        // Each whitespace-separated token is looked up alone, keeping its leading and trailing
        // punctuation and passing unknown words through unchanged. ML Kit instead translates the
        // whole sentence with its model, so word order and word forms can change there but never
        // here.
        for (String token : trimmed.split("\\s+")) {
            int start = 0;
            int end = token.length();
            while (start < end && PUNCT.indexOf(token.charAt(start)) >= 0) {
                start++;
            }
            while (end > start && PUNCT.indexOf(token.charAt(end - 1)) >= 0) {
                end--;
            }
            String core = token.substring(start, end);
            String hit = dict.get(core.toLowerCase(Locale.ROOT));
            if (out.length() > 0) {
                out.append(' ');
            }
            out.append(token, 0, start).append(hit != null ? hit : core).append(token, end, token.length());
        }
        return out.toString();
    }
}
