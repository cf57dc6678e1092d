package app.network.base;

import androidx.lifecycle.d0_2;

import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.response.BaseResponse;

import fh.e_2;

import lk.c0_2;

import nl.e0_2;

import oh.l_2;

public abstract class ResourceFetcher<T extends BaseResponse> {
   /**
    * Implementations decide how the request function runs in the scope and how results reach
    * liveData.
    */
   public abstract void fetch(c0_2 coroutineScope, d0_2<Resources<T>> liveData, l_2<? super e_2<? super e0_2<T>>, ? extends Object> function);
}
