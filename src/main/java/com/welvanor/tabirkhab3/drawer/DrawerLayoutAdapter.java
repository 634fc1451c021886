package com.welvanor.tabirkhab3.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvanor.tabirkhab3.Entity.Drawer;
import com.welvanor.tabirkhab3.R;
import com.welvanor.tabirkhab3.Util;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * A RecyclerView adapter that shows each Drawer entry as an icon loaded with Glide. Each icon is
 * sized from the device width, and taps are reported to an optional OnDrawerClickListener by
 * adapter position. The list given to the constructor is kept by reference and read on every bind
 * and count. The listener can be set at any time, because each holder reads it when a click
 * happens rather than when the holder is created.
 */
public class DrawerLayoutAdapter extends RecyclerView.Adapter<DrawerLayoutAdapter.MyViewHolder> {

    public static final String TAG = DrawerLayoutAdapter.class.getSimpleName();
    private final ArrayList<Drawer> mDrawers ;
    private final Context mContext;
    private OnDrawerClickListener listener;

    public DrawerLayoutAdapter(Context context , ArrayList<Drawer> drawers) {
        mContext = context ;
        mDrawers = drawers ;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so all rows share one layout and one holder kind.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_drawer, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Drawer drawer = mDrawers.get(position);
        setupValues(drawer , holder );
    }

    @Override
    public int getItemCount() {
        return mDrawers.size();
    }

    private void setupValues(Drawer drawer , MyViewHolder holder ){
        // The icon id is an Android drawable resource id, and Glide loads that resource into the
        // row's image view.
        Glide.with(mContext).load(drawer.getIconId()).into(holder.mIcon_nav);
        setDimension(holder);
    }

    // Sizes the icon and bottom margin relative to the device width
    private void setDimension(MyViewHolder holder){
        int width = Util.getDeviceWidth(mContext);
        // For a 1080-pixel-wide device, the icon is 1080/15 = 72 px square and the bottom spacer
        // is 1080/8 = 135 px tall.
        int itemSize = width / 15 ;
        int margin = width / 8 ;
        // These lines change the existing layout params in place rather than setting new ones, and
        // this runs on every bind, so recycled rows keep the same sizes.
        holder.mIcon_nav.getLayoutParams().width = itemSize ;
        holder.mIcon_nav.getLayoutParams().height = itemSize ;
        holder.margin_b.getLayoutParams().height = margin ;
    }

    public void setOnClickListener(OnDrawerClickListener listener){
        this.listener = listener ;
    }

    public interface OnDrawerClickListener{
        void onDrawerClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIcon_nav ;
        private final LinearLayout mLayout_row ;
        private final LinearLayout margin_b ;

        private MyViewHolder(View view){
            super(view);
            mIcon_nav = view.findViewById(R.id.mIcon_nav);
            mLayout_row = view.findViewById(R.id.mLayout_row);
            margin_b = view.findViewById(R.id.margin_b);

            itemView.setOnClickListener(v -> {
                // The position is read at click time, so it reflects the row's current place in
                // the list. It is passed on as is, without any check.
                int position = getAdapterPosition();
                // Clicks do nothing until setOnClickListener has been called.
                if (listener != null)
                    listener.onDrawerClick(position);
            });
        }
    }
}
