/*
 * Binds the detail screen's views to the fields of a FavorableDetailActivity and later clears
 * them. inject looks up each view by resource id in the given source through the ButterKnife
 * Finder. It casts each view to its field's type and stores it on the target, then attaches a
 * debounced click listener to the attention layout that calls the target's onClick. reset nulls
 * the same 22 fields so the target stops holding the views. inject has to run before the target
 * touches any of these fields, which is why the activity calls ButterKnife.inject right after
 * setting its content view.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;
import com.dordenor.app.views.CountDownTimerView;

/**
 * T is bounded by the activity type so that the assignments below compile against its
 * package-visible fields; the activity must keep those fields non-private for this class to work.
 */
public class FavorableDetailActivity$$ViewInjector<T extends com.dordenor.app.activities.FavorableDetailActivity>
  implements ButterKnife.Injector<T>
{
  /**
   * source is where the views are searched, which is the activity itself when the activity injects
   * itself. findRequiredView throws when an id is absent, and castView throws when a view has a
   * different type, each with a message built from the quoted field description. So a layout that
   * drops or retypes any of these ids fails as soon as the screen opens.
   */
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    View activityTitleView = (View)finder.findRequiredView(source, R.id.activityTitle, "field 'activityTitle'");
    target.activityTitle = ((TextView)finder.castView(activityTitleView, R.id.activityTitle, "field 'activityTitle'"));
    View promotionDescriptionView = (View)finder.findRequiredView(source, R.id.promotionDescription, "field 'promotionDescription'");
    target.promotionDescription = ((TextView)finder.castView(promotionDescriptionView, R.id.promotionDescription, "field 'promotionDescription'"));
    View houseView = (View)finder.findRequiredView(source, R.id.houseIV, "field 'houseIV'");
    target.houseIV = ((ImageView)finder.castView(houseView, R.id.houseIV, "field 'houseIV'"));
    // The resource id starts with a capital letter while the field does not; the id constant must
    // match the layout exactly, whatever the field is called.
    View activityImageView = (View)finder.findRequiredView(source, R.id.ActivityImageName, "field 'activityImageName'");
    target.activityImageName = ((ImageView)finder.castView(activityImageView, R.id.ActivityImageName, "field 'activityImageName'"));
    View estateNameView = (View)finder.findRequiredView(source, R.id.estateName, "field 'estateName'");
    target.estateName = ((TextView)finder.castView(estateNameView, R.id.estateName, "field 'estateName'"));
    View areaNameView = (View)finder.findRequiredView(source, R.id.areaName, "field 'areaName'");
    target.areaName = ((TextView)finder.castView(areaNameView, R.id.areaName, "field 'areaName'"));
    View averagePriceView = (View)finder.findRequiredView(source, R.id.averagePrice, "field 'averagePrice'");
    target.averagePrice = ((TextView)finder.castView(averagePriceView, R.id.averagePrice, "field 'averagePrice'"));
    View scopeOfApplicationView = (View)finder.findRequiredView(source, R.id.scopeOfApplication, "field 'scopeOfApplication'");
    target.scopeOfApplication = ((TextView)finder.castView(scopeOfApplicationView, R.id.scopeOfApplication, "field 'scopeOfApplication'"));
    View expirationDateView = (View)finder.findRequiredView(source, R.id.expirationDate, "field 'expirationDate'");
    target.expirationDate = ((TextView)finder.castView(expirationDateView, R.id.expirationDate, "field 'expirationDate'"));
    View usageDescriptionView = (View)finder.findRequiredView(source, R.id.usageDescription, "field 'usageDescription'");
    target.usageDescription = ((TextView)finder.castView(usageDescriptionView, R.id.usageDescription, "field 'usageDescription'"));
    View serviceCommitmentView = (View)finder.findRequiredView(source, R.id.serviceCommitment, "field 'serviceCommitment'");
    target.serviceCommitment = ((TextView)finder.castView(serviceCommitmentView, R.id.serviceCommitment, "field 'serviceCommitment'"));
    View applyQuantityView = (View)finder.findRequiredView(source, R.id.applyQuantity, "field 'applyQuantity'");
    target.applyQuantity = ((TextView)finder.castView(applyQuantityView, R.id.applyQuantity, "field 'applyQuantity'"));
    // The id uses an underscore, as favorable_button and directions_unsteady_layout also do, so
    // the field name cannot be derived from the id here.
    View favorableOverView = (View)finder.findRequiredView(source, R.id.favorable_over, "field 'favorableOver'");
    target.favorableOver = ((TextView)finder.castView(favorableOverView, R.id.favorable_over, "field 'favorableOver'"));
    View favorableCountDownView = (View)finder.findRequiredView(source, R.id.favorableCountDown, "field 'favorableCountDown'");
    // The cast targets the app's own CountDownTimerView, so the layout must declare that exact
    // view class under this id.
    target.favorableCountDown = (CountDownTimerView)finder.castView(favorableCountDownView, R.id.favorableCountDown, "field 'favorableCountDown'");
    View favorableBtnView = (View)finder.findRequiredView(source, R.id.favorable_button, "field 'favorableBtn'");
    target.favorableBtn = ((TextView)finder.castView(favorableBtnView, R.id.favorable_button, "field 'favorableBtn'"));
    View scrollView = (View)finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    // No castView step is needed because the field is declared as a plain View, so any view type
    // with this id is accepted.
    target.scrollView = scrollView;
    View scopeOfApplicationLayoutView = (View)finder.findRequiredView(source, R.id.scopeOfApplicationLayout, "field 'scopeOfApplicationLayout'");
    target.scopeOfApplicationLayout = ((LinearLayout)finder.castView(scopeOfApplicationLayoutView, R.id.scopeOfApplicationLayout, "field 'scopeOfApplicationLayout'"));
    View expirationDateLayoutView = (View)finder.findRequiredView(source, R.id.expirationDateLayout, "field 'expirationDateLayout'");
    target.expirationDateLayout = ((LinearLayout)finder.castView(expirationDateLayoutView, R.id.expirationDateLayout, "field 'expirationDateLayout'"));
    View usageDescriptionLayoutView = (View)finder.findRequiredView(source, R.id.usageDescriptionLayout, "field 'usageDescriptionLayout'");
    target.usageDescriptionLayout = ((LinearLayout)finder.castView(usageDescriptionLayoutView, R.id.usageDescriptionLayout, "field 'usageDescriptionLayout'"));
    View serviceCommitmentLayoutView = (View)finder.findRequiredView(source, R.id.serviceCommitmentLayout, "field 'serviceCommitmentLayout'");
    target.serviceCommitmentLayout = ((LinearLayout)finder.castView(serviceCommitmentLayoutView, R.id.serviceCommitmentLayout, "field 'serviceCommitmentLayout'"));
    View promotionDescriptionLayoutView = (View)finder.findRequiredView(source, R.id.promotionDescriptionLayout, "field 'promotionDescriptionLayout'");
    target.promotionDescriptionLayout = ((LinearLayout)finder.castView(promotionDescriptionLayoutView, R.id.promotionDescriptionLayout, "field 'promotionDescriptionLayout'"));
    View directionsUnsteadyLayoutView = (View)finder.findRequiredView(source, R.id.directions_unsteady_layout, "field 'directionsUnsteadyLayout'");
    target.directionsUnsteadyLayout = ((LinearLayout)finder.castView(directionsUnsteadyLayoutView, R.id.directions_unsteady_layout, "field 'directionsUnsteadyLayout'"));
    ((View)finder.findRequiredView(source, R.id.attentionLayout, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        // target is declared final in the signature so this anonymous listener can capture it; the
        // call reaches the activity's @OnClick method with no arguments.
        target.onClick();
      }
    });
  }

  /**
   * Clears every field that inject assigned, in the same order, so the target no longer references
   * the views. The click listener on the attention layout is left in place, and the target must
   * not read these fields afterwards.
   */
  public void reset(T target)
  {
    target.activityTitle = null;
    target.promotionDescription = null;
    target.houseIV = null;
    target.activityImageName = null;
    target.estateName = null;
    target.areaName = null;
    target.averagePrice = null;
    target.scopeOfApplication = null;
    target.expirationDate = null;
    target.usageDescription = null;
    target.serviceCommitment = null;
    target.applyQuantity = null;
    target.favorableOver = null;
    target.favorableCountDown = null;
    target.favorableBtn = null;
    target.scrollView = null;
    target.scopeOfApplicationLayout = null;
    target.expirationDateLayout = null;
    target.usageDescriptionLayout = null;
    target.serviceCommitmentLayout = null;
    target.promotionDescriptionLayout = null;
    target.directionsUnsteadyLayout = null;
  }
}
