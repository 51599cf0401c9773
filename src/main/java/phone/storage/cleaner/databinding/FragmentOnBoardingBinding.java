/*
 * Inflates fragment_on_boarding or binds a given view, finding five views by ID and one included
 * layout, whose root is wrapped in its own LargeNativeShimmerBinding. The include is bound in
 * order among the other lookups, so tabAd and the later views are searched only after that binding
 * is built. All results go to the private constructor with the LinearLayout root.
 */
package phone.storage.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import phone.storage.cleaner.R;

/**
 * Typed view references for fragment_on_boarding, one onboarding page: its illustration, title
 * and text, and the ad slot of the pages that may hold an ad.
 */
public final class FragmentOnBoardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Capitalised to match R.id.Illustration, under which bind looks it up.
   */
  @NonNull
  public final ImageView Illustration;

  /**
   * Holds the included layout's binding, not a view; its views are reached through it, and its
   * root is the view found under R.id.shimmerAds.
   */
  @NonNull
  public final LargeNativeShimmerBinding shimmerAds;

  @NonNull
  public final RelativeLayout tabAd;

  @NonNull
  public final FrameLayout tabNative;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private FragmentOnBoardingBinding(@NonNull LinearLayout rootView, @NonNull ImageView Illustration,
      @NonNull LargeNativeShimmerBinding shimmerAds, @NonNull RelativeLayout tabAd,
      @NonNull FrameLayout tabNative, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.Illustration = Illustration;
    this.shimmerAds = shimmerAds;
    this.tabAd = tabAd;
    this.tabNative = tabNative;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the page root has no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the page root itself rather than parent, which
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_on_boarding, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the exception after the block names the first view not found.
    int id;
    missingId: {
      id = R.id.Illustration;
      // Each found view is cast to its declared type on assignment; a view of another class under
      // the ID throws ClassCastException instead of reaching the missing-ID message.
      ImageView Illustration = ViewBindings.findChildViewById(rootView, id);
      if (Illustration == null) {
        break missingId;
      }

      // The include tag's id replaces the root id of the included layout, so the included root is
      // found under this id, and its own binding resolves the views inside it.
      id = R.id.shimmerAds;
      View shimmerAds = ViewBindings.findChildViewById(rootView, id);
      if (shimmerAds == null) {
        break missingId;
      }
      // Only the include's root is checked here; the views inside it are left to
      // LargeNativeShimmerBinding.bind.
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

      // The resource is tv_content while the field is tvContent; the ID must match the layout.
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a LinearLayout.
      return new FragmentOnBoardingBinding((LinearLayout) rootView, Illustration,
          binding_shimmerAds, tabAd, tabNative, tvContent, tvTitle);
    }
    // getResourceName renders the ID as package:type/name; if both tabAd and tvTitle were absent,
    // it would name tabAd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
