/*
 * Holds a designer profile header's views and fills them from a designer response: image,
 * username, name, rating, formatted creation date, biography and the follower, review and design
 * counts. A failed response is only logged and leaves the views as they were. The view fields must
 * be bound before showDesigner runs.
 */
package ui.brinora.list;

import android.text.format.DateFormat;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.dalnetra.sneakers.domain.profile.Designer;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.ui.generic.BoldTextView;

import com.dalnetra.sneakers.app.designer.DesignerService;
import app.ui.base.BaseFragment;
import app.util.ResponseLogger;
import ui.common.DateFormatter;

public class QuaroVioBaseFragment
		extends BaseFragment {
	
	public DesignerService repository;
	
	public SimpleDraweeView avatar;
	
	public BoldTextView usernameView;
	public TextView nameView;
	
	public RatingBar ratingBar;
	
	public TextView creationDateView;
	
	public TextView biographyView;
	
	public TextView followersView;
	public TextView reviewsView;
	public TextView designsView;
	
	public Button followButton;
	
	public TabLayout tabs;
	
	public Integer designerId;
	
	public ViewPager pager;
	
	/**
	 * Used by showDesigner to parse the designer's creation time, so it must be set before that
	 * runs.
	 */
	public DateFormatter dateFormatter;
	
	public ConstraintLayout headerLayout;
	
	public boolean loaded;
	
	public final void showDesigner(BasicResponse<Designer> basicResponse){
		
		if(!(basicResponse.isSuccess())){
			ResponseLogger.logResponseError(basicResponse, logger, logTag);
			return;
		}
		
		Designer designer = basicResponse.getResult();
		
		avatar.setImageURI(designer.getImage());
		usernameView.setText(designer.getUsername());
		nameView.setText(designer.getName());
		
		ratingBar.setRating(designer.getRating());
		
		// Formats the parsed creation time as day, month and four-digit year separated by dots.
		String creationDate = DateFormat.format("dd.MM.yyyy", dateFormatter
				.parseTimestamp(designer.getCreationTime())).toString();
		
		creationDateView.setText(creationDate);
		
		biographyView.setText(designer.getBiography());
		
		// Counts go through String.valueOf because TextView.setText with an int treats it as a
		// string resource id.
		followersView.setText(String.valueOf(designer.getNumberOfFollowers()));
		reviewsView.setText(String.valueOf(designer.getNumberOfReviews()));
		designsView.setText(String.valueOf(designer.getNumberOfDesigns()));
	}
}
