/*
 * Lists the main word categories by name in a RecyclerView and opens SubWordCatActivity for the
 * tapped category. The constructor stores the list and creates a SQLiteDBHelper. Each bind sets
 * the row's name and a click listener that animates the row and starts the activity, passing the
 * category name under the sub_cat extra.
 */
package com.talverel.dev.telugu.speechtotext.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talverel.dev.telugu.speechtotext.R;
import com.talverel.dev.telugu.speechtotext.SubWordCatActivity;
import com.talverel.dev.telugu.speechtotext.classes.MainWordCategoryData;
import com.talverel.dev.telugu.speechtotext.sqlite.SQLiteDBHelper;

import java.util.ArrayList;

public class MainWordCatAdapter extends RecyclerView.Adapter<MainWordCatAdapter.MyViewHolder> {
    Context mContext;
    ArrayList<MainWordCategoryData> mainWord_cats_list;
    Animation push_animation;
    SQLiteDBHelper dbHelper;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name;
        RelativeLayout rl_;
        public MyViewHolder(View view) {
            super(view);
            rl_ = view.findViewById(R.id.rl_);
            txt_name = view.findViewById(R.id.txt_name);
        }
    }

    public MainWordCatAdapter(Context mContext, ArrayList<MainWordCategoryData> mainWord_cats_list) {
        this.mContext = mContext;
        this.mainWord_cats_list = mainWord_cats_list;
        dbHelper = new SQLiteDBHelper(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.items_word, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The animation is reloaded on every bind into one shared field, and listeners read that
        // field when tapped, so every row uses the most recently loaded instance.
        push_animation = AnimationUtils.loadAnimation(mContext, R.anim.view_push);

        holder.txt_name.setText(mainWord_cats_list.get(position).getcName());

        holder.rl_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                // Position is read at tap time so the category matches what the row currently
                // shows.
                int id = holder.getAdapterPosition();
                String subcat = mainWord_cats_list.get(id).getcName();
                Intent i = new Intent(mContext, SubWordCatActivity.class);
                // The category is passed by its name, not by an id, so any change to the sub_cat
                // key needs the same change wherever that extra is read.
                i.putExtra("sub_cat", subcat);
                mContext.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor.
        return mainWord_cats_list.size();
    }

}
