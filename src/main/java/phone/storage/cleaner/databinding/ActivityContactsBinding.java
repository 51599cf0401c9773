/*
 * Gives callers typed, final references to the views of the activity_contacts layout. Both inflate
 * overloads inflate the layout and pass its root to bind, which is also the entry point for a view
 * that is already inflated. bind finds each required child by id, stops at the first one that is
 * absent, and throws with that id's resource name. A binding is built only when every lookup
 * succeeds, so no field is null. The shimmerAds child is held as its own LargeNativeShimmerBinding
 * rather than as a plain view.
 */
package phone.storage.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import phone.storage.cleaner.R;

public final class ActivityContactsBinding implements ViewBinding {
  @NonNull
  public final ImageView backButton;

  /**
   * The root view itself, cast in bind rather than found by id, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding that LargeNativeShimmerBinding.bind builds from the shimmerAds child, so that
   * child's inner views are reached through this object.
   */
  @NonNull
  public final LargeNativeShimmerBinding shimmerAds;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RelativeLayout tabAd;

  @NonNull
  public final FrameLayout tabNative;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView tvSimilarContacts;

  private ActivityContactsBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ImageView backButton, @NonNull ConstraintLayout main,
                                  @NonNull RecyclerView recyclerView,
                                  @NonNull LargeNativeShimmerBinding shimmerAds,
                                  @NonNull SwipeRefreshLayout swipeRefreshLayout,
                                  @NonNull RelativeLayout tabAd, @NonNull FrameLayout tabNative,
                                  @NonNull LinearLayout titleContainer,
                                  @NonNull TextView tvSimilarContacts) {
    // The constructor is private, so bind is the only way to get an instance here; bind passes the
    // same object as both rootView and main.
    this.rootView = rootView;
    this.backButton = backButton;
    this.main = main;
    this.recyclerView = recyclerView;
    this.shimmerAds = shimmerAds;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabAd = tabAd;
    this.tabNative = tabNative;
    this.titleContainer = titleContainer;
    this.tvSimilarContacts = tvSimilarContacts;
  }

  @NonNull
  private final ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout's own root rather than parent;
    // a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_contacts, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the id that failed; for example,
      // if recyclerView is absent, the later ids are never checked.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // main needs no lookup and cannot be missing; this cast fails only if the layout's root is
      // not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shimmerAds;
      // Fetched as a plain View because it is only handed to LargeNativeShimmerBinding.bind on the
      // next step, which resolves its children.
      View shimmerAds = ViewBindings.findChildViewById(rootView, id);
      if (shimmerAds == null) {
        break missingId;
      }
      LargeNativeShimmerBinding binding_shimmerAds = LargeNativeShimmerBinding.bind(shimmerAds);

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tabAd;
      RelativeLayout tabAd = ViewBindings.findChildViewById(rootView, id);
      if (tabAd == null) {
        break missingId;
      }

      id = R.id.tabNative;
      FrameLayout tabNative = ViewBindings.findChildViewById(rootView, id);
      if (tabNative == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tvSimilarContacts;
      TextView tvSimilarContacts = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilarContacts == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded.
      return new ActivityContactsBinding((ConstraintLayout) rootView, backButton, main,
          recyclerView, binding_shimmerAds, swipeRefreshLayout, tabAd, tabNative, titleContainer,
          tvSimilarContacts);
    }
    // Turns the saved numeric id into a readable name of the form package:id/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
