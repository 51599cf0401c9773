/*
 * Binds the activity_language layout to typed fields. The layout holds a language list, a
 * selection image and an included shimmer layout. inflate loads the layout and passes its root to
 * bind. bind looks up each required id in order and throws a NullPointerException naming the first
 * one that is missing; otherwise it builds the holder. The root must be a ConstraintLayout and is
 * returned both as main and from getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import phone.storage.cleaner.R;

/**
 * Immutable holder; every field is required and is filled only by bind.
 */
public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout linear1;

  @NonNull
  public final ConstraintLayout main;

  /**
   * The RecyclerView behind the language list, found under the recyclerViewLanguage id.
   */
  @NonNull
  public final RecyclerView recyclerViewLanguage;

  @NonNull
  public final ImageView selectLanguage;

  /**
   * A nested binding for the included shimmer layout rather than a View.
   */
  @NonNull
  public final LargeNativeShimmerBinding shimmerAds;

  @NonNull
  public final RelativeLayout tabAd;

  @NonNull
  public final FrameLayout tabNative;

  @NonNull
  public final TextView textView;

  private ActivityLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout linear1, @NonNull ConstraintLayout main,
      @NonNull RecyclerView recyclerViewLanguage, @NonNull ImageView selectLanguage,
      @NonNull LargeNativeShimmerBinding shimmerAds, @NonNull RelativeLayout tabAd,
      @NonNull FrameLayout tabNative, @NonNull TextView textView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.linear1 = linear1;
    this.main = main;
    this.recyclerViewLanguage = recyclerViewLanguage;
    this.selectLanguage = selectLanguage;
    this.shimmerAds = shimmerAds;
    this.tabAd = tabAd;
    this.tabNative = tabNative;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so root is the layout's own view rather than the parent.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    // When attachToParent is true, the parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with id still set to the missing
    // view. For example, if back_button resolves but linear1 does not, id stays R.id.linear1 and
    // that id is reported.
    missingId: {
      // Looked up under back_button, which is a different id from the backButton id used by the
      // duplicate screen, even though the field names match.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.linear1;
      LinearLayout linear1 = ViewBindings.findChildViewById(rootView, id);
      if (linear1 == null) {
        break missingId;
      }

      // Cast of the root after only two lookups; it throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recyclerViewLanguage;
      RecyclerView recyclerViewLanguage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLanguage == null) {
        break missingId;
      }

      id = R.id.selectLanguage;
      ImageView selectLanguage = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguage == null) {
        break missingId;
      }

      id = R.id.shimmerAds;
      View shimmerAds = ViewBindings.findChildViewById(rootView, id);
      if (shimmerAds == null) {
        break missingId;
      }
      // The nested binding, not the raw included view, is stored in shimmerAds.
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

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Runs only when all lookups succeeded; rootView and main end up holding the same instance.
      return new ActivityLanguageBinding((ConstraintLayout) rootView, backButton, linear1, main,
          recyclerViewLanguage, selectLanguage, binding_shimmerAds, tabAd, tabNative, textView);
    }
    // Gives the full resource name of the id that failed, so the error can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
