/*
 * Mutable holder for three API results, one list of restock records and two raw response bodies;
 * each field stays null until assigned.
 */
package app.restock;

import com.pelnotro.loyalty.data.api.RestfulAPIWrapper;
import com.pelnotro.loyalty.data.api.model.ElvaToRestockRecord;

import java.util.List;

import okhttp3.ResponseBody;

public final class RestockState {
    public RestfulAPIWrapper<ResponseBody> detailsResult;
    public RestfulAPIWrapper<List<ElvaToRestockRecord>> restockRecordsResult;
    public RestfulAPIWrapper<ResponseBody> summaryResult;
}
