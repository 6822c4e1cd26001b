/*
 * Lists saved voice-to-text favourites as single-text rows, each with a menu button that opens a
 * copy, share and delete popup. Copy and share use the holder's position read when the button is
 * pressed. Delete uses tagPosition, taken from the position stored as the button's tag at bind
 * time. Copy puts the trimmed text on the clipboard and share sends it through ACTION_SEND. Delete
 * parses the item's row_id, asks for confirmation, removes the row through DBHelper, and calls
 * FavouriteVoiceToText.restartActivity.
 */
package com.talverel.dev.telugu.speechtotext.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talverel.dev.telugu.speechtotext.DBHelper;
import com.talverel.dev.telugu.speechtotext.Fragment.FavouriteVoiceToText;
import com.talverel.dev.telugu.speechtotext.R;
import com.talverel.dev.telugu.speechtotext.classes.FavouriteVoiceToTextClass;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;

public class FavouriteVoiceToTextAdapter extends RecyclerView.Adapter<FavouriteVoiceToTextAdapter.MyViewHolder> {

    /**
     * Scratch reference that bind and the menu handlers both overwrite, so it carries nothing
     * between calls.
     */
    FavouriteVoiceToTextClass mData;
    Activity mActivity;
    ArrayList<FavouriteVoiceToTextClass> array_data = new ArrayList<>();
    /**
     * Recreated on every bind, and the delete dialog uses the most recent instance, so a row must
     * have been bound before any delete.
     */
    DBHelper dbHelper;
    /**
     * Holds the tag of the button pressed most recently. Only the delete branch reads it.
     */
    int tagPosition;
    /**
     * Rows do not use this inflater because they are inflated from the parent.
     */
    LayoutInflater mLayoutInflater;
    ClipboardManager clipboard;
    Animation objAnimation;

    public FavouriteVoiceToTextAdapter(final Activity mActivity, ArrayList<FavouriteVoiceToTextClass> array_data) {

        this.mActivity = mActivity;
        this.array_data = array_data;
        mLayoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        clipboard = (ClipboardManager) this.mActivity.getSystemService(Context.CLIPBOARD_SERVICE);

        objAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.view_push);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fav_voice_to_text, parent, false);
        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        mData = array_data.get(position);
        String word = mData.word;
        holder.txt_word.setText(word);
        // The tag is the position as of the last bind, and the delete branch relies on it.
        holder.rel_more.setTag(position);
        dbHelper = new DBHelper(mActivity);

        holder.rel_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local shadows the bind parameter. Copy and share read it, while delete uses
                // tagPosition, so the two can point at different items if the list shifted without
                // a rebind.
                int position = holder.getAdapterPosition();
                view.startAnimation(objAnimation);
                tagPosition = (int) view.getTag();
                PopupMenu menu = new PopupMenu(mActivity, view);
                menu.getMenuInflater().inflate(R.menu.poupup_menu, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        int id = menuItem.getItemId();
                        if (id == R.id.copy) {
                            mData = array_data.get(position);
                            // trim removes leading and trailing whitespace, so "  hello " is
                            // copied as "hello".
                            String c_word = mData.word.trim();
                            clipboard.setText(c_word);
                            MDToast.makeText(mActivity, "Text Copied.", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();

                        } else if (id == R.id.share) {
                            mData = array_data.get(position);
                            String c_word = mData.word.trim();
                            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                            // Shares the same trimmed text as copy, with nothing added.
                            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, c_word);
                            shareIntent.setType("text/plain");
                            mActivity.startActivity(shareIntent);

                        } else if (id == R.id.delete) {
                            String id_ = array_data.get(tagPosition).row_id;
                            // parseInt throws NumberFormatException for a null or non-numeric
                            // row_id such as "7x", and no handler here catches it.
                            int row_id = Integer.parseInt(id_);
                            ConformDeleteDialog(row_id);
                        }
                        // true marks every menu click as handled, even for ids matching no branch.
                        return true;
                    }
                });
                menu.show();
            }
        });
    }


    @Override
    public int getItemCount() {
        return array_data.size();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_word;
        RelativeLayout rel_more;

        public MyViewHolder(View itemView) {
            super(itemView);

            txt_word = itemView.findViewById(R.id.fav_voice_row_txt_word);
            rel_more = itemView.findViewById(R.id.fav_voice_row_rel_more);
        }
    }

    //Confirm Delete Dialog
    public void ConformDeleteDialog(final int rowID) {
        // Fills the dialog_rate layout's four dialog_conform views with delete texts. A layout
        // without those ids makes findViewById return null, and the setText calls then throw.
        final Dialog conform_dialog = new Dialog(mActivity, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_rate);
        Button btnYes = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btnNo = conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView txtHeader = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txtMessage = conform_dialog.findViewById(R.id.dialog_conform_txt_message);

        txtHeader.setText("Delete");
        txtMessage.setText("Are you sure you want to delete this item?");
        btnYes.setText("Delete");
        btnNo.setText("Cancel");


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dbHelper.DeleteDataItem(rowID);
                    // This redraws from array_data, which this handler leaves unchanged, before
                    // the page restart.
                    notifyDataSetChanged();
                    FavouriteVoiceToText.restartActivity(mActivity);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Reached after success or a caught ActivityNotFoundException. Any other exception
                // skips it.
                conform_dialog.dismiss();

            }
        });


        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog with no database change.
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

}
