/*
 * Inflates activity_smart through either inflate method and hands the root to bind, which finds
 * the back button and the RecyclerView by ID and keeps them with the root for getRoot.
 */
package phone.storage.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import phone.storage.cleaner.R;

/**
 * Typed view references for activity_smart. bind throws unless every ID is found, so no public
 * field is ever null.
 */
public final class ActivitySmartBinding implements ViewBinding {
  /**
   * The layout's root; bind casts the view it is given to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView recyclerViewSmartCleaning;

  private ActivitySmartBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull RecyclerView recyclerViewSmartCleaning) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.recyclerViewSmartCleaning = recyclerViewSmartCleaning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params while the inflater still
    // returns the layout's own root, which bind needs; attaching is done by hand next.
    View root = inflater.inflate(R.layout.activity_smart, parent, false);
    // With attachToParent true, parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the exception after the block names the first view not found.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.recyclerViewSmartCleaning;
      RecyclerView recyclerViewSmartCleaning = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSmartCleaning == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout; another root type throws ClassCastException
      // here, after both lookups succeeded.
      return new ActivitySmartBinding((LinearLayout) rootView, backButton,
          recyclerViewSmartCleaning);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
