/*
 * Binds the thirteen annotated view fields of BuildingDetailFragment to views found by id in the
 * given source, and reset clears them again. ButterKnife.inject in the fragment's onCreateView
 * leads to inject here. Each lookup goes through findRequiredView, which throws an exception
 * naming the field if the id is missing from the inflated layout. castView then converts the
 * result to the field's declared type.
 */
package com.dordenor.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;

/**
 * The type bound lets any subclass of the fragment be filled with the same set of fields.
 */
public class BuildingDetailFragment$$ViewInjector<T extends BuildingDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is used only in the failure message when the view cannot be
    // found.
    view = finder.findRequiredView(source, R.id.bd_choose_apartment, "field 'mChooseApartmentBtn'");
    target.mChooseApartmentBtn = finder.castView(view, R.id.bd_choose_apartment, "field 'mChooseApartmentBtn'");
    view = finder.findRequiredView(source, R.id.bd_phase, "field 'phaseTextView'");
    target.phaseTextView = finder.castView(view, R.id.bd_phase, "field 'phaseTextView'");
    view = finder.findRequiredView(source, R.id.bd_selling_time, "field 'sellingTextView'");
    target.sellingTextView = finder.castView(view, R.id.bd_selling_time, "field 'sellingTextView'");
    view = finder.findRequiredView(source, R.id.bd_unit, "field 'unitTextView'");
    target.unitTextView = finder.castView(view, R.id.bd_unit, "field 'unitTextView'");
    view = finder.findRequiredView(source, R.id.bd_move_in_time, "field 'moveInTimeTextView'");
    target.moveInTimeTextView = finder.castView(view, R.id.bd_move_in_time, "field 'moveInTimeTextView'");
    view = finder.findRequiredView(source, R.id.bd_floor_count, "field 'floorCountTextView'");
    target.floorCountTextView = finder.castView(view, R.id.bd_floor_count, "field 'floorCountTextView'");
    view = finder.findRequiredView(source, R.id.bd_apartment_count, "field 'apartmentCountTextView'");
    target.apartmentCountTextView = finder.castView(view, R.id.bd_apartment_count, "field 'apartmentCountTextView'");
    view = finder.findRequiredView(source, R.id.bd_apartment_elevator_ratio_layout, "field 'elevatorRatioLayout'");
    // No cast is needed here because the target field is declared as a plain View.
    target.elevatorRatioLayout = view;
    view = finder.findRequiredView(source, R.id.bd_apartment_elevator_ratio, "field 'elevatorRadioTextView'");
    target.elevatorRadioTextView = finder.castView(view, R.id.bd_apartment_elevator_ratio, "field 'elevatorRadioTextView'");
    view = finder.findRequiredView(source, R.id.bd_apartment_house_type_layout, "field 'houseTypeLayout'");
    target.houseTypeLayout = finder.castView(view, R.id.bd_apartment_house_type_layout, "field 'houseTypeLayout'");
    view = finder.findRequiredView(source, R.id.bd_apartment_house_type_container, "field 'houseTypeContainer'");
    target.houseTypeContainer = finder.castView(view, R.id.bd_apartment_house_type_container, "field 'houseTypeContainer'");
    view = finder.findRequiredView(source, R.id.bd_build_image, "field 'buildImageTextView'");
    target.buildImageTextView = finder.castView(view, R.id.bd_build_image, "field 'buildImageTextView'");
    view = finder.findRequiredView(source, R.id.bd_image_container, "field 'container'");
    target.container = finder.castView(view, R.id.bd_image_container, "field 'container'");
  }

  /**
   * Nulls every field that inject set, so the fragment no longer holds those views. The fields
   * must stay package-visible so that both methods can assign them.
   */
  @Override public void reset(T target) {
    target.mChooseApartmentBtn = null;
    target.phaseTextView = null;
    target.sellingTextView = null;
    target.unitTextView = null;
    target.moveInTimeTextView = null;
    target.floorCountTextView = null;
    target.apartmentCountTextView = null;
    target.elevatorRatioLayout = null;
    target.elevatorRadioTextView = null;
    target.houseTypeLayout = null;
    target.houseTypeContainer = null;
    target.buildImageTextView = null;
    target.container = null;
  }
}
