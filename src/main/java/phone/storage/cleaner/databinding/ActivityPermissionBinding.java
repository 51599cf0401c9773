/*
 * Binds the activity_permission layout to typed fields. The layout holds a permission button, an
 * image, several text and linear layout views and an included shimmer layout. inflate loads the
 * layout and passes its root to bind. bind resolves every required id in a fixed order and throws
 * a NullPointerException naming the first missing id; otherwise it builds the holder. The root
 * must be a ConstraintLayout; it is held privately for getRoot and also exposed as main.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import phone.storage.cleaner.R;

/**
 * Immutable holder; each field is required, and instances come only from inflate or bind.
 */
public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A MaterialButton, so the layout entry with this id must be that type or a subclass of it.
   */
  @NonNull
  public final MaterialButton givePermission;

  @NonNull
  public final ImageView homeEmpty;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout6;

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
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  /**
   * Private, so only bind can create an instance, and only after all of its null checks.
   */
  private ActivityPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton givePermission, @NonNull ImageView homeEmpty,
      @NonNull LinearLayout linear, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout linearLayout6, @NonNull ConstraintLayout main,
      @NonNull LargeNativeShimmerBinding shimmerAds, @NonNull RelativeLayout tabAd,
      @NonNull FrameLayout tabNative, @NonNull TextView textView5, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.givePermission = givePermission;
    this.homeEmpty = homeEmpty;
    this.linear = linear;
    this.linearLayout1 = linearLayout1;
    this.linearLayout6 = linearLayout6;
    this.main = main;
    this.shimmerAds = shimmerAds;
    this.tabAd = tabAd;
    this.tabNative = tabNative;
    this.textView5 = textView5;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so root is the layout's own view; a parent, if given, supplies
    // only layout params.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in field order, and the first missing one exits with id left pointing at it.
    // For example, if givePermission and homeEmpty resolve but linear does not, R.id.linear is
    // reported, and linearLayout1 onward are never checked.
    missingId: {
      id = R.id.givePermission;
      // findChildViewById searches below rootView and returns null when no view carries the id.
      MaterialButton givePermission = ViewBindings.findChildViewById(rootView, id);
      if (givePermission == null) {
        break missingId;
      }

      id = R.id.homeEmpty;
      ImageView homeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (homeEmpty == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      // Cast of the root after five lookups; it throws ClassCastException rather than the
      // missing-view exception if the root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.shimmerAds;
      View shimmerAds = ViewBindings.findChildViewById(rootView, id);
      if (shimmerAds == null) {
        break missingId;
      }
      // The binding built from the included view, not the view itself, is what the shimmerAds
      // field receives.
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

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast repeats the one for main, so both root
      // references point at the same view.
      return new ActivityPermissionBinding((ConstraintLayout) rootView, givePermission, homeEmpty,
          linear, linearLayout1, linearLayout6, main, binding_shimmerAds, tabAd, tabNative,
          textView5, textView6);
    }
    // Converts the numeric id into its package:type/entry resource name so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
