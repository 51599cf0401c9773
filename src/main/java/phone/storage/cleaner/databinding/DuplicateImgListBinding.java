/*
 * Inflates duplicate_img_list or binds a given cell view, finding checkOverlay, imageView and
 * videoIcon by ID in that order and keeping them with the FrameLayout root.
 */
package phone.storage.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import phone.storage.cleaner.R;

/**
 * Typed view references for duplicate_img_list, one cell of the media grid: the preview, the
 * video mark and the selection mark.
 */
public final class DuplicateImgListBinding implements ViewBinding {
  /**
   * The cell root returned by getRoot; it is a FrameLayout, so bind casts to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView checkOverlay;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView videoIcon;

  private DuplicateImgListBinding(@NonNull FrameLayout rootView, @NonNull ImageView checkOverlay,
      @NonNull ImageView imageView, @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.checkOverlay = checkOverlay;
    this.imageView = imageView;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DuplicateImgListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the cell root is inflated without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DuplicateImgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the cell root, not parent, while parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.duplicate_img_list, parent, false);
    // parent must not be null when this is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DuplicateImgListBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the exception after the block names the first view not found.
    int id;
    missingId: {
      id = R.id.checkOverlay;
      ImageView checkOverlay = ViewBindings.findChildViewById(rootView, id);
      if (checkOverlay == null) {
        break missingId;
      }

      id = R.id.imageView;
      // A missing imageView exits here with id set to R.id.imageView, even if videoIcon is also
      // absent.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.videoIcon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a FrameLayout, raised only after all three lookups
      // succeed.
      return new DuplicateImgListBinding((FrameLayout) rootView, checkOverlay, imageView,
          videoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
