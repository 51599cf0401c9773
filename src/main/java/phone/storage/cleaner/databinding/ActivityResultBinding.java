/*
 * Holds typed references to the views of the activity_result layout: cards, a button, plain and
 * shaped image views, linear containers and labels. inflate creates the tree from that layout and
 * always routes it through bind, which can also be called on a tree built elsewhere. bind checks
 * 20 ids one after another, stops at the first one it cannot find, and otherwise gives all found
 * views to the private constructor. Because the constructor runs only after every lookup succeeds,
 * a binding either has every field set or does not exist.
 */
package phone.storage.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import phone.storage.cleaner.R;

public final class ActivityResultBinding implements ViewBinding {
  /**
   * Top of the bound tree; getRoot() returns it, and main holds the same reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final MaterialButton freeUpSpace;

  @NonNull
  public final ImageView imgCelebration;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final LinearLayout linear3;

  @NonNull
  public final LinearLayout linearDuplicateImg;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * The root view itself rather than a child found by id, so main == getRoot().
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView remainingDataTitle;

  /**
   * resultImg1 to resultImg3 are requested as ShapeableImageView; a view carrying one of these ids
   * but of a different class fails with ClassCastException at the assignment in bind, not with the
   * missing-view error.
   */
  @NonNull
  public final ShapeableImageView resultImg1;

  @NonNull
  public final ShapeableImageView resultImg2;

  @NonNull
  public final ShapeableImageView resultImg3;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvDeletedInfo;

  @NonNull
  public final TextView tvItemsCount;

  @NonNull
  public final TextView tvSpaceSaved;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller and passes arguments in the same order the fields are
   * declared.
   */
  private ActivityResultBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull CardView cardView3, @NonNull MaterialButton freeUpSpace,
      @NonNull ImageView imgCelebration, @NonNull ImageView imgCheck, @NonNull ImageView imgProfile,
      @NonNull LinearLayout linear3, @NonNull LinearLayout linearDuplicateImg,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull ConstraintLayout main, @NonNull TextView remainingDataTitle,
      @NonNull ShapeableImageView resultImg1, @NonNull ShapeableImageView resultImg2,
      @NonNull ShapeableImageView resultImg3, @NonNull TextView textView2,
      @NonNull TextView tvDeletedInfo, @NonNull TextView tvItemsCount,
      @NonNull TextView tvSpaceSaved, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardView3 = cardView3;
    this.freeUpSpace = freeUpSpace;
    this.imgCelebration = imgCelebration;
    this.imgCheck = imgCheck;
    this.imgProfile = imgProfile;
    this.linear3 = linear3;
    this.linearDuplicateImg = linearDuplicateImg;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.main = main;
    this.remainingDataTitle = remainingDataTitle;
    this.resultImg1 = resultImg1;
    this.resultImg2 = resultImg2;
    this.resultImg3 = resultImg3;
    this.textView2 = textView2;
    this.tvDeletedInfo = tvDeletedInfo;
    this.tvItemsCount = tvItemsCount;
    this.tvSpaceSaved = tvSpaceSaved;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root without any lookup, so repeated calls give the same object.
    return rootView;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment, leaving the root
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater in all cases: attaching there would make it return parent, not
    // the layout root that bind must inspect; parent, when given, still shapes the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens first, so a bind failure leaves the inflated root already inside parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose descendants include all 20 looked-up ids; the result
   * never has a null field.
   */
  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with that view's id in "id".
    int id;
    // Each break skips the return below, so the code after this block runs only for a missing
    // view.
    missingId: {
      // Lookups go in field order, so with both cardView and tvTitle missing, only cardView is
      // reported.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.freeUpSpace;
      MaterialButton freeUpSpace = ViewBindings.findChildViewById(rootView, id);
      if (freeUpSpace == null) {
        break missingId;
      }

      id = R.id.imgCelebration;
      ImageView imgCelebration = ViewBindings.findChildViewById(rootView, id);
      if (imgCelebration == null) {
        break missingId;
      }

      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      ImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.linear3;
      LinearLayout linear3 = ViewBindings.findChildViewById(rootView, id);
      if (linear3 == null) {
        break missingId;
      }

      id = R.id.linearDuplicateImg;
      LinearLayout linearDuplicateImg = ViewBindings.findChildViewById(rootView, id);
      if (linearDuplicateImg == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      // Cast instead of looked up, so a non-ConstraintLayout root throws ClassCastException here,
      // after the ten lookups above have passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.remainingDataTitle;
      TextView remainingDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (remainingDataTitle == null) {
        break missingId;
      }

      id = R.id.resultImg1;
      ShapeableImageView resultImg1 = ViewBindings.findChildViewById(rootView, id);
      if (resultImg1 == null) {
        break missingId;
      }

      id = R.id.resultImg2;
      ShapeableImageView resultImg2 = ViewBindings.findChildViewById(rootView, id);
      if (resultImg2 == null) {
        break missingId;
      }

      id = R.id.resultImg3;
      ShapeableImageView resultImg3 = ViewBindings.findChildViewById(rootView, id);
      if (resultImg3 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvDeletedInfo;
      TextView tvDeletedInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeletedInfo == null) {
        break missingId;
      }

      id = R.id.tvItemsCount;
      TextView tvItemsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemsCount == null) {
        break missingId;
      }

      id = R.id.tvSpaceSaved;
      TextView tvSpaceSaved = ViewBindings.findChildViewById(rootView, id);
      if (tvSpaceSaved == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again here; it and main are the same reference.
      return new ActivityResultBinding((ConstraintLayout) rootView, cardView, cardView3,
          freeUpSpace, imgCelebration, imgCheck, imgProfile, linear3, linearDuplicateImg,
          linearLayout3, linearLayout4, main, remainingDataTitle, resultImg1, resultImg2,
          resultImg3, textView2, tvDeletedInfo, tvItemsCount, tvSpaceSaved, tvSubtitle, tvTitle);
    }
    // id still holds the value set just before the failed lookup; getResourceName turns it into
    // package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
