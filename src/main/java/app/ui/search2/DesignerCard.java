/*
 * Row view for one designer, sized to the parent's width and its content's height.
 * DesignerCardView fills its view fields. A click goes to the listener, which must be a
 * SearchFragment because of the cast in onDesignerClicked.
 */
package app.ui.search2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.domain.profile.Designer;

public class DesignerCard extends ConstraintLayout {

    public final DesignerClickListener listener;

    public SimpleDraweeView avatarImage;
    public TextView nameText;
    public TextView usernameText;

    public DesignerCard(Context context, DesignerClickListener listener) {
        super(context);
        this.listener = listener;
        setLayoutParams(new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
    }


    public void onDesignerClicked(Designer designer, View view) {
        ((SearchFragment)listener).onDesignerClick(designer);
    }
}
