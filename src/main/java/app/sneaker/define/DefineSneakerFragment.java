/*
 * Drives a four-step form where gender, brand, model and size spinners are filled one after
 * another from the repositories, each choice loading the options of the next. Item-selected
 * listeners record the chosen index and post the new id to a LiveData subject. The onXChanged
 * methods take new values, clear the fields that depend on them and recompute the submit button.
 * Each network call runs on the io scheduler, delivers on the main thread and is added to the
 * inherited disposables. onPause saves the four spinner positions so that a later
 * onViewStateRestored can reattach adapters, listeners and selections.
 */
package app.sneaker.define;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.sneaker.SneakerBrand;
import com.dalnetra.sneakers.domain.sneaker.SneakerModel;
import com.dalnetra.sneakers.domain.sneaker.SneakerSize;
import com.dalnetra.sneakers.domain.utility.Gender;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker.SneakerInfoDto;
import com.dalnetra.sneakers.usecase.sneaker.model.ModelQuery;
import com.dalnetra.sneakers.usecase.utility.model.DefineSneakerQuery;
import com.dalnetra.sneakers.usecase.utility.model.SizeStandard;

import i.j.a.i.repository.ModelRepository;
import i.j.a.i.upload.OptionsStore;
import app.adapter.BrandAdapter;
import app.adapter.GenderAdapter;
import app.adapter.ModelAdapter;
import app.adapter.SizeAdapter;
import app.ui.base.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefineSneakerFragment extends BaseFragment {

    /**
     * Last selected index of each spinner. These are saved in onPause, set back on later view
     * restores and set to 0 by the reset methods. The listeners compare against them so that
     * picking the same index again does nothing.
     */
    public int genderPosition;
    public int brandPosition;
    public int modelPosition;
    public int sizePosition;

    public Spinner genderSpinner;
    public Spinner brandSpinner;
    public Spinner modelSpinner;
    public Spinner sizeSpinner;
    public SimpleDraweeView sneakerImage;
    public Button submitButton;

    /**
     * Read directly by updateSubmitButton and loadSizes, with null meaning not chosen. genderId is
     * set by onGenderChanged, sizeId by onSizeIdChanged and brandId by onBrandIdChanged.
     */
    public Integer sizeId;
    public Integer brandId;
    public Integer genderId;

    /**
     * The listeners send selections here with postValue. brandSubject and modelSubject also serve
     * as the chosen-or-not checks, where null means nothing picked.
     */
    public MutableLiveData<Integer> genderSubject;
    public MutableLiveData<String> brandSubject;
    public MutableLiveData<String> modelSubject;
    public MutableLiveData<Integer> sizeSubject;
    public MutableLiveData<Integer> sizeStandardSubject;

    public GenderAdapter genderAdapter;
    public BrandAdapter brandAdapter;
    public ModelAdapter modelAdapter;
    public SizeAdapter sizeAdapter;

    public ModelRepository sneakerRepository;
    public OptionsStore sneakerUseCases;

    /**
     * Makes onViewStateRestored skip its restore work on its first call only.
     */
    public boolean isFirstResume = true;

    @Override
    public void onPause() {
        super.onPause();
        // we remember the selected item position on each spinner
        genderPosition = genderSpinner.getSelectedItemPosition();
        brandPosition = brandSpinner.getSelectedItemPosition();
        modelPosition = modelSpinner.getSelectedItemPosition();
        sizePosition = sizeSpinner.getSelectedItemPosition();
    }

    /**
     * Restores the screen on every call after the first one:
     * 1. Gender drop down list
     * 2. Brand drop down list
     * 3. Model drop down list
     * PRECONDITION: Brand must be selected.
     * 4. Size drop down list
     * PRECONDITION: Gender and model must be selected
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Later calls reattach the existing adapters and do not reload brands, models or sizes;
        // only the size standard and the genders are fetched again.
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            loadSizeStandard();

            // set the adapters to the spinners
            genderSpinner.setAdapter(genderAdapter);
            brandSpinner.setAdapter(brandAdapter);
            modelSpinner.setAdapter(modelAdapter);
            sizeSpinner.setAdapter(sizeAdapter);

            // block models and sizes until the fields they depend on are selected.
            modelSpinner.setOnTouchListener(this::onModelTouch);
            sizeSpinner.setOnTouchListener(this::onSizeTouch);

            // No gender listener is set in this method; onGendersLoaded attaches it once the
            // genders arrive.
            loadGenders();

            // selects the correct position for each spinner
            genderSpinner.setSelection(genderPosition);
            brandSpinner.setSelection(brandPosition);
            modelSpinner.setSelection(modelPosition);
            sizeSpinner.setSelection(sizePosition);

            // Requires modelAdapter to hold an item at modelPosition, which is cast to
            // SneakerModel to read its image URL.
            String sneakerImageUrl = ((SneakerModel) modelAdapter.getItem(modelPosition)).getImageUrl();
            sneakerImage.setImageURI(sneakerImageUrl);
            sneakerImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);

            // load the models when a brand is picked
            brandSpinner.setOnItemSelectedListener((ItemSelectedListener) (parent, view, position, id) -> {
                String newBrandId = ((SneakerBrand) brandAdapter.getItem(position)).getId();

                // skip the blank brand and the brand that is already selected
                if (!newBrandId.equals("") && brandPosition != position) {
                    brandPosition = position;
                    loadModels(newBrandId);
                    brandSubject.postValue(newBrandId);
                }
            });

            // A new model posts its id and shows its image, and loads sizes only when genderId is
            // known; loadSizes also unboxes brandId, so that must be set as well.
            modelSpinner.setOnItemSelectedListener((ItemSelectedListener) (parent, view, position, id) -> {
                SneakerModel newModel = (SneakerModel) modelAdapter.getItem(position);
                if (!newModel.getId().equals("") && modelPosition != position) {
                    modelPosition = position;
                    modelSubject.postValue(newModel.getId());
                    if (genderId != null) loadSizes(newModel.getId());
                    loadSneakerImage(newModel.getImageUrl());
                }
            });

            // Integer.MIN_VALUE marks the size entry to ignore, and newSizeId is unboxed for that
            // comparison. The id goes to sizeSubject, not to the sizeId field.
            sizeSpinner.setOnItemSelectedListener((ItemSelectedListener) (parent, view, position, id) -> {
                Integer newSizeId = ((SneakerSize) sizeAdapter.getItem(position)).getId();
                if (newSizeId != Integer.MIN_VALUE && sizePosition != position) {
                    sizePosition = position;
                    sizeSubject.postValue(newSizeId);
                }
            });

            updateSubmitButton();
        }
    }

    public void onGenderChanged(Integer newGenderId) {
        // resetting all fields dependent on genderId
        resetBrand();
        resetModel();
        resetSize();

        genderId = newGenderId;

        String modelId = modelSubject.getValue();
        // optimization to only load sizes if model already picked
        if (modelId != null) {
            loadSizes(modelId);
        }
        updateSubmitButton();
    }

    /**
     * Gender handler, attached in onGendersLoaded, that reads the id straight from
     * genderAdapter.items. Picking index 2 while genderPosition is 0 loads brands for that gender;
     * picking index 2 again does nothing. genderId itself is set only by onGenderChanged.
     */
    public void onGenderItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Integer newGenderId = genderAdapter.items.get(position).getId();
        if (newGenderId != Integer.MIN_VALUE && genderPosition != position) {
            genderPosition = position;
            loadBrands(newGenderId);
            genderSubject.postValue(newGenderId);
        }
    }

    /**
     * When the brand changes, resets the model and size steps, changes the image URI and
     * recomputes the button.
     */
    public void onBrandChanged(String brandId) {
        resetModel();
        resetSize();
        sneakerImage.setImageURI("");
        updateSubmitButton();
    }

    /**
     * Builds a query filtered by the given gender; the brands go to onBrandsLoaded and any error
     * goes to handleError.
     */
    public final void loadBrands(Integer genderId) {
        DefineSneakerQuery masterQuery = new DefineSneakerQuery();
        masterQuery.setGender(genderId);

        disposables.add(sneakerUseCases.sneakerRepository.getBrands(masterQuery)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBrandsLoaded, this::handleError));
    }

    public void onModelChanged(String modelId) {
        resetSize();
        updateSubmitButton();
    }

    /**
     * Requests the genders with the project flag set, and the result fills genderAdapter in
     * onGendersLoaded.
     */
    public final void loadGenders() {
        DefineSneakerQuery query = new DefineSneakerQuery();
        query.setForProject(true);
        disposables.add(sneakerUseCases.repository.getGenders(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGendersLoaded, this::handleError));
    }

    /**
     * The listener is attached only after the items are set, so on this path no gender handler
     * runs before the list is filled.
     */
    public final void onGendersLoaded(BasicResponse<List<Gender>> genderResponse) {
            List<Gender> genders = genderResponse.getResult();
            genderAdapter.setItems(genders);
            genderSpinner.setOnItemSelectedListener((ItemSelectedListener) this::onGenderItemSelected);
    }

    /**
     * Asks for the models of exactly one brand, filtered by the current genderId field.
     */
    public final void loadModels(String brandId) {
        disposables.add(sneakerRepository.sneakerRepository.getModels(new ModelQuery(Collections.singletonList(brandId), genderId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onModelsLoaded, this::handleError));
    }

    /**
     * Fills the brand spinner and attaches the brand handler that onViewStateRestored also
     * installs.
     */
    public final void onBrandsLoaded(BasicResponse<List<SneakerBrand>> brandResponse) {
            List<SneakerBrand> brands = brandResponse.getResult();
            brandAdapter.setItems(brands);
            brandSpinner.setOnItemSelectedListener((ItemSelectedListener) (parent, view, position, id) -> {
                String newBrandId = ((SneakerBrand) brandAdapter.getItem(position)).getId();
                // skip the blank brand and the brand that is already selected
                if (!newBrandId.equals("") && brandPosition != position) {
                    brandPosition = position;
                    loadModels(newBrandId);
                    brandSubject.postValue(newBrandId);
                }
            });
    }

    /**
     * On success, fills the model spinner. On failure, shows the error message in a toast and
     * leaves the adapter as it was.
     */
    public final void onModelsLoaded(BasicResponse<List<SneakerModel>> modelResponse) {
        if (modelResponse.isSuccess()) {
            List<SneakerModel> models = modelResponse.getResult();
            modelAdapter.setItems(models);

            // if no models exist then next steps can't be carried out
            if (modelResponse.getResult().size() <= 1) {
                modelSpinner.setEnabled(false);
            } else {
                modelSpinner.setEnabled(true);
                modelSpinner.setOnItemSelectedListener((ItemSelectedListener) (parent, view, position, id) -> {
                    SneakerModel newModel = (SneakerModel) modelAdapter.getItem(position);
                    if (!newModel.getId().equals("") && modelPosition != position) {
                        modelPosition = position;
                        modelSubject.postValue(newModel.getId());
                        if (genderId != null) loadSizes(newModel.getId());
                        loadSneakerImage(newModel.getImageUrl());
                    }
                });
            }

        } else {
            Toast.makeText(requireContext(), modelResponse.getError().getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores the size id, the last of the four values updateSubmitButton needs.
     */
    public void onSizeIdChanged(Integer sizeId) {
        this.sizeId = sizeId;
        updateSubmitButton();
    }

    /**
     * Acts only on a real change. With brandId 3, a new value of 3 does nothing. A value of 5, or
     * any value while brandId is null, is stored, clears the sizes and reloads them when a model
     * and a gender are known.
     */
    public void onBrandIdChanged(Integer newBrandId) {
        if (brandId == null || !brandId.equals(newBrandId)) {
            brandId = newBrandId;
            resetSize();
            String modelId = modelSubject.getValue();
            // optimization to only load sizes if model already picked
            if (modelSubject.getValue() != null && genderId != null) {
                loadSizes(modelId);
            }
            updateSubmitButton();
        }
    }

    /**
     * If the model drop down list is touched, the field above it is checked:
     * if a brand is not selected then the model dropdown list will not allow touch input
     */
    public boolean onModelTouch(View v, MotionEvent event) {
        // Returning true consumes the touch, so the spinner never sees it. Without a brand, every
        // action except ACTION_UP is consumed and the dropdown can't open. ACTION_UP always passes
        // through and shows the hint only when no brand is set.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                if (brandSubject.getValue() == null) {
                    Toast.makeText(requireContext(), getString(R.string.select_missing_fields), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        }
        return brandSubject.getValue() == null;
    }

    /**
     * If the size drop down list is touched, the fields above it are checked:
     * if a gender and model are not selected then the size dropdown list will not allow touch input
     */
    public boolean onSizeTouch(View v, MotionEvent event) {
        // Same pattern, keyed on genderId and modelSubject. ACTION_UP always returns false and
        // shows the hint when either is missing; other actions are consumed only while one is
        // missing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                if (genderId == null || modelSubject.getValue() == null) {
                    Toast.makeText(requireContext(), getString(R.string.select_missing_fields), Toast.LENGTH_LONG).show();
                    return false;
                }
                break;
            }
        }
        return genderId == null || modelSubject.getValue() == null;
    }

    // loads the sizes of the given model
    public final void loadSizes(String modelId) {
        // Precondition: brandId and genderId must both be non-null, because intValue unboxes them.
        SneakerInfoDto sneakerInfo = new SneakerInfoDto(brandId.intValue(), genderId.intValue(), modelId);
        disposables.add(sneakerRepository.sneakerRepository.getSizes(sneakerInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSizesLoaded, this::handleError));
    }

    public final void onSizesLoaded(BasicResponse<List<SneakerSize>> sizeResponse) {
        // The new list replaces the empty one resetSize left. The same single-entry rule as for
        // models then decides whether the size spinner is enabled.
        sizeAdapter.setItems(sizeResponse.getResult());
        // disallow size selection if there are not any sizes
        if (sizeResponse.getResult().size() <= 1) {
            sizeSpinner.setEnabled(false);
        } else {
            sizeSpinner.setEnabled(true);
            sizeSpinner.setOnItemSelectedListener((ItemSelectedListener) (parent, view, position, id) -> {
                Integer newSizeId = ((SneakerSize) sizeAdapter.getItem(position)).getId();
                if (newSizeId != Integer.MIN_VALUE && sizePosition != position) {
                    sizePosition = position;
                    sizeSubject.postValue(newSizeId);
                }
            });
        }
    }

    /**
     * The reset methods clear the subject with setValue, so the null is seen at once by
     * updateSubmitButton and the touch guards. They set the position to 0 so that the next pick of
     * any other index passes the listeners' position check.
     */
    public final void resetBrand() {
        brandSubject.setValue(null);
        brandPosition = 0;
        // setSelection runs only when the spinner has child views laid out.
        if (brandSpinner.getChildCount() != 0) {
            brandSpinner.setSelection(0);
        }
    }

    public final void resetModel() {
        modelSubject.setValue(null);
        modelPosition = 0;
        if (modelSpinner.getChildCount() != 0) {
            modelSpinner.setSelection(0);
        }
    }

    public final void resetSize() {
        sizeId = null;
        sizePosition = 0;
        // resetSize also empties the size adapter, so old sizes can't be picked until loadSizes
        // fills it again.
        sizeAdapter.setItems(new ArrayList<>());
        if (sizeSpinner.getChildCount() != 0) {
            sizeSpinner.setSelection(0);
        }
    }

    public final void loadSneakerImage(String sneakerImageUrl) {
        sneakerImage.setImageURI(sneakerImageUrl);
        sneakerImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
    }

    /**
     * Enabled only when genderId, both subjects and sizeId are all non-null. Only the button's
     * clickability and background change, not its enabled state.
     */
    public final void updateSubmitButton() {
        boolean enabled = genderId != null && brandSubject.getValue() != null && modelSubject.getValue() != null && sizeId != null;
        submitButton.setClickable(enabled);

        submitButton.setBackground(
         ContextCompat.getDrawable(requireContext(), enabled ?   R.drawable.enabled_rounded_button :  R.drawable.disabled_rounded_button));
    }

    /**
     * Fetches the size standard. On success, onSizeStandardLoaded posts its id to
     * sizeStandardSubject; otherwise it shows the error in a toast.
     */
    public final void loadSizeStandard() {
        disposables.add(sneakerUseCases.repository.getSizeStandard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSizeStandardLoaded, this::handleError));
    }

    public final void onSizeStandardLoaded(BasicResponse<SizeStandard> sizeStandardResponse) {
        if (sizeStandardResponse.isSuccess()) {
            Integer sizeStandardId = sizeStandardResponse.getResult().getId();
            sizeStandardSubject.postValue(sizeStandardId);
        } else {
            Toast.makeText(requireContext(), sizeStandardResponse.getError().getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
