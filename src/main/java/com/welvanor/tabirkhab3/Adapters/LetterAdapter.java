/*
 * Shows a list of Characters as square letter tiles in a RecyclerView and reports the tapped
 * tile's name through OnLetterClickListener. Each bind resizes the tile and its spacer views from
 * the device width before setting the text, so the tiles scale with the screen. The listener is
 * read at tap time, so it can be set at any point after construction, and taps before then do
 * nothing.
 */
package com.welvanor.tabirkhab3.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvanor.tabirkhab3.Entity.Characters;
import com.welvanor.tabirkhab3.R;
import com.welvanor.tabirkhab3.Util;

import java.util.List;

public class LetterAdapter extends RecyclerView.Adapter<LetterAdapter.LetterViewHolder> {
    private final static String TAG = LetterAdapter.class.getSimpleName();
    /**
     * The adapter keeps the caller's list reference, so the item count and clicks follow whatever
     * that list holds, and changes to it need a notify call to be redrawn.
     */
    private final List<Characters> mLetters;
    private OnLetterClickListener listener;

    public LetterAdapter(List<Characters> letters) {
        this.mLetters = letters;
    }

    @Override
    public LetterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_letter, parent, false);

        return new LetterViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LetterViewHolder holder, int position) {
        holder.bind(mLetters.get(position));

    }

    @Override
    public int getItemCount() {
        return mLetters.size();
    }

    public void setOnLetterClickListener(OnLetterClickListener listener) {
        this.listener = listener;
    }


    //  ViewHolders
    public class LetterViewHolder extends RecyclerView.ViewHolder {
        private final TextView mLetter_title;
        private final LinearLayout mLayout_container;
        private final LinearLayout margin_b, margin_l, margin_r;

        public LetterViewHolder(View itemView) {
            super(itemView);
            mLetter_title = itemView.findViewById(R.id.letter_title);
            mLayout_container = itemView.findViewById(R.id.layout_container);
            margin_b = itemView.findViewById(R.id.margin_b);
            margin_l = itemView.findViewById(R.id.margin_l);
            margin_r = itemView.findViewById(R.id.margin_r);

            itemView.setOnClickListener( view -> {
                int pos = getAdapterPosition();
                // With no listener set, or no position while the list waits for a layout, taps are
                // ignored.
                if (listener != null && pos != RecyclerView.NO_POSITION){
                    listener.onLetterClick(mLetters.get(pos).getName());
                }

            });
        }

        /**
         * Sizes the tile to a ninth of the screen width and the spacing to a seventieth. On a 1080
         * px wide screen the tile is 120 by 120, the bottom spacer is 15 high and each side spacer
         * is 7 wide, because 15 / 2 rounds down.
         */
        private void setDimension(){
            int screenWidth = Util.getDeviceWidth(itemView.getContext());
            int margin = screenWidth / 70;
            int cardsize = screenWidth / 9;
                mLayout_container.getLayoutParams().height = cardsize;
                mLayout_container.getLayoutParams().width = cardsize;
                margin_b.getLayoutParams().height = margin;
                margin_l.getLayoutParams().width = margin / 2;
                margin_r.getLayoutParams().width = margin / 2;

        }

        /**
         * Runs on every bind, not only at creation, so recycled holders are resized as well before
         * the letter name is shown.
         */
        private void bind(Characters letter){
            setDimension();
            mLetter_title.setText(letter.getName());
        }
    }

    /**
     * Receives the Characters name of the tapped tile, which is the same text shown in its title.
     */
    public interface OnLetterClickListener {
        void onLetterClick(String letter);
    }

}
