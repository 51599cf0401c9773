/*
 * Binds the activity_get_start layout to typed fields. The layout holds two ViewPager2 instances,
 * a dots indicator and an included shimmer layout. inflate loads the layout and passes its root to
 * bind. bind resolves each id in turn and fails with a NullPointerException naming the first one
 * that is missing; otherwise it builds the holder. The root must be a ConstraintLayout and is
 * exposed both as main and through getRoot.
 */
package phone.storage.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import phone.storage.cleaner.R;

/**
 * Immutable holder whose fields are all required and set only through bind.
 */
public final class ActivityGetStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNext;

  /**
   * fakePager and vp2Pager are two separate ViewPager2 views, resolved from fake_pager and
   * vp2_pager; they share no state here.
   */
  @NonNull
  public final ViewPager2 fakePager;

  @NonNull
  public final FrameLayout flSlider;

  @NonNull
  public final DotsIndicator indicatorView;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final ConstraintLayout main;

  /**
   * A nested binding for the included shimmer layout, not a raw View.
   */
  @NonNull
  public final LargeNativeShimmerBinding shimmerAds;

  @NonNull
  public final RelativeLayout tabAd;

  @NonNull
  public final FrameLayout tabNative;

  @NonNull
  public final ViewPager2 vp2Pager;

  private ActivityGetStartBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNext,
      @NonNull ViewPager2 fakePager, @NonNull FrameLayout flSlider,
      @NonNull DotsIndicator indicatorView, @NonNull LinearLayout linear,
      @NonNull ConstraintLayout main, @NonNull LargeNativeShimmerBinding shimmerAds,
      @NonNull RelativeLayout tabAd, @NonNull FrameLayout tabNative,
      @NonNull ViewPager2 vp2Pager) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.fakePager = fakePager;
    this.flSlider = flSlider;
    this.indicatorView = indicatorView;
    this.linear = linear;
    this.main = main;
    this.shimmerAds = shimmerAds;
    this.tabAd = tabAd;
    this.tabNative = tabNative;
    this.vp2Pager = vp2Pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the layout's own view; a parent, if
    // given, supplies only layout params until it is added below.
    View root = inflater.inflate(R.layout.activity_get_start, parent, false);
    // Needs a non-null parent whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetStartBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in field order, and the first missing one ends the block. For example, if
    // btnNext and fake_pager resolve but fl_slider does not, id stays R.id.fl_slider and that id
    // is reported.
    missingId: {
      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // Snake-case layout ids such as fake_pager map to camelCase locals and fields.
      id = R.id.fake_pager;
      ViewPager2 fakePager = ViewBindings.findChildViewById(rootView, id);
      if (fakePager == null) {
        break missingId;
      }

      id = R.id.fl_slider;
      FrameLayout flSlider = ViewBindings.findChildViewById(rootView, id);
      if (flSlider == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      DotsIndicator indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      // Cast of the root itself; it throws ClassCastException if the root is not a
      // ConstraintLayout, and it runs only after the first five lookups pass.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.shimmerAds;
      View shimmerAds = ViewBindings.findChildViewById(rootView, id);
      if (shimmerAds == null) {
        break missingId;
      }
      // The resulting binding, not the found view, is what the shimmerAds field stores.
      LargeNativeShimmerBinding binding_shimmerAds = LargeNativeShimmerBinding.bind(shimmerAds);

      id = R.id.tabAd;
      RelativeLayout tabAd = ViewBindings.findChildViewById(rootView, id);
      if (tabAd == null) {
        break missingId;
      }

      id = R.id.tabNative;
      FrameLayout tabNative = ViewBindings.findChildViewById(rootView, id);
      if (tabNative == null) {
        break missingId;
      }

      id = R.id.vp2_pager;
      ViewPager2 vp2Pager = ViewBindings.findChildViewById(rootView, id);
      if (vp2Pager == null) {
        break missingId;
      }

      return new ActivityGetStartBinding((ConstraintLayout) rootView, btnNext, fakePager, flSlider,
          indicatorView, linear, main, binding_shimmerAds, tabAd, tabNative, vp2Pager);
    }
    // Converts the last attempted id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
