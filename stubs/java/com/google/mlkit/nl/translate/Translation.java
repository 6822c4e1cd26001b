// Stand-in for ML Kit on-device translation (not served here): the client factory.
package com.google.mlkit.nl.translate;

public final class Translation {
    private Translation() {
    }

    public static Translator getClient(TranslatorOptions options) {
        if (options == null) {
            throw new NullPointerException("options");
        }
        return new Translator(options.getSourceLanguage(), options.getTargetLanguage());
    }
}
