/*
 * Inflates all_contacts or binds an existing row view, finding checkOverlay, tvName and tvPhone by
 * ID in that order; bind returns a binding only once all three are found.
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

import phone.storage.cleaner.R;

/**
 * Typed view references for all_contacts, one contact row with its selection mark.
 */
public final class AllContactsBinding implements ViewBinding {
  /**
   * Root of the row; its LinearLayout type is what bind casts to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkOverlay;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  private AllContactsBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkOverlay,
      @NonNull TextView tvName, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.checkOverlay = checkOverlay;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes yield no layout params and the view
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the row root itself rather than parent, and
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.all_contacts, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllContactsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the exception after the block names the first view not found.
    int id;
    missingId: {
      id = R.id.checkOverlay;
      // If checkOverlay and tvPhone are both absent, the block is left here with id still set to
      // checkOverlay's ID, so the message names only that one.
      ImageView checkOverlay = ViewBindings.findChildViewById(rootView, id);
      if (checkOverlay == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the row root is a LinearLayout.
      return new AllContactsBinding((LinearLayout) rootView, checkOverlay, tvName, tvPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
