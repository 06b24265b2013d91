package ui.flagged.edition;

import androidx.core.content.res.ResourcesCompat;
import org.androidannotations.api.builder.FragmentBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;

import com.dalnetra.sneakers.AppComponent;

import java.util.HashMap;


/**
 * Views are found through internalFindViewById on rootView, and the edition is fetched each time the view is created.
 */
public final class FlaggedEditionFragment
		extends FlaggedEditionBaseFragment
		implements HasViews, OnViewChangedListener
{
	public android.view.View rootView;

	public final OnViewChangedNotifier injector = new OnViewChangedNotifier();
	
	public FlaggedEditionFragment() {
		new HashMap<>();
	}

	public static FlaggedEditionFragmentBuilder newBuilder() {
		return new FlaggedEditionFragmentBuilder();
	}

	@Override
	public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
		injector.notifyViewChanged(this);
	}

	@Override
	public <T extends android.view.View> T internalFindViewById(int id) {
		// Returns null before onCreateView and after onDestroyView, so onViewChanged finds views only while
		// rootView is set.
		return null == rootView ? null : (T) rootView.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The old notifier is restored only after super.onCreate, so the swap covers both the
		// registration and the base onCreate.
		OnViewChangedNotifier previousCurrent = OnViewChangedNotifier.replaceNotifier(injector);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		
		Bundle bundle = getArguments();
		if (null != bundle) {
			// If this argument is missing, brinoRaId stays null and is still passed to
			// getBrinoRa.
			if (bundle.containsKey("brinoRaId")) {
				brinoRaId = bundle.getString("brinoRaId");
			}
		}
		
		// Must be set here because onViewChanged reads router.component to get the logger and repository.
		router = UniqueApplication_.instance;
		
		// Made once per fragment, so it outlives view recreation, and onViewChanged attaches it to each new
		// recycler.
		imageAdapter = new OwnedFlaggedImageAdapter(getActivity(), this);
		
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousCurrent);
	}

	@Override
	public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.fragment_flagged_limited_edition, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Only view references are dropped; imageAdapter and imageUrls stay with the fragment.
		super.onDestroyView();
		rootView = null;
		
		designerImage = null;
		
		nameView = null;
		usernameView = null;
		descriptionView = null;
		
		genderView = null;
		
		brandView = null;
		modelView = null;
		
		imageRecycler = null;
	}

	@Override
	public void onViewChanged(HasViews finder) {
		designerImage = (SimpleDraweeView) finder.internalFindViewById(R.id.profileImage);
		
		nameView = (TextView) finder.internalFindViewById(R.id.brinoRaName);
		usernameView = (TextView) finder.internalFindViewById(R.id.username);
		descriptionView = (TextView) finder.internalFindViewById(R.id.description);
		
		genderView = (TextView) finder.internalFindViewById(R.id.gender);
		
		brandView = (TextView) finder.internalFindViewById(R.id.brand);
		modelView = (TextView) finder.internalFindViewById(R.id.model);
		
		imageRecycler = (RecyclerView) finder.internalFindViewById(R.id.imageRecyclerView);
		
		logger = ((AppComponent) router.component)
				.loggerProvider.get();
		
		repository = ((AppComponent) router.component)
				.brinoRaUploaderProvider.get();
		
		nameView.setTypeface(
				ResourcesCompat.getFont(requireContext(), R.font.roboto_condensed_light),
				Typeface.BOLD);
		
		FlaggedImageAdapter adapter = this.imageAdapter;
		
		float marginDp = getResources().getDimension(R.dimen.margin);
		// Adding 0.5 before the int cast rounds to the nearest pixel, so 42.4 becomes 42 and 42.6
		// becomes 43.
		int marginPixels=(int) (marginDp+0.5f);
		
		Point size = new Point();
		requireActivity().getWindowManager()
				.getDefaultDisplay().getSize(size);
		
		// five thumbnails fit across the screen between the side margins
		int imageSize = (int) ((size.x - marginPixels * 2) / 5f);
		// Set before setAdapter so the first item views get it; with width 1080 and marginPixels
		// 40, (1080 - 80) / 5 = 200.
		adapter.imageSize = imageSize;
		adapter.listener = this;
		
		imageRecycler.setLayoutManager(
				new LinearLayoutManager(
						requireContext(),
						RecyclerView.HORIZONTAL,
						false));
		imageRecycler.setAdapter(imageAdapter);
		
		// A result goes to showEdition and a failure to handleError, and the subscription is kept
		// in disposables.
		disposables.add(repository.brinoRaService.getBrinoRa(brinoRaId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::showEdition, this::handleError));
	}
	
	public static class FlaggedEditionFragmentBuilder extends FragmentBuilder<FlaggedEditionFragmentBuilder, FlaggedEditionBaseFragment> {
		@Override
		public FlaggedEditionBaseFragment build() {
			FlaggedEditionBaseFragment fragment = new FlaggedEditionFragment();
			fragment.setArguments(args);
			return fragment;
		}
	}
}
