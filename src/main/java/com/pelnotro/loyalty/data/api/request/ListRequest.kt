/*
 * List request that carries only a page size, under the same PageSize name as the other list
 * requests.
 */
package com.pelnotro.loyalty.data.api.request

class ListRequest (val PageSize : Int) //条数
