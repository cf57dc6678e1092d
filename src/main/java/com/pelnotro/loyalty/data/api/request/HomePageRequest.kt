/*
 * Home page request carrying an integer language code and a version string.
 */
package com.pelnotro.loyalty.data.api.request

class HomePageRequest(val lang: Int, val version: String) {

}
