package ui.flagged.edition;

import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;

import app.AppComponent;

import java.util.HashMap;

import s.a.a.b.c;

/**
 * Views are found through m on rootView, and the edition is fetched each time the view is created.
 */
public final class FlaggedEditionFragment
		extends FlaggedEditionBaseFragment
		implements s.a.a.b.a, s.a.a.b.b
{
	public android.view.View rootView;

	public final c injector = new c();
	
	public FlaggedEditionFragment() {
		new HashMap<>();
	}

	public static FlaggedEditionFragmentBuilder newBuilder() {
		return new FlaggedEditionFragmentBuilder();
	}

	@Override
	public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
		injector.a(this);
	}

	@Override
	public <T extends android.view.View> T m(int id) {
		// Returns null before onCreateView and after onDestroyView, so z finds views only while
		// rootView is set.
		return null == rootView ? null : (T) rootView.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The old c.b is restored only after super.onCreate, so the swap covers both c.b(this) and
		// the base onCreate.
		final c previousCurrent = c.b;
		c.b = injector;
		
		c.b(this);
		
		Bundle bundle = getArguments();
		if (null != bundle) {
			// If this argument is missing, brinoRaId stays null and is still passed to
			// getBrinoRa.
			if (bundle.containsKey("brinoRaId")) {
				brinoRaId = bundle.getString("brinoRaId");
			}
		}
		
		// Must be set here because z reads router.component to get the logger and repository.
		router = UniqueApplication_.instance;
		
		// Made once per fragment, so it outlives view recreation, and z attaches it to each new
		// recycler.
		imageAdapter = new OwnedFlaggedImageAdapter(getActivity(), this);
		
		super.onCreate(savedInstanceState);
		c.b = previousCurrent;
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
	public void z(s.a.a.b.a finder) {
		designerImage = (SimpleDraweeView) finder.m(R.id.profileImage);
		
		nameView = (TextView) finder.m(R.id.brinoRaName);
		usernameView = (TextView) finder.m(R.id.username);
		descriptionView = (TextView) finder.m(R.id.description);
		
		genderView = (TextView) finder.m(R.id.gender);
		
		brandView = (TextView) finder.m(R.id.brand);
		modelView = (TextView) finder.m(R.id.model);
		
		imageRecycler = (RecyclerView) finder.m(R.id.imageRecyclerView);
		
		logger = ((AppComponent) router.component)
				.loggerProvider.get();
		
		repository = ((AppComponent) router.component)
				.brinoRaServiceProvider.get();
		
		nameView.setTypeface(
				f.a.a.a.a.B(requireContext(), R.font.roboto_condensed_light),
				Typeface.BOLD);
		
		FlaggedImageAdapter adapter = this.imageAdapter;
		
		float marginDp = getResources().getDimension(R.dimen.margin);
		float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel, so 42.4 becomes 42 and 42.6
		// becomes 43.
		int marginPixels=(int) (marginDp*scale+0.5f);
		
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
		disposables.c(repository.api.getBrinoRa(brinoRaId)
				.n(l.b.t.a.b_3)
				.k(l.b.o.a.a.a())
				.l(this::showEdition, this::handleError));
	}
	
	public static class FlaggedEditionFragmentBuilder extends s.a.a.a.c<FlaggedEditionFragmentBuilder, FlaggedEditionBaseFragment> {
	}
}
