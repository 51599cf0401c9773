/*
 * Holds typed references to the card, country label and radio image of one language-list row. Both
 * inflate overloads inflate the layout unattached, add it to the parent only when asked, and hand
 * the root to bind. bind looks up each child by id in order and returns a binding only when every
 * one is found. A missing child ends in a NullPointerException that names that id's resource name.
 */
package phone.storage.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import phone.storage.cleaner.R;

/**
 * Typed view references for language_items_list, one row of the language list. The root is a
 * MaterialCardView, whose stroke marks the selected row.
 */
public final class LanguageItemsListBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView country;

  @NonNull
  public final ImageView radio;

  private LanguageItemsListBinding(@NonNull MaterialCardView rootView, @NonNull TextView country,
      @NonNull ImageView radio) {
    this.rootView = rootView;
    this.country = country;
    this.radio = radio;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageItemsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageItemsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the row's own root rather than the parent, which
    // is what bind needs; the parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.language_items_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageItemsListBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the exception after the block names the first view not found.
    int id;
    // A break leaves the block past the return, so only a failed lookup reaches the throw below.
    missingId: {
      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.radio;
      ImageView radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; any other root class throws ClassCastException here.
      return new LanguageItemsListBinding((MaterialCardView) rootView, country, radio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
