/*
 * Shows one flagged limited edition: showEdition fills the designer image, text fields and a list
 * of image URLs from the server response, and a click on an image opens it in a full-screen viewer
 * with an overlay. refresh dismisses that viewer, so it relies on openImageViewer having run
 * first. The image list is owned here and handed to the adapter.
 */
package ui.flagged.edition;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRaImage;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import app.chat.message.ChatViewRefresher;
import app.chat.message.ImageOverlayView;
import app.injection.brinora.BrinoRaUploader;
import app.ui.base.BaseFragment;
import app.util.ResponseLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlaggedEditionBaseFragment
		extends BaseFragment
		implements ImageClickListener, ChatViewRefresher {
	
	public BrinoRaUploader repository;
	
	/**
	 * Cleared and refilled by each successful showEdition so a repeated response does not
	 * duplicate images.
	 */
	public final List<String> imageUrls = new ArrayList<>();
	
	public String brinoRaId;
	
	public SimpleDraweeView
			designerImage;
	
	public TextView
			nameView,
			usernameView,
			descriptionView,
			genderView,
			brandView,
			modelView;
	
	public RecyclerView imageRecycler;
	public FlaggedImageAdapter imageAdapter;
	
	@Override
	public void refresh() {
		// imageViewer is set only by openImageViewer, so this expects a viewer to have been shown.
		imageViewer.onDismiss();
	}
	
	public void openImageViewer(String imageUrl) {
		// A new overlay is made for each opening, so it belongs to the viewer built below.
		viewerBuilder = new ImageOverlayView(requireActivity(), this);
		
		ImageViewer.Builder<String> builder =
				new ImageViewer.Builder<>(requireContext(), Collections.singletonList(imageUrl));
		builder.allowSwipeToDismiss(true);
		builder.allowZooming(true);
		builder.setBackgroundColor(getResources().getColor(R.color.colorInactiveWithOpacity, null));
		builder.setOverlayView(viewerBuilder);
		
		imageViewer = builder.show();
	}
	
	public ImageOverlayView viewerBuilder;
	
	public ImageViewer imageViewer;
	
	public final void showEdition(BasicResponse<BrinoRa> basicResponse) {
		
		// Failed responses go to ResponseLogger and leave every view unchanged.
		if(!basicResponse.isSuccess()){
			ResponseLogger.logResponseError(basicResponse, logger, logTag);
			return;
		}
		
		BrinoRa edition = basicResponse.getResult();
		
		designerImage.setImageURI(edition.getDesigner().getImage());
		
		nameView.setText(edition.getName());
		usernameView.setText(edition.getDesigner().getUsername());
		descriptionView.setText(edition.getDescription());
		
		genderView.setText(edition.getGendersFormattedToString());
		
		brandView.setText(edition.getBrand());
		modelView.setText(edition.getModel());
		
		imageUrls.clear();
		for(BrinoRaImage image : edition.getImages())
			imageUrls.add(image.getLink());
		
		imageAdapter.setItems(imageUrls);
	}
}
