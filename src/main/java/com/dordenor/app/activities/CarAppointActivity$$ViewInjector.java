/*
 * Binds six views of the appointment form to the activity's fields by id and routes clicks on the
 * appointment button to submit, passing the clicked view. Each lookup fails through the finder
 * when its id is absent, so the layout must contain all seven ids. reset nulls only the six
 * fields; the button's click listener stays attached to the view.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;

public class CarAppointActivity$$ViewInjector<T extends CarAppointActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.car_info_list_start_location_btn, "field 'locationBtn'");
        target.locationBtn = finder.castView(view, R.id.car_info_list_start_location_btn, "field 'locationBtn'");
        view = finder.findRequiredView(source, R.id.car_info_list_start_location_progressbar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.car_info_list_start_location_progressbar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.car_info_list_start_place, "field 'startPlaceTextView'");
        target.startPlaceTextView = finder.castView(view, R.id.car_info_list_start_place, "field 'startPlaceTextView'");
        view = finder.findRequiredView(source, R.id.car_info_list_cell_dest, "field 'destTextView'");
        target.destTextView = finder.castView(view, R.id.car_info_list_cell_dest, "field 'destTextView'");
        view = finder.findRequiredView(source, R.id.car_info_list_cell_when, "field 'whenTextView'");
        target.whenTextView = finder.castView(view, R.id.car_info_list_cell_when, "field 'whenTextView'");
        view = finder.findRequiredView(source, R.id.textView, "field 'mTextView'");
        target.mTextView = finder.castView(view, R.id.textView, "field 'mTextView'");
        // The description names the method, so a missing button id is reported against submit
        // rather than a field.
        view = finder.findRequiredView(source, R.id.car_info_make_appointment_btn, "method 'submit'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, limiting
        // duplicate submit calls from a fast double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.submit(p0);
            }
        });
    }

    @Override public void reset(T target) {
        target.locationBtn = null;
        target.progressBar = null;
        target.startPlaceTextView = null;
        target.destTextView = null;
        target.whenTextView = null;
        target.mTextView = null;
    }
}
