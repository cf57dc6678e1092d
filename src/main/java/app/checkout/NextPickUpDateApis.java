/*
 * Holds one public request wrapper for the next pick-up date, which stays null until assigned.
 */
package app.checkout;

import com.pelnotro.loyalty.data.api.RestfulAPIWrapper;
import com.pelnotro.loyalty.data.api.ElvaToNextPickUpDateResponse;

public final class NextPickUpDateApis {
    public RestfulAPIWrapper<ElvaToNextPickUpDateResponse> nextPickUpDateApi;
}
