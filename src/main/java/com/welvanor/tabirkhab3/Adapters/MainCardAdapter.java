/*
 * Displays Words as cards in a RecyclerView and highlights the card whose id matches the position
 * stored in SharedManager. A tap stores that word's id, colours the tapped card, asks the list
 * screen to update through ListActivity.listActivity, and then passes the id to the
 * CardAdapterListener if one was given. Binding paints every card with the normal colour first and
 * re-applies the highlight only for the stored id, so a previously selected card loses its colour
 * once it is rebound.
 */
package com.welvanor.tabirkhab3.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welvanor.tabirkhab3.Activities.ListActivity;
import com.welvanor.tabirkhab3.Entity.Words;
import com.welvanor.tabirkhab3.Fonts.CustomView;
import com.welvanor.tabirkhab3.R;
import com.welvanor.tabirkhab3.SharedManager;

import java.util.ArrayList;
import java.util.HashMap;

public class MainCardAdapter extends RecyclerView.Adapter<MainCardAdapter.MyViewHolder> {

    private ArrayList<Words> words = new ArrayList<>();
    private Context context;
    private int count;
    private ArrayList<HashMap<Integer, MyViewHolder>> hashMapArrayList = new ArrayList<>();
    private HashMap<Integer, MyViewHolder> hashMap = new HashMap<>();
    private CardAdapterListener cardAdapterListener;
    private SharedManager sharedManager;

    public MainCardAdapter(Context context, ArrayList<Words> words, CardAdapterListener adapterListener) {
        this.context = context;
        this.words = words;
        this.cardAdapterListener=adapterListener;
        sharedManager = new SharedManager(context);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.card_view_main_activity, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The first two positions get a 45 px top margin and the rest get 8 px. The else branch is
        // needed because holders are recycled: a holder that last showed position 0 or 1 would
        // otherwise keep the larger margin.
        if (position == 0 || position == 1){
            holder.layoutParams.setMargins(8, 45, 8, 8);
            holder.cardView.requestLayout();
        }else {
            holder.layoutParams.setMargins(8, 8, 8, 8);
            holder.cardView.requestLayout();
        }

        holder.textView.setText(words.get(position).getWord());
        // The base colour is set before the id check so that a recycled holder highlighted for
        // another word is cleared.
        holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.medium_card_color));

        if (words.get(position).getId() == sharedManager.getPosition()) {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.medium_hover));
        }

    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView textView;
        LinearLayout linearLayout;
        CardView cardView;
        public ViewGroup.MarginLayoutParams layoutParams;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.card1_text);
            linearLayout = itemView.findViewById(R.id.ll);
            cardView = itemView.findViewById(R.id.card_view_custom_view);

            // This params object is kept and changed in onBindViewHolder, where requestLayout
            // makes the new margins take effect.
            layoutParams = (ViewGroup.MarginLayoutParams)
                    itemView.findViewById(R.id.card_view_custom_view).getLayoutParams();

            cardView.setCardBackgroundColor(context.getResources().getColor(R.color.medium_card_color));

            setTypeFace(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps while the holder has no adapter position, such as during a pending
                    // layout, are dropped before the list is read.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    sharedManager.setPosition(words.get(getAdapterPosition()).getId());
                    cardView.setCardBackgroundColor(context.getResources().getColor(R.color.medium_hover));
                    ListActivity.listActivity.update();
                    if (cardAdapterListener!=null)
                    cardAdapterListener.onCardClicked(words.get(getAdapterPosition()).getId());
                }
            });



        }

    }

    public interface CardAdapterListener{
        void onCardClicked(int id);

    }

    /**
     * Applies the bold face from CustomView to the card text. It is called once per holder from
     * its constructor, so binding never repeats it.
     */
    public void setTypeFace(View itemView){

        TextView textView = itemView.findViewById(R.id.card1_text);
        CustomView customView = new CustomView(context);
        customView.setTypeFaceBold(context, textView);
    }



}
