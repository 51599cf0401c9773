/*
 * Binds the activity_duplicate layout to typed fields so callers can reach its views without
 * repeated findViewById calls. inflate loads the layout, optionally adds it to a parent, and
 * passes the root to bind. bind resolves each required child by id and builds the immutable
 * holder. Every field is required: the first id in bind's lookup order that is not found stops
 * construction with a NullPointerException naming that id, so the layout and this class must list
 * the same ids. The layout root must be a ConstraintLayout, because bind casts it.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import phone.storage.cleaner.R;

/**
 * Holds one final reference per required view, set once in the private constructor, so an instance
 * can only come from inflate or bind.
 */
public final class ActivityDuplicateBinding implements ViewBinding {
  /**
   * Same object as the public main field; it is kept private and returned through getRoot to meet
   * the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView crossButton;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final FrameLayout deleteButtonContainer;

  @NonNull
  public final ConstraintLayout headerBar;

  @NonNull
  public final ConstraintLayout headerBar2;

  /**
   * A ConstraintLayout helper rather than a drawn view, yet it is still looked up by id and is
   * required like the others.
   */
  @NonNull
  public final Barrier headerBarrier;

  @NonNull
  public final LinearLayout linearEmpty;

  /**
   * The layout root itself rather than a child, so it is the same instance that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView premiumIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView selectAll;

  @NonNull
  public final ImageView selectAll2;

  /**
   * A nested binding for an included layout rather than a raw View; the views inside the include
   * are reached through this object.
   */
  @NonNull
  public final LargeNativeShimmerBinding shimmerAds;

  @NonNull
  public final RelativeLayout tabAd;

  @NonNull
  public final FrameLayout tabNative;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final LinearLayout titleContainer2;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that bind's null checks are the only way in; the constructor only stores the
   * references it is given.
   */
  private ActivityDuplicateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView crossButton, @NonNull MaterialButton deleteButton,
      @NonNull FrameLayout deleteButtonContainer, @NonNull ConstraintLayout headerBar,
      @NonNull ConstraintLayout headerBar2, @NonNull Barrier headerBarrier,
      @NonNull LinearLayout linearEmpty, @NonNull ConstraintLayout main,
      @NonNull ImageView premiumIcon, @NonNull RecyclerView recyclerView,
      @NonNull ImageView selectAll, @NonNull ImageView selectAll2,
      @NonNull LargeNativeShimmerBinding shimmerAds, @NonNull RelativeLayout tabAd,
      @NonNull FrameLayout tabNative, @NonNull LinearLayout titleContainer,
      @NonNull LinearLayout titleContainer2, @NonNull TextView tvDelete,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.crossButton = crossButton;
    this.deleteButton = deleteButton;
    this.deleteButtonContainer = deleteButtonContainer;
    this.headerBar = headerBar;
    this.headerBar2 = headerBar2;
    this.headerBarrier = headerBarrier;
    this.linearEmpty = linearEmpty;
    this.main = main;
    this.premiumIcon = premiumIcon;
    this.recyclerView = recyclerView;
    this.selectAll = selectAll;
    this.selectAll2 = selectAll2;
    this.shimmerAds = shimmerAds;
    this.tabAd = tabAd;
    this.tabNative = tabNative;
    this.titleContainer = titleContainer;
    this.titleContainer2 = titleContainer2;
    this.tvDelete = tvDelete;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout's root layout attributes are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static ActivityDuplicateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDuplicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand, so root is the layout's own view
    // rather than the parent; a non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_duplicate, parent, false);
    // A true attachToParent needs a non-null parent; with null, the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDuplicateBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after an early exit from the labeled block the message
    // names the view that was missing.
    int id;
    // Lookups run in field order, and the first null breaks out, skipping construction and all
    // later ids. For example, if backButton and crossButton resolve but deleteButton does not, id
    // stays R.id.deleteButton and only that id is reported, even when later ones are also absent.
    missingId: {
      id = R.id.backButton;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when the id is absent.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.crossButton;
      ImageView crossButton = ViewBindings.findChildViewById(rootView, id);
      if (crossButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.deleteButtonContainer;
      FrameLayout deleteButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteButtonContainer == null) {
        break missingId;
      }

      id = R.id.headerBar;
      ConstraintLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.headerBar2;
      ConstraintLayout headerBar2 = ViewBindings.findChildViewById(rootView, id);
      if (headerBar2 == null) {
        break missingId;
      }

      id = R.id.headerBarrier;
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      id = R.id.linearEmpty;
      LinearLayout linearEmpty = ViewBindings.findChildViewById(rootView, id);
      if (linearEmpty == null) {
        break missingId;
      }

      // Uses the root directly; the cast throws ClassCastException if the root is not a
      // ConstraintLayout, but only after the eight earlier lookups have passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.premiumIcon;
      ImageView premiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (premiumIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectAll;
      ImageView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.selectAll2;
      ImageView selectAll2 = ViewBindings.findChildViewById(rootView, id);
      if (selectAll2 == null) {
        break missingId;
      }

      id = R.id.shimmerAds;
      // Found as a plain View because it is the root of an included layout; a binding is built
      // from it on the next step.
      View shimmerAds = ViewBindings.findChildViewById(rootView, id);
      if (shimmerAds == null) {
        break missingId;
      }
      // The binding returned here, not the raw view, is what ends up in the shimmerAds field.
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

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleContainer2;
      LinearLayout titleContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer2 == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the second cast fills the private root field, so
      // rootView and main hold the same object.
      return new ActivityDuplicateBinding((ConstraintLayout) rootView, backButton, crossButton,
          deleteButton, deleteButtonContainer, headerBar, headerBar2, headerBarrier, linearEmpty,
          main, premiumIcon, recyclerView, selectAll, selectAll2, binding_shimmerAds, tabAd,
          tabNative, titleContainer, titleContainer2, tvDelete, tvSubTitle, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example
    // phone.storage.cleaner:id/deleteButton, so the message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
