/*
 * Inflates bottom_sheet_ad_gate or binds a given view, resolving the two buttons, the crown
 * wrapper and the progress bar by ID in that order before building the binding. Each reference is
 * final and set once, so the same views serve for the binding's whole life.
 */
package phone.storage.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import phone.storage.cleaner.R;

/**
 * Typed view references for bottom_sheet_ad_gate: the pulsing crown, the two choices (Go Pro or
 * a rewarded ad) and the progress shown while the ad loads.
 */
public final class BottomSheetAdGateBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the view it receives to be this LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnGoPro;

  @NonNull
  public final MaterialButton btnWatchAd;

  @NonNull
  public final FrameLayout flCrownWrap;

  @NonNull
  public final ProgressBar progressBar;

  private BottomSheetAdGateBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnGoPro,
      @NonNull MaterialButton btnWatchAd, @NonNull FrameLayout flCrownWrap,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnGoPro = btnGoPro;
    this.btnWatchAd = btnWatchAd;
    this.flCrownWrap = flCrownWrap;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAdGateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAdGateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the sheet's own root for bind while parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_ad_gate, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAdGateBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the exception after the block names the first view not found.
    int id;
    missingId: {
      id = R.id.btnGoPro;
      // For a layout missing both buttons, the block exits here with btnGoPro's ID, and the
      // message names btnGoPro.
      MaterialButton btnGoPro = ViewBindings.findChildViewById(rootView, id);
      if (btnGoPro == null) {
        break missingId;
      }

      id = R.id.btnWatchAd;
      MaterialButton btnWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAd == null) {
        break missingId;
      }

      id = R.id.flCrownWrap;
      FrameLayout flCrownWrap = ViewBindings.findChildViewById(rootView, id);
      if (flCrownWrap == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout; this is reached only after
      // all four views are found.
      return new BottomSheetAdGateBinding((LinearLayout) rootView, btnGoPro, btnWatchAd,
          flCrownWrap, progressBar);
    }
    // getResourceName gives the package:type/name form of the ID used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
