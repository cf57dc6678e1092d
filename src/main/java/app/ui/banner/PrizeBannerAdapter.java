/*
 * Banner adapter for a list of prize image URLs. onCreateHolder inflates the prize banner layout,
 * checks that it contains the prize ImageView and wraps the root and image in a HeaderImageBinding
 * held by a PrizeViewHolder. onBindView then loads each item's URL into that image.
 */
package app.ui.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.HeaderImageBinding;
import app.ui.helpers.ViewExtensionsKt;

import com.pelnotro.loyalty.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public final class PrizeBannerAdapter extends BannerAdapter {
  public PrizeBannerAdapter(List list) {
    super(list);
  }

  @Override
  public Object onCreateHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent != null ? parent.getContext() : null);
    // Passing false for attachToRoot leaves attaching the view to the banner's RecyclerView, which
    // needs unattached item views.
    View rootView = inflater.inflate(R.layout.holder_scratch_card_prize_banner, parent, false);

    ImageView prizeImage = ViewBindings.findChildViewById(rootView, R.id.iv_prize);
    // If the layout lacks the prize image, this fails at once with the resource name of the
    // missing ID in the message.
    if(prizeImage == null) {
      String missingId = rootView.getResources().getResourceName(R.id.iv_prize);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's root view to be a ConstraintLayout.
    HeaderImageBinding binding = new HeaderImageBinding((ConstraintLayout) rootView, prizeImage);
    return new PrizeViewHolder(binding);
  }

  @Override
  public void onBindView(Object holder, Object data, int position, int size) {
    PrizeViewHolder viewHolder = (PrizeViewHolder) holder;
    // Each data item must be a String URL; any other type throws ClassCastException.
    String imageUrl = (String) data;

    if (viewHolder != null) {
      HeaderImageBinding binding = viewHolder.binding;
      if (binding != null) {
        ViewExtensionsKt.loadImage(binding.image, imageUrl, true, new java.util.ArrayList<>(), false);
      }
    }
  }

  /**
   * Holds the binding so onBindView can reach the image view without searching for it again.
   */
  public static final class PrizeViewHolder extends RecyclerView.ViewHolder {
    public final HeaderImageBinding binding;

    public PrizeViewHolder(HeaderImageBinding binding) {
      super(binding.rootView);
      this.binding = binding;
    }
  }
}
