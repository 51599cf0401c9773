/*
 * Inflates item_smart_cleaning or binds a given row view, finding the row's five views and the ad
 * views by ID, with the included shimmer layout wrapped in its own LargeNativeShimmerBinding.
 * Lookups run in a fixed order ending with the two ad containers, and all results go to the
 * private constructor with the LinearLayout root.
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
 * Typed view references for item_smart_cleaning, one row of the smart cleaning list with the ad
 * slot that only the first row shows. bind throws on the first absent ID, so every public field
 * is non-null.
 */
public final class ItemSmartCleaningBinding implements ViewBinding {
  /**
   * The row root, returned by getRoot; bind casts the given view to LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView forwardArrow;

  @NonNull
  public final TextView itemAction;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemSubTitle;

  @NonNull
  public final TextView itemTitle;

  /**
   * A nested binding rather than a view: its root is the view found under R.id.shimmerAds, and the
   * views inside are reached through it.
   */
  @NonNull
  public final LargeNativeShimmerBinding shimmerAds;

  @NonNull
  public final RelativeLayout tabAd;

  @NonNull
  public final FrameLayout tabNative;

  private ItemSmartCleaningBinding(@NonNull LinearLayout rootView, @NonNull ImageView forwardArrow,
      @NonNull TextView itemAction, @NonNull ImageView itemIcon, @NonNull TextView itemSubTitle,
      @NonNull TextView itemTitle, @NonNull LargeNativeShimmerBinding shimmerAds,
      @NonNull RelativeLayout tabAd, @NonNull FrameLayout tabNative) {
    this.rootView = rootView;
    this.forwardArrow = forwardArrow;
    this.itemAction = itemAction;
    this.itemIcon = itemIcon;
    this.itemSubTitle = itemSubTitle;
    this.itemTitle = itemTitle;
    this.shimmerAds = shimmerAds;
    this.tabAd = tabAd;
    this.tabNative = tabNative;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartCleaningBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartCleaningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the row root instead of parent, which is what
    // bind needs, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_smart_cleaning, parent, false);
    // Calls addView on parent, so parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartCleaningBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the exception after the block names the first view not found.
    int id;
    missingId: {
      id = R.id.forwardArrow;
      // Each assignment casts the found view to its declared type; a view of another class under
      // the ID throws ClassCastException instead of reaching the missing-ID message.
      ImageView forwardArrow = ViewBindings.findChildViewById(rootView, id);
      if (forwardArrow == null) {
        break missingId;
      }

      id = R.id.itemAction;
      TextView itemAction = ViewBindings.findChildViewById(rootView, id);
      if (itemAction == null) {
        break missingId;
      }

      id = R.id.itemIcon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.itemSubTitle;
      // If itemSubTitle and tabNative were both absent, the block would exit here with id holding
      // itemSubTitle's ID, and only that ID would be named.
      TextView itemSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubTitle == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The include tag's id replaces the root id of the included layout, so the included root is
      // found under this id, and its own binding resolves the views inside it.
      id = R.id.shimmerAds;
      View shimmerAds = ViewBindings.findChildViewById(rootView, id);
      if (shimmerAds == null) {
        break missingId;
      }
      // Only the include root is checked here; the views inside it are resolved by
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

      // ClassCastException if rootView is not a LinearLayout, raised only after every lookup
      // succeeds.
      return new ItemSmartCleaningBinding((LinearLayout) rootView, forwardArrow, itemAction,
          itemIcon, itemSubTitle, itemTitle, binding_shimmerAds, tabAd, tabNative);
    }
    // getResourceName turns the numeric ID into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
