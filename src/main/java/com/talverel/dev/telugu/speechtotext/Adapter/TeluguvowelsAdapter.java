/*
 * Shows vowel records as rows with their English and Telugu text, each with a button that speaks
 * the Telugu text. A single TextToSpeech engine, created on the first bind and set to the Telugu
 * locale, serves every row, and the reloaded push animation plays on each button tap.
 */
package com.talverel.dev.telugu.speechtotext.Adapter;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talverel.dev.telugu.speechtotext.R;
import com.talverel.dev.telugu.speechtotext.classes.VowelsCategoryData;
import com.talverel.dev.telugu.speechtotext.sqlite.SQLiteDBHelper;

import java.util.ArrayList;
import java.util.Locale;

public class TeluguvowelsAdapter extends RecyclerView.Adapter<TeluguvowelsAdapter.MyViewHolder> {
    Context context;
    ArrayList<VowelsCategoryData> vowels_list;
    Animation push_animation;
    SQLiteDBHelper dbHelper;
    TextToSpeech textToSpeech;
    String tamil,telugu;

    public TeluguvowelsAdapter(Context context, ArrayList<VowelsCategoryData> vowels_list) {
        this.context = context;
        this.vowels_list = vowels_list;
        dbHelper = new SQLiteDBHelper(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.telugu_items_vowels,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TeluguvowelsAdapter.MyViewHolder holder, final int position) {

        // Reloaded on each bind into the shared field, which the speak handler reads at tap time.
        push_animation = AnimationUtils.loadAnimation(context, R.anim.view_push);
        holder.txt_english.setText(vowels_list.get(position).getEnglish());
        holder.txt_telugu.setText(vowels_list.get(position).getTelugu());

        // The engine is made on the first bind only and kept in the field textToSpeech, so every
        // row speaks through that one engine.
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.ERROR) {
                        // Only the Telugu locale is set, so the engine keeps its default speech
                        // rate.
                        textToSpeech.setLanguage(new Locale("te"));
                    }
                }
            });
        }

        holder.btn_speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                // Uses the position captured when the row was bound and stores the text in the
                // shared field telugu before speaking it.
                telugu = vowels_list.get(position).getTelugu();
                // QUEUE_FLUSH cuts off any vowel still being spoken, so quick taps on different
                // rows speak only the last one.
                textToSpeech.speak(telugu, TextToSpeech.QUEUE_FLUSH, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list reference given to the constructor.
        return vowels_list.size();
    }

    /**
     * Holds the row's two text views and speak button, looked up once when the row is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView txt_english,txt_telugu;
        ImageView btn_speak;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_english = itemView.findViewById(R.id.txt_english);
            txt_telugu = itemView.findViewById(R.id.txt_telugu);
            btn_speak = itemView.findViewById(R.id.btn_speak);
        }
    }
}
