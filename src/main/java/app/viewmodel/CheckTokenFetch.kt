package app.viewmodel

import app.download.MemberSession
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.model.MemberTokenModel
import com.pelnotro.loyalty.data.api.request.CheckTokenRequest

/**
 * Language comes from the current session; DynamicLinkIdentifier is the pending share link id, if any.
 */
suspend fun checkTokenFetch(memberToken: MemberTokenModel) = APIManager.checkToken(
    request = CheckTokenRequest(
        UID = memberToken.uid,
        TokenValue = memberToken.tokenValue,
        DynamicLinkIdentifier = MemberSession.linkId,
        Language = MemberSession.currentLanguage()
    )
)
