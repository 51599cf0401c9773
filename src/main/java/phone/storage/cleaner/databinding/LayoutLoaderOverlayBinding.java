/*
 * Wraps the loader overlay layout as a FrameLayout root with no child references. inflate inflates
 * it unattached, adds it when asked and passes it to bind, which only casts the root.
 */
package phone.storage.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import phone.storage.cleaner.R;

/**
 * Typed view references for layout_loader_overlay, the full-screen loader shown over home
 * during the first scan. Only its root is used (to show and hide it), so bind looks up nothing.
 */
public final class LayoutLoaderOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutLoaderOverlayBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoaderOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoaderOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here; attaching waits for the check below, so
    // bind always gets the overlay root.
    View root = inflater.inflate(R.layout.layout_loader_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoaderOverlayBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout throws ClassCastException here.
    return new LayoutLoaderOverlayBinding((FrameLayout) rootView);
  }
}
