/*
 * A tile of a given item size whose child views a subclass fills in once its layout is inflated.
 */
package app.brinora.picker;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageItemView extends FrameLayout
{
	public ConstraintLayout container;

	public SimpleDraweeView imageView;

	public FrameLayout rootLayout;

	public final int itemSize;

	public ImageItemView(Context context, int itemSize)
	{
		super(context);
		this.itemSize = itemSize;
	}
}
