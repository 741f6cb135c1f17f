/*
 * Binds the views of a fragment layout to fields on a NewHouseFragment and wires click handlers to
 * its methods through ButterKnife. The inject method looks up each view by resource id in the
 * given source, casts it to its field's type and stores it on the target. Seven of the views also
 * get a click listener that forwards the clicked view to a handler method on the same target. The
 * reset method later nulls the fields that inject filled, so the fields hold views only between
 * the two calls.
 */
package com.dordenor.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;

/**
 * Because this class writes the target's fields and calls its handlers directly from the same
 * package, none of those fields or methods may be private in NewHouseFragment.
 */
public class NewHouseFragment$$ViewInjector<T extends com.dordenor.app.fragments.NewHouseFragment> implements ButterKnife.Injector<T> {
  /**
   * The finder decides how source is searched for ids, and target must be final because the
   * anonymous listeners below capture it. A failure partway through leaves the earlier fields
   * already set.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the id is absent from source, and the quoted description
    // names the field in that error. castView fails if the found view does not match the field's
    // type.
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.estateAnalyser, "field 'estateAnalyser'");
    target.estateAnalyser = finder.castView(view, R.id.estateAnalyser, "field 'estateAnalyser'");
    // One view can carry both a field and a handler: the description names both, and the same view
    // object gets stored and gets the listener.
    view = finder.findRequiredView(source, R.id.keeper_analyst_layout, "field 'keeperAnalystLayout' and method 'keeperAnalystClick'");
    target.keeperAnalystLayout = finder.castView(view, R.id.keeper_analyst_layout, "field 'keeperAnalystLayout'");
    // DebouncingOnClickListener is ButterKnife's listener that ignores a further click arriving
    // too soon after one it has just handled. So a fast double tap reaches keeperAnalystClick only
    // once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.keeperAnalystClick(p0);
        }
      });
    // This layout's click goes to analystClick, not a method named after the layout, so renaming
    // either handler must keep this pairing.
    view = finder.findRequiredView(source, R.id.keeper_init_analyst_layout, "field 'keeperInitAnalystLayout' and method 'analystClick'");
    target.keeperInitAnalystLayout = finder.castView(view, R.id.keeper_init_analyst_layout, "field 'keeperInitAnalystLayout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.analystClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.keeperAnalystIcon, "field 'keeperAnalystIcon'");
    target.keeperAnalystIcon = finder.castView(view, R.id.keeperAnalystIcon, "field 'keeperAnalystIcon'");
    view = finder.findRequiredView(source, R.id.keeperAnalyst, "field 'keeperAnalyst'");
    target.keeperAnalyst = finder.castView(view, R.id.keeperAnalyst, "field 'keeperAnalyst'");
    view = finder.findRequiredView(source, R.id.messageCountSeek, "field 'messageCountSeek'");
    target.messageCountSeek = finder.castView(view, R.id.messageCountSeek, "field 'messageCountSeek'");
    view = finder.findRequiredView(source, R.id.estateInitAnalyser, "field 'estateInitAnalyser'");
    target.estateInitAnalyser = finder.castView(view, R.id.estateInitAnalyser, "field 'estateInitAnalyser'");
    view = finder.findRequiredView(source, R.id.AnalyserDescription, "field 'AnalyserDescription'");
    target.AnalyserDescription = finder.castView(view, R.id.AnalyserDescription, "field 'AnalyserDescription'");
    view = finder.findRequiredView(source, R.id.keeper_modules_layout, "field 'mKeeperModulesLayout'");
    target.mKeeperModulesLayout = finder.castView(view, R.id.keeper_modules_layout, "field 'mKeeperModulesLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_houser_keeper_container, "field 'mToolbarkeeper'");
    target.mToolbarkeeper = finder.castView(view, R.id.toolbar_houser_keeper_container, "field 'mToolbarkeeper'");
    // The two tab views each get their own handler, newhouseClick and secondClick, and the
    // fragment's handlers decide what switching tabs does.
    view = finder.findRequiredView(source, R.id.new_house_tab, "field 'mNewhoueText' and method 'newhouseClick'");
    target.mNewhoueText = finder.castView(view, R.id.new_house_tab, "field 'mNewhoueText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.newhouseClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.second_house_tab, "field 'mSecondText' and method 'secondClick'");
    target.mSecondText = finder.castView(view, R.id.second_house_tab, "field 'mSecondText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.secondClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.keeper_consultant_layout, "field 'mConsultantLayout' and method 'consultantClick'");
    // No castView here because mConsultantLayout is declared as a plain View, and any View fits.
    // The same holds for mConsultantContentLayout and mHouseKeeperDivider below.
    target.mConsultantLayout = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.consultantClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.keeper_consultant_icon, "field 'mConsultantIcon'");
    target.mConsultantIcon = finder.castView(view, R.id.keeper_consultant_icon, "field 'mConsultantIcon'");
    view = finder.findRequiredView(source, R.id.consultant_content_layout, "field 'mConsultantContentLayout'");
    target.mConsultantContentLayout = view;
    view = finder.findRequiredView(source, R.id.consultant_count, "field 'mConsultantCount'");
    target.mConsultantCount = finder.castView(view, R.id.consultant_count, "field 'mConsultantCount'");
    view = finder.findRequiredView(source, R.id.consultant_description, "field 'mConsultantDescription'");
    target.mConsultantDescription = finder.castView(view, R.id.consultant_description, "field 'mConsultantDescription'");
    view = finder.findRequiredView(source, R.id.consultant_name, "field 'mConsultantName'");
    target.mConsultantName = finder.castView(view, R.id.consultant_name, "field 'mConsultantName'");
    view = finder.findRequiredView(source, R.id.consultant_chat_iv, "field 'mConsultantChatIv' and method 'consultantChatIVClick'");
    target.mConsultantChatIv = finder.castView(view, R.id.consultant_chat_iv, "field 'mConsultantChatIv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.consultantChatIVClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.house_keeper_divider, "field 'mHouseKeeperDivider'");
    target.mHouseKeeperDivider = view;
    view = finder.findRequiredView(source, R.id.driver_layout, "field 'mTopgraylay'");
    target.mTopgraylay = finder.castView(view, R.id.driver_layout, "field 'mTopgraylay'");
    // chatIV is looked up only to attach chatIVClick. It has no field, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.chatIV, "method 'chatIVClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.chatIVClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared. The listeners set in inject stay on their views and keep their
   * reference to target for as long as those views exist.
   */
  @Override public void reset(T target) {
    target.titleView = null;
    target.estateAnalyser = null;
    target.keeperAnalystLayout = null;
    target.keeperInitAnalystLayout = null;
    target.keeperAnalystIcon = null;
    target.keeperAnalyst = null;
    target.messageCountSeek = null;
    target.estateInitAnalyser = null;
    target.AnalyserDescription = null;
    target.mKeeperModulesLayout = null;
    target.mScrollView = null;
    target.mToolbar = null;
    target.mToolbarkeeper = null;
    target.mNewhoueText = null;
    target.mSecondText = null;
    target.mConsultantLayout = null;
    target.mConsultantIcon = null;
    target.mConsultantContentLayout = null;
    target.mConsultantCount = null;
    target.mConsultantDescription = null;
    target.mConsultantName = null;
    target.mConsultantChatIv = null;
    target.mHouseKeeperDivider = null;
    // After this line every field that inject set is null again, and code reading them before the
    // next inject must expect null.
    target.mTopgraylay = null;
  }
}
