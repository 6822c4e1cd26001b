// Stand-in for ML Kit on-device translation (not served here): the source/target language pair.
package com.google.mlkit.nl.translate;

public final class TranslatorOptions {
    private final String sourceLanguage;
    private final String targetLanguage;

    private TranslatorOptions(String sourceLanguage, String targetLanguage) {
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
    }

    public String getSourceLanguage() {
        return sourceLanguage;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }

    public static final class Builder {
        private String sourceLanguage;
        private String targetLanguage;

        public Builder setSourceLanguage(String language) {
            this.sourceLanguage = language;
            return this;
        }

        public Builder setTargetLanguage(String language) {
            this.targetLanguage = language;
            return this;
        }

        public TranslatorOptions build() {
            if (sourceLanguage == null || targetLanguage == null) {
                throw new IllegalArgumentException("Source and target language must be set");
            }
            return new TranslatorOptions(sourceLanguage, targetLanguage);
        }
    }
}
