/*
 * Binds QuestionsAnswersManActivity's two views for ButterKnife: inject finds both required views
 * and casts them into mCloesManList and mCloesQusetionAnswer, and reset sets both fields to null.
 * Each quoted field name is the description used when its id cannot be found in the source.
 */
package com.dordenor.app.activities.matter;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class QuestionsAnswersManActivity$$ViewInjector<T extends com.dordenor.app.activities.matter.QuestionsAnswersManActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.q_a_list, "field 'mCloesManList'");
    target.mCloesManList = (ListView) finder.castView(view, R.id.q_a_list, "field 'mCloesManList'");
    view = finder.findRequiredView(source, R.id.close_question_answer, "field 'mCloesQusetionAnswer'");
    target.mCloesQusetionAnswer = (TextView) finder.castView(view, R.id.close_question_answer, "field 'mCloesQusetionAnswer'");
  }

  @Override public void reset(T target) {
    target.mCloesManList = null;
    target.mCloesQusetionAnswer = null;
  }
}
