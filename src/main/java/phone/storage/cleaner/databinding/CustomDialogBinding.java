/*
 * Inflates custom_dialog or binds a given view, then looks up twelve views by ID in a fixed order
 * and passes them with the root to the private constructor. Any one absent ID stops the lookup and
 * throws, so a binding either holds all twelve views or is never made.
 */
package phone.storage.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import phone.storage.cleaner.R;

/**
 * Typed view references for custom_dialog, the rate-us dialog: five rating choices, each an
 * emoji button with its label, and the rate and dismiss actions.
 */
public final class CustomDialogBinding implements ViewBinding {
  /**
   * The dialog root, handed back by getRoot; bind casts the given view to LinearLayout to set it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton average;

  @NonNull
  public final TextView dismiss;

  @NonNull
  public final ImageButton good;

  @NonNull
  public final ImageButton poor;

  @NonNull
  public final MaterialButton rateUsButton;

  /**
   * bind finds this view under R.id.superr, so the layout ID must keep that spelling.
   */
  @NonNull
  public final ImageButton superr;

  @NonNull
  public final TextView textAverage;

  @NonNull
  public final TextView textGood;

  @NonNull
  public final TextView textPoor;

  @NonNull
  public final TextView textSuper;

  @NonNull
  public final TextView textWorst;

  @NonNull
  public final ImageButton worst;

  private CustomDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageButton average,
      @NonNull TextView dismiss, @NonNull ImageButton good, @NonNull ImageButton poor,
      @NonNull MaterialButton rateUsButton, @NonNull ImageButton superr,
      @NonNull TextView textAverage, @NonNull TextView textGood, @NonNull TextView textPoor,
      @NonNull TextView textSuper, @NonNull TextView textWorst, @NonNull ImageButton worst) {
    this.rootView = rootView;
    this.average = average;
    this.dismiss = dismiss;
    this.good = good;
    this.poor = poor;
    this.rateUsButton = rateUsButton;
    this.superr = superr;
    this.textAverage = textAverage;
    this.textGood = textGood;
    this.textPoor = textPoor;
    this.textSuper = textSuper;
    this.textWorst = textWorst;
    this.worst = worst;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the dialog's own root, not parent, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.custom_dialog, parent, false);
    // With attachToParent true, a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the exception after the block names the first view not found.
    int id;
    missingId: {
      id = R.id.average;
      // Each assignment casts the found view to its declared type, so a view of another class
      // under this ID throws ClassCastException rather than taking the missing-ID path.
      ImageButton average = ViewBindings.findChildViewById(rootView, id);
      if (average == null) {
        break missingId;
      }

      id = R.id.dismiss;
      TextView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.good;
      ImageButton good = ViewBindings.findChildViewById(rootView, id);
      if (good == null) {
        break missingId;
      }

      id = R.id.poor;
      ImageButton poor = ViewBindings.findChildViewById(rootView, id);
      if (poor == null) {
        break missingId;
      }

      id = R.id.rateUsButton;
      // If rateUsButton and worst were both absent, id would hold rateUsButton's ID on leaving the
      // block, and the message would name it rather than worst.
      MaterialButton rateUsButton = ViewBindings.findChildViewById(rootView, id);
      if (rateUsButton == null) {
        break missingId;
      }

      id = R.id.superr;
      ImageButton superr = ViewBindings.findChildViewById(rootView, id);
      if (superr == null) {
        break missingId;
      }

      id = R.id.textAverage;
      TextView textAverage = ViewBindings.findChildViewById(rootView, id);
      if (textAverage == null) {
        break missingId;
      }

      id = R.id.textGood;
      TextView textGood = ViewBindings.findChildViewById(rootView, id);
      if (textGood == null) {
        break missingId;
      }

      id = R.id.textPoor;
      TextView textPoor = ViewBindings.findChildViewById(rootView, id);
      if (textPoor == null) {
        break missingId;
      }

      id = R.id.textSuper;
      TextView textSuper = ViewBindings.findChildViewById(rootView, id);
      if (textSuper == null) {
        break missingId;
      }

      id = R.id.textWorst;
      TextView textWorst = ViewBindings.findChildViewById(rootView, id);
      if (textWorst == null) {
        break missingId;
      }

      id = R.id.worst;
      ImageButton worst = ViewBindings.findChildViewById(rootView, id);
      if (worst == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the view passed to bind is a LinearLayout.
      return new CustomDialogBinding((LinearLayout) rootView, average, dismiss, good, poor,
          rateUsButton, superr, textAverage, textGood, textPoor, textSuper, textWorst, worst);
    }
    // getResourceName resolves the numeric ID to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
