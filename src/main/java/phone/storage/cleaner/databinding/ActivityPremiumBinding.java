/*
 * Holds typed references to the views of the activity_premium layout, so a screen reaches its
 * buttons, labels and containers without repeated id lookups. inflate builds the view tree from
 * that layout, optionally attaches it to a parent, and hands the root to bind; bind also accepts a
 * tree built elsewhere. bind finds each of 19 children by id in a fixed order and passes them all
 * to the private constructor, so every field is set once and is non-null from then on. If any id
 * is absent, bind throws rather than returning a partial binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import phone.storage.cleaner.R;

public final class ActivityPremiumBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value of getRoot(); bind stores this same object in main too.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Not found by id: bind fills it with the root view itself, so main and getRoot() are one
   * object.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView perDay;

  @NonNull
  public final TextView perWeek;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView restored;

  @NonNull
  public final MaterialButton startButton;

  @NonNull
  public final TextView termUse;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTrial;

  @NonNull
  public final TextView weekly;

  @NonNull
  public final LinearLayout weeklyLayout;

  @NonNull
  public final TextView weeklyPrice;

  @NonNull
  public final TextView yearly;

  @NonNull
  public final LinearLayout yearlyLayout;

  @NonNull
  public final TextView yearlyPrice;

  /**
   * Private, so instances come only from bind, which passes views already checked to exist; each
   * argument is stored unchanged.
   */
  private ActivityPremiumBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout linearLayout5, @NonNull LottieAnimationView lottieView,
      @NonNull ConstraintLayout main, @NonNull TextView perDay, @NonNull TextView perWeek,
      @NonNull TextView privacyPolicy, @NonNull TextView restored,
      @NonNull MaterialButton startButton, @NonNull TextView termUse, @NonNull TextView tvCancel,
      @NonNull TextView tvTrial, @NonNull TextView weekly, @NonNull LinearLayout weeklyLayout,
      @NonNull TextView weeklyPrice, @NonNull TextView yearly, @NonNull LinearLayout yearlyLayout,
      @NonNull TextView yearlyPrice) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.linearLayout2 = linearLayout2;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.lottieView = lottieView;
    this.main = main;
    this.perDay = perDay;
    this.perWeek = perWeek;
    this.privacyPolicy = privacyPolicy;
    this.restored = restored;
    this.startButton = startButton;
    this.termUse = termUse;
    this.tvCancel = tvCancel;
    this.tvTrial = tvTrial;
    this.weekly = weekly;
    this.weeklyLayout = weeklyLayout;
    this.weeklyPrice = weeklyPrice;
    this.yearly = yearly;
    this.yearlyLayout = yearlyLayout;
    this.yearlyPrice = yearlyPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the View return type of ViewBinding to ConstraintLayout, so callers get the layout
    // type without a cast.
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller places the returned root, for example by
   * passing getRoot() to setContentView.
   */
  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attachment it would return the parent
    // instead of the layout's root, and bind needs that root; a non-null parent still supplies the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attachment, so if a view is missing the exception is thrown while the root
    // stays added to the parent.
    return bind(root);
  }

  /**
   * Expects a ConstraintLayout root whose tree holds every id below; throws NullPointerException
   * naming the first absent id, or ClassCastException if the root is another view type.
   */
  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with that view's id in "id".
    int id;
    // The success path returns from inside this block, so the statements after it run only after a
    // break.
    missingId: {
      // Lookup order decides which id is reported: if both back_button and startButton are absent,
      // only back_button is named.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // A cast, not a lookup, so it never breaks out; it runs only after the first five lookups
      // succeed, so an earlier missing view is reported before a wrong root type.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.perDay;
      TextView perDay = ViewBindings.findChildViewById(rootView, id);
      if (perDay == null) {
        break missingId;
      }

      id = R.id.perWeek;
      TextView perWeek = ViewBindings.findChildViewById(rootView, id);
      if (perWeek == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.restored;
      TextView restored = ViewBindings.findChildViewById(rootView, id);
      if (restored == null) {
        break missingId;
      }

      id = R.id.startButton;
      MaterialButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.termUse;
      TextView termUse = ViewBindings.findChildViewById(rootView, id);
      if (termUse == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTrial;
      TextView tvTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvTrial == null) {
        break missingId;
      }

      id = R.id.weekly;
      TextView weekly = ViewBindings.findChildViewById(rootView, id);
      if (weekly == null) {
        break missingId;
      }

      id = R.id.weeklyLayout;
      LinearLayout weeklyLayout = ViewBindings.findChildViewById(rootView, id);
      if (weeklyLayout == null) {
        break missingId;
      }

      id = R.id.weeklyPrice;
      TextView weeklyPrice = ViewBindings.findChildViewById(rootView, id);
      if (weeklyPrice == null) {
        break missingId;
      }

      id = R.id.yearly;
      TextView yearly = ViewBindings.findChildViewById(rootView, id);
      if (yearly == null) {
        break missingId;
      }

      id = R.id.yearlyLayout;
      LinearLayout yearlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearlyLayout == null) {
        break missingId;
      }

      id = R.id.yearlyPrice;
      TextView yearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPrice == null) {
        break missingId;
      }

      return new ActivityPremiumBinding((ConstraintLayout) rootView, backButton, linearLayout2,
          linearLayout4, linearLayout5, lottieView, main, perDay, perWeek, privacyPolicy, restored,
          startButton, termUse, tvCancel, tvTrial, weekly, weeklyLayout, weeklyPrice, yearly,
          yearlyLayout, yearlyPrice);
    }
    // getResourceName gives the id in its full package:type/entry form, which the message shows
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
