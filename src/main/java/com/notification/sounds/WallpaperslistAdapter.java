/*
 * Binds one ImageView per asset file name and decodes the image from wallpaper/<name> on each
 * bind. A tap hands the listener the current item count and the holder's adapter position. The
 * owner can then turn that position into a file name through getModelAt.
 */
package com.notification.sounds;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.notification.sounds.callback.OnThumbClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Thumbnails of the images under assets/wallpaper, itemSize pixels high.
 */
public class WallpaperslistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final int itemSize;
    private final ArrayList<String> fileNames;
    private OnThumbClickListener onThumbClickListener;

    public WallpaperslistAdapter(Context context, int itemSize, ArrayList<String> fileNames) {
        this.context = context;
        this.itemSize = itemSize;
        this.fileNames = fileNames;
    }

    public String getModelAt(int position) {
        return fileNames.get(position);
    }

    public void setOnThumbClickListener(OnThumbClickListener onThumbClickListener) {
        this.onThumbClickListener = onThumbClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are plain ImageViews built in code, full width and itemSize pixels tall, so no
        // layout file is needed; the anonymous subclass is there because ViewHolder is abstract.
        ImageView thumb = new ImageView(context);
        thumb.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
        return new RecyclerView.ViewHolder(thumb) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Nothing clears the view when the open or decode fails, so a recycled view then keeps the
        // image it showed before.
        try (InputStream in = context.getAssets().open("wallpaper/" + getModelAt(position))) {
            ((ImageView) holder.itemView).setImageDrawable(Drawable.createFromStream(in, null));
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than bind time, so it follows later
                // moves; it is NO_POSITION (-1) when the holder no longer has an adapter position.
                onThumbClickListener.onThumbClick(getItemCount(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return fileNames.size();
    }
}
