/*
 * RecyclerView holder that inflates its own item layout and leaves bind(T) to subclasses. Helpers
 * resolve color and drawable resources through the item view's context.
 */
package app.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T>
        extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, int layout) {
        // attachToRoot is false: parent only supplies the layout params, and RecyclerView adds the
        // view itself.
        super(LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false));
    }

    public abstract void bind(T data);

    /**
     * Takes a color resource id and returns the resolved ARGB int through ContextCompat.
     */
    public int getColor2(int color) {
        return ContextCompat.getColor(getContext(), color);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public Drawable getDrawableById(int drawableId) {
        Context context = getContext();
        return context.getDrawable(drawableId);
    }
}
