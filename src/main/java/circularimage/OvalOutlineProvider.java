/*
 * Gives a view an oval outline from the top-left corner, with both sides taken from field j of the
 * stored CircularImageView rather than from the view argument; a null outline is left untouched.
 */
package circularimage;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.mikhaellopez.circularimageview.CircularImageView;

public final class OvalOutlineProvider extends ViewOutlineProvider {
    public final CircularImageView view;

    public OvalOutlineProvider(CircularImageView view) {
        this.view = view;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        if (outline != null) {
            final int diameter = this.view.j;
            outline.setOval(0, 0, diameter, diameter);
        }
    }
}
