/*
 * Inflates dialog_premium_offer or binds a given view, finding the close icon, the price label and
 * the upgrade button by ID in that order and keeping them with the LinearLayout root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import phone.storage.cleaner.R;

/**
 * Typed view references for dialog_premium_offer. priceText keeps its empty text until billing
 * reports the yearly price.
 */
public final class DialogPremiumOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final MaterialButton upgradeBtn;

  private DialogPremiumOfferBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn,
      @NonNull TextView priceText, @NonNull MaterialButton upgradeBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.priceText = priceText;
    this.upgradeBtn = upgradeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremiumOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremiumOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the dialog root rather than parent, as bind
    // requires.
    View root = inflater.inflate(R.layout.dialog_premium_offer, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumOfferBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the exception after the block names the first view not found.
    int id;
    missingId: {
      id = R.id.closeBtn;
      // Found views are cast to the field types on assignment, so a view of another class here
      // throws ClassCastException instead of reaching the missing-ID message.
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.upgradeBtn;
      MaterialButton upgradeBtn = ViewBindings.findChildViewById(rootView, id);
      if (upgradeBtn == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a LinearLayout.
      return new DialogPremiumOfferBinding((LinearLayout) rootView, closeBtn, priceText,
          upgradeBtn);
    }
    // getResourceName gives the ID's package:type/name form; with closeBtn and upgradeBtn both
    // absent, it names closeBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
