/*
 * Item view base that keeps its thumbnail size and click listener and forwards clicks to the
 * fragment's image viewer.
 */
package ui.flagged.edition;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

public class FlaggedImageItemBase
		extends ConstraintLayout{
	
	public final int size;
	public SimpleDraweeView image;
	
	public final ImageClickListener listener;
	
	public FlaggedImageItemBase(Context context, int size, ImageClickListener listener) {
		super(context);
		
		this.size = size;
		this.listener = listener;
	}
	
	/**
	 * The listener must be a FlaggedEditionBaseFragment, since it is cast to one to open the
	 * viewer.
	 */
	public void onItemClick(String imageUrl, View view) {
		((FlaggedEditionBaseFragment) listener).openImageViewer(imageUrl);
	}
}
