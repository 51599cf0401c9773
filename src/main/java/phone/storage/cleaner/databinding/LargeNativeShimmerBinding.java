/*
 * Wraps the shimmer placeholder layout, whose root is itself the one referenced view. inflate
 * inflates it unattached, adds it to the parent when asked and passes it to bind, which casts
 * rather than searches, so both fields hold the same ShimmerFrameLayout.
 */
package phone.storage.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import phone.storage.cleaner.R;

/**
 * Typed view references for large_native_shimmer, the placeholder shown in an ad slot until a
 * native ad is shown. The layout is used through {@code <include>}, whose id replaces the
 * root's own.
 */
public final class LargeNativeShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerNativeLarge;

  private LargeNativeShimmerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmerNativeLarge) {
    this.rootView = rootView;
    this.shimmerNativeLarge = shimmerNativeLarge;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LargeNativeShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to build params from, so the
    // container it is later added to decides its params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LargeNativeShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.large_native_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LargeNativeShimmerBinding bind(@NonNull View rootView) {
    // shimmerNativeLarge is the root itself: it is cast, not looked up, because an include
    // with an id renames it. A root of another class throws ClassCastException.
    ShimmerFrameLayout shimmerNativeLarge = (ShimmerFrameLayout) rootView;
    // rootView and shimmerNativeLarge are one object, so starting, stopping or hiding either
    // affects the other.
    return new LargeNativeShimmerBinding((ShimmerFrameLayout) rootView, shimmerNativeLarge);
  }
}
