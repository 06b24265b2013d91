/*
 * Base item view holding the thumbnail and overlay references, which stay null until a subclass
 * finds them in its inflated layout.
 */
package ui.brinora.list;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

public class BrinoRaItemBase
		extends ConstraintLayout {
	
	public SimpleDraweeView thumbnail;
	public ConstraintLayout overlay;
	
	public BrinoRaItemBase(Context context) {
		super(context);
	}

}
