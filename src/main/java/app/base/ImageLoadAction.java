/*
 * A deferred task that fills a ScaledImageView through Glide. On invoke it reads the current
 * response from Resources, maps it to an image string with the supplied transform, and loads it
 * center-cropped into the view. Glide is bound to the fragment, so the request follows that
 * fragment's lifecycle.
 */
package app.base;

import com.bumptech.glide.Glide;
import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.helper.ScaledImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ImageLoadAction implements Function0<Unit> {
   public final Function1 transform;
   public final Resources resources;
   public final BaseFragment fragment;
   public final ScaledImageView imageView;

   public ImageLoadAction(Function1 transform, Resources resources, BaseFragment fragment, ScaledImageView imageView) {
      this.transform = transform;
      this.resources = resources;
      this.fragment = fragment;
      this.imageView = imageView;
   }

   @Override
   public final Unit invoke() {
      Object response = this.resources.getResponse();
      String image = (String)this.transform.invoke(response);
      // A null or empty string skips loading and leaves the view as it was.
      if (image != null && image.length() != 0) {
         Glide.with(this.fragment).load(image).centerCrop().into(this.imageView);
      }

      return Unit.INSTANCE;
   }
}
