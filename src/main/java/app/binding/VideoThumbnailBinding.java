/*
 * Binds a video thumbnail layout: a thumbnail ImageView, a play icon and a BlurView, all under a
 * ConstraintLayout root. bind treats the root itself as the thumbnail container, then resolves
 * iv_play, iv_youtube_thumbnail and view_blur_play_btn in that order, throwing with the first
 * missing id's resource name. When built through bind, rootView and containerThumbnail are the
 * same object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotro.loyalty.R;

import eightbitlab.com.blurview.BlurView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoThumbnailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerThumbnail;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivYoutubeThumbnail;

  @NonNull
  public final BlurView viewBlurPlayBtn;

  public VideoThumbnailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerThumbnail, @NonNull ImageView ivPlay,
      @NonNull ImageView ivYoutubeThumbnail, @NonNull BlurView viewBlurPlayBtn) {
    this.rootView = rootView;
    this.containerThumbnail = containerThumbnail;
    this.ivPlay = ivPlay;
    this.ivYoutubeThumbnail = ivYoutubeThumbnail;
    this.viewBlurPlayBtn = viewBlurPlayBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoThumbnailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException ahead of every missing-view check.
      ConstraintLayout containerThumbnail = (ConstraintLayout) rootView;

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_youtube_thumbnail;
      ImageView ivYoutubeThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivYoutubeThumbnail == null) {
        break missingId;
      }

      id = R.id.view_blur_play_btn;
      // A view carrying this id that is not a BlurView fails the generic assignment cast with
      // ClassCastException before the null check is reached.
      BlurView viewBlurPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewBlurPlayBtn == null) {
        break missingId;
      }

      return new VideoThumbnailBinding((ConstraintLayout) rootView, containerThumbnail, ivPlay,
          ivYoutubeThumbnail, viewBlurPlayBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
