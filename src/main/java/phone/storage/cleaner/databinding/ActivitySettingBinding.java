/*
 * Holds typed references to the views of the activity_setting layout: the back button, a title,
 * several linear containers and rows made of ConstraintLayout groups holding image views. inflate
 * builds that tree and sends its root to bind, and bind can also be handed a tree built elsewhere.
 * bind resolves 23 ids in a fixed sequence, quits with an exception naming the first id it cannot
 * resolve, and otherwise builds the binding in one constructor call. The fields are final and
 * filled once, so a binding always refers to the same views.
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

import phone.storage.cleaner.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Top-level ConstraintLayout of the tree; exposed by getRoot() and also stored as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView contactUs;

  /**
   * Nested ConstraintLayout looked up by id like any child, unlike main, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout contactUsRoot;

  @NonNull
  public final ImageView helpButton;

  @NonNull
  public final ImageView language;

  @NonNull
  public final ImageView languageButton;

  @NonNull
  public final ConstraintLayout languageRoot;

  @NonNull
  public final ImageView legal;

  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final LinearLayout linear2;

  @NonNull
  public final LinearLayout linear3;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Filled with the root view rather than a looked-up child, so main and getRoot() are the same
   * object.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView privacy;

  @NonNull
  public final ImageView privacyButton;

  @NonNull
  public final ConstraintLayout privacyRoot;

  @NonNull
  public final ImageView purchase;

  @NonNull
  public final ImageView rateUs;

  @NonNull
  public final ImageView rateUsButton;

  @NonNull
  public final ConstraintLayout rateUsRoot;

  @NonNull
  public final ImageView restorePurchase;

  @NonNull
  public final ConstraintLayout restorePurchaseRoot;

  @NonNull
  public final ConstraintLayout termsRoot;

  @NonNull
  public final TextView tvSetting;

  /**
   * Private, so a binding is built only by bind after all 23 lookups succeed; each of the 25
   * arguments goes to the field of the same name.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView contactUs, @NonNull ConstraintLayout contactUsRoot,
      @NonNull ImageView helpButton, @NonNull ImageView language,
      @NonNull ImageView languageButton, @NonNull ConstraintLayout languageRoot,
      @NonNull ImageView legal, @NonNull LinearLayout line1, @NonNull LinearLayout linear2,
      @NonNull LinearLayout linear3, @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout main,
      @NonNull ImageView privacy, @NonNull ImageView privacyButton,
      @NonNull ConstraintLayout privacyRoot, @NonNull ImageView purchase, @NonNull ImageView rateUs,
      @NonNull ImageView rateUsButton, @NonNull ConstraintLayout rateUsRoot,
      @NonNull ImageView restorePurchase, @NonNull ConstraintLayout restorePurchaseRoot,
      @NonNull ConstraintLayout termsRoot, @NonNull TextView tvSetting) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contactUs = contactUs;
    this.contactUsRoot = contactUsRoot;
    this.helpButton = helpButton;
    this.language = language;
    this.languageButton = languageButton;
    this.languageRoot = languageRoot;
    this.legal = legal;
    this.line1 = line1;
    this.linear2 = linear2;
    this.linear3 = linear3;
    this.linearLayout = linearLayout;
    this.main = main;
    this.privacy = privacy;
    this.privacyButton = privacyButton;
    this.privacyRoot = privacyRoot;
    this.purchase = purchase;
    this.rateUs = rateUs;
    this.rateUsButton = rateUsButton;
    this.rateUsRoot = rateUsRoot;
    this.restorePurchase = restorePurchase;
    this.restorePurchaseRoot = restorePurchaseRoot;
    this.termsRoot = termsRoot;
    this.tvSetting = tvSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Typed as ConstraintLayout instead of the View declared by ViewBinding, so no cast is needed
    // by callers.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the root is returned detached, ready for
    // setContentView or manual placement.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on every path: with true the inflater would return the parent, and
    // bind would then search the wrong view; a non-null parent still yields layout parameters for
    // the root.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after the optional attach, so a layout lacking a view throws with the root already
    // added to parent.
    return bind(root);
  }

  /**
   * Precondition: a ConstraintLayout root containing every id below. Failure modes are
   * NullPointerException naming the first missing id, or ClassCastException for a root or child of
   * an unexpected class.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with that view's id in "id".
    int id;
    // Reaching the code after this block means a break fired, because success returns from inside
    // it.
    missingId: {
      // Sequence matters for the error: with both back_button and tvSetting missing, the message
      // names back_button only.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contactUs;
      ImageView contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.contactUsRoot;
      // findChildViewById returns whatever view has the id; if it is not a ConstraintLayout, the
      // assignment throws ClassCastException instead of reporting a missing view.
      ConstraintLayout contactUsRoot = ViewBindings.findChildViewById(rootView, id);
      if (contactUsRoot == null) {
        break missingId;
      }

      id = R.id.helpButton;
      ImageView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.language;
      ImageView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.languageButton;
      ImageView languageButton = ViewBindings.findChildViewById(rootView, id);
      if (languageButton == null) {
        break missingId;
      }

      id = R.id.languageRoot;
      ConstraintLayout languageRoot = ViewBindings.findChildViewById(rootView, id);
      if (languageRoot == null) {
        break missingId;
      }

      id = R.id.legal;
      ImageView legal = ViewBindings.findChildViewById(rootView, id);
      if (legal == null) {
        break missingId;
      }

      id = R.id.line1;
      LinearLayout line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.linear2;
      LinearLayout linear2 = ViewBindings.findChildViewById(rootView, id);
      if (linear2 == null) {
        break missingId;
      }

      id = R.id.linear3;
      LinearLayout linear3 = ViewBindings.findChildViewById(rootView, id);
      if (linear3 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // A cast, so it cannot break out; it runs only after the twelve lookups above succeed, so
      // those missing views are reported before a wrong root type.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.privacy;
      ImageView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.privacyButton;
      ImageView privacyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.privacyRoot;
      ConstraintLayout privacyRoot = ViewBindings.findChildViewById(rootView, id);
      if (privacyRoot == null) {
        break missingId;
      }

      id = R.id.purchase;
      ImageView purchase = ViewBindings.findChildViewById(rootView, id);
      if (purchase == null) {
        break missingId;
      }

      id = R.id.rateUs;
      ImageView rateUs = ViewBindings.findChildViewById(rootView, id);
      if (rateUs == null) {
        break missingId;
      }

      id = R.id.rateUsButton;
      ImageView rateUsButton = ViewBindings.findChildViewById(rootView, id);
      if (rateUsButton == null) {
        break missingId;
      }

      id = R.id.rateUsRoot;
      ConstraintLayout rateUsRoot = ViewBindings.findChildViewById(rootView, id);
      if (rateUsRoot == null) {
        break missingId;
      }

      id = R.id.restorePurchase;
      ImageView restorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (restorePurchase == null) {
        break missingId;
      }

      id = R.id.restorePurchaseRoot;
      ConstraintLayout restorePurchaseRoot = ViewBindings.findChildViewById(rootView, id);
      if (restorePurchaseRoot == null) {
        break missingId;
      }

      id = R.id.termsRoot;
      ConstraintLayout termsRoot = ViewBindings.findChildViewById(rootView, id);
      if (termsRoot == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      // The root is cast a second time; this argument and main are the same reference.
      return new ActivitySettingBinding((ConstraintLayout) rootView, backButton, contactUs,
          contactUsRoot, helpButton, language, languageButton, languageRoot, legal, line1, linear2,
          linear3, linearLayout, main, privacy, privacyButton, privacyRoot, purchase, rateUs,
          rateUsButton, rateUsRoot, restorePurchase, restorePurchaseRoot, termsRoot, tvSetting);
    }
    // getResourceName converts the integer id into its package:type/entry name, so the message
    // shows which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
