/*
 * Builds the editable profile form at run time. A notifier registered in the constructor fires
 * once from onFinishInflate, after item_view_profile_info has been inflated into this layout.
 * onViewChanged then binds the labels, inputs and four spinners by id. It also makes a tap on the
 * date field open a DatePickerDialog that starts at the shared calendar's date. The chosen date
 * goes to onDateSet, and initViews then builds the adapters.
 */
package app.profile.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.dalnetra.sneakers.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.Calendar;

public final class ProfileInfoEditInflated
        extends ProfileInfoEditView
        implements HasViews, OnViewChangedListener
{

  /**
   * A notifier private to this instance, so the view-changed callback reaches only this view.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  private boolean attached = false;

  public ProfileInfoEditInflated(Context context)
  {
    super(context);
    // The injector is swapped in only while registering and the previous notifier is restored
    // afterwards, so any outer notifier keeps its own listeners.
    OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previous);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id)
  {
    // The unchecked cast means a wrong view type shows up as ClassCastException at the assignment
    // in onViewChanged.
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate()
  {
    // Inflating only once keeps this view from getting a second copy of the layout when
    // onFinishInflate runs again.
    if (!attached)
    {
      attached = true;
      inflate(getContext(), R.layout.item_view_profile_info, this);
      injector.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews finder)
  {
    //noinspection ResourceType
    this.publicInformationLabel = finder.internalFindViewById(R.id.publicInformationLabel);
    //noinspection ResourceType
    this.otherInformationLabel = finder.internalFindViewById(R.id.otherInformationLabel);
    //noinspection ResourceType
    this.emailLabel = finder.internalFindViewById(R.id.emailLabel);
    //noinspection ResourceType
    this.usernameLabel = finder.internalFindViewById(R.id.usernameLabel);
    //noinspection ResourceType
    this.nameLabel = finder.internalFindViewById(R.id.nameLabel);
    //noinspection ResourceType
    this.biographyLabel = finder.internalFindViewById(R.id.biographyLabel);
    //noinspection ResourceType
    this.dateLabel = finder.internalFindViewById(R.id.dateLabel);
    //noinspection ResourceType
    this.countryLabel = finder.internalFindViewById(R.id.countryLabel);
    //noinspection ResourceType
    this.sizingLabel = finder.internalFindViewById(R.id.sizingLabel);
    //noinspection ResourceType
    this.interestsLabel = finder.internalFindViewById(R.id.interestsLabel);
    //noinspection ResourceType
    this.brandsLabel = finder.internalFindViewById(R.id.brandsLabel);
    //noinspection ResourceType
    this.emailInput = finder.internalFindViewById(R.id.emailInput);
    //noinspection ResourceType
    this.dateInput = finder.internalFindViewById(R.id.dateInput);
    //noinspection ResourceType
    this.usernameInput = finder.internalFindViewById(R.id.usernameInput);
    //noinspection ResourceType
    this.nameInput = finder.internalFindViewById(R.id.nameInput);
    //noinspection ResourceType
    this.biographyInput = finder.internalFindViewById(R.id.biographyInput);
    //noinspection ResourceType
    this.countrySpinner = finder.internalFindViewById(R.id.countries);
    //noinspection ResourceType
    this.sizeStandardSpinner = finder.internalFindViewById(R.id.sizeStandards);
    //noinspection ResourceType
    this.interestSpinner = finder.internalFindViewById(R.id.interests);
    //noinspection ResourceType
    this.brandSpinner = finder.internalFindViewById(R.id.brands);
    // The tap handler is attached only when the layout has a date field.
    if (this.dateInput != null) {
      View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View clicked) {
          // Sends the pick to onDateSet, which updates both the calendar and the field, so the
          // next dialog opens on the last picked date.
          DatePickerDialog.OnDateSetListener dateSetListener = (picker, year, month, dayOfMonth) ->
                  ProfileInfoEditInflated.this.onDateSet(picker, year, month, dayOfMonth);
          // DatePickerDialog and Calendar.MONTH both count months from zero, so the calendar's
          // values are passed straight in.
          DatePickerDialog dialog = new DatePickerDialog(ProfileInfoEditInflated.this.context,
                  android.R.style.Theme_Holo_Light_Dialog_MinWidth, dateSetListener,
                  ProfileInfoEditInflated.this.calendar.get(Calendar.YEAR),
                  ProfileInfoEditInflated.this.calendar.get(Calendar.MONTH),
                  ProfileInfoEditInflated.this.calendar.get(Calendar.DAY_OF_MONTH));
          // The dialog is shown only inside this check, after its window background is made
          // transparent.
          if(dialog.getWindow() != null)
          {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

          }


        }
      };
      dateInput.setOnClickListener(listener);
    }


    initViews();
    initViews();
  }
}
