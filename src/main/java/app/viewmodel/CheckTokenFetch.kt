package app.viewmodel

import app.download.MemberSession
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.model.MemberTokenModel
import com.pelnotro.loyalty.data.api.request.CheckTokenRequest

/**
 * language comes from the current session, but calendarType comes from the stored token's language
 * field.
 */
suspend fun checkTokenFetch(memberToken: MemberTokenModel) = APIManager.checkToken(
    request = CheckTokenRequest(
        uid = memberToken.uid,
        token = memberToken.tokenValue,
        language = MemberSession.currentLanguage(),
        calendarType = memberToken.language
    )
)
