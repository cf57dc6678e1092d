/*
 * Builds the login call: phone and password each go through cipher(false), the member's access
 * token is added, and the saved app language is turned into a numeric code sent with them.
 */
package app.viewmodel

import app.base.JsonHelper
import app.download.LanguageStore
import app.download.MemberSession
import app.util.cipher
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.LoginRequest
import com.pelnotro.loyalty.data.api.response.LoginResponse
import com.pelnotro.loyalty.data.model.enumeration.Language
import retrofit2.Response

/**
 * Login request fn
 *
 * @property phone String
 * @property password String
 * @constructor
 */
class LoginRequestFn(private val phone: String, private val password: String) : suspend () -> Response<LoginResponse> {
  /**
   * Invoke suspend
   */
  override suspend operator fun invoke(): Response<LoginResponse> =
      APIManager.login(
          LoginRequest(
              phone.cipher(false),
              password.cipher(false),
              MemberSession.accessToken(),
              // 3 for English, 2 for everything else
              when (LanguageStore.prefs
                  ?.getString("KEY_APP_LANGUAGE", null)
                  ?.let { JsonHelper.fromJson(Language::class.java, it) as Language? }) {
                // The subject is null when prefs is null or the key is unset, and that case lands
                // in else.
                Language.EN -> 3
                // HK and the else branch both give 2, so this line yields the same code as the
                // default.
                Language.HK -> 2
                else -> 2
              }))
}
