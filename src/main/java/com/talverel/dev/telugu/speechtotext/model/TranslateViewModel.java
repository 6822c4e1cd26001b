/*
 * Runs on-device ML Kit translation from three inputs: whenever sourceText, sourceLang or
 * targetLang changes, translate reads all three, takes the cached Translator for the language
 * pair, downloads its model if needed and then translates, posting a ResultOrError into
 * translatedText. Because translatedText is a MediatorLiveData, the inputs are only watched while
 * it has an active observer. Translators live in a map keyed by the pair until onCleared closes
 * them.
 */
package com.talverel.dev.telugu.speechtotext.model;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Translates sourceText from sourceLang to targetLang on the device whenever one of the three
 * changes, and publishes each outcome in translatedText.
 */
public class TranslateViewModel extends ViewModel {

    public final MutableLiveData<Language> sourceLang = new MutableLiveData<>();
    public final MutableLiveData<Language> targetLang = new MutableLiveData<>();
    public final MutableLiveData<String> sourceText = new MutableLiveData<>();
    public final MediatorLiveData<ResultOrError> translatedText = new MediatorLiveData<>();

    // One translator per language pair, kept until the view model is cleared.
    private final Map<String, Translator> translators = new HashMap<>();

    public TranslateViewModel() {
        // One observer is shared by all three sources; the changed value is ignored because
        // translate rereads every input.
        Observer<Object> on_change = new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                translate();
            }
        };
        translatedText.addSource(sourceText, on_change);
        translatedText.addSource(sourceLang, on_change);
        translatedText.addSource(targetLang, on_change);
    }

    /**
     * Nothing is translated until both languages are set and there is text.
     */
    private void translate() {
        final String text = sourceText.getValue();
        Language source = sourceLang.getValue();
        Language target = targetLang.getValue();
        if (text == null || text.isEmpty() || source == null || target == null) {
            // Returning leaves translatedText as it was, so clearing the text does not clear an
            // earlier result.
            return;
        }
        final Translator translator = getTranslator(source.code, target.code);
        translator.downloadModelIfNeeded()
                .continueWithTask(new Continuation<Void, Task<String>>() {
                    @Override
                    public Task<String> then(@NonNull Task<Void> task) throws Exception {
                        if (!task.isSuccessful()) {
                            throw task.getException();
                        }
                        return translator.translate(text);
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (task.isSuccessful()) {
                            // The completion listener runs on the main thread, where setValue must
                            // be called; result is set on success and error on failure, the other
                            // left null.
                            translatedText.setValue(new ResultOrError(task.getResult(), null));
                        } else {
                            translatedText.setValue(new ResultOrError(null, task.getException()));
                        }
                    }
                });
    }

    private Translator getTranslator(String source, String target) {
        // Pairs are keyed as source|target, e.g. en and te give "en|te", so each direction gets
        // its own translator.
        String key = source + "|" + target;
        Translator translator = translators.get(key);
        if (translator == null) {
            translator = Translation.getClient(new TranslatorOptions.Builder()
                    .setSourceLanguage(source)
                    .setTargetLanguage(target)
                    .build());
            translators.put(key, translator);
        }
        return translator;
    }

    @Override
    protected void onCleared() {
        for (Translator translator : translators.values()) {
            // Each translator is closed and the map emptied, so none outlive the view model.
            translator.close();
        }
        translators.clear();
    }

    public static class Language {
        /**
         * A language code such as "en" or "te", passed as is to TranslatorOptions.
         */
        public final String code;

        public Language(String code) {
            this.code = code;
        }
    }

    public static class ResultOrError {
        public final String result;
        public final Exception error;

        public ResultOrError(String result, Exception error) {
            this.result = result;
            this.error = error;
        }
    }
}
