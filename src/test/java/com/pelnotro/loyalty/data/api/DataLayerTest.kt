/*
 * Exercises the request wrappers against the Backend started before each test. A request lambda
 * goes to APIWrapper.startRequest, then await blocks on the wrapper's observable until a Resources
 * arrives, whose status, response and error are checked. The settings call and the login call are
 * covered; login credentials go out encrypted and the member's fields come back encrypted.
 */
package com.pelnotro.loyalty.data.api

import app.download.AesCipher
import com.pelnotro.loyalty.data.api.request.LoginRequest
import com.pelnotro.loyalty.data.api.response.LoginResponse
import com.pelnotro.loyalty.data.api.response.SettingResponse
import com.pelnotro.loyalty.support.Backend
import com.pelnotro.loyalty.support.await
import kotlinx.coroutines.GlobalScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    @Before
    fun setUp() {
        Backend.start()
    }

    private fun login(account: String, password: String): Resources<LoginResponse> {
        val wrapper = APIWrapper<LoginResponse>(APITag.Login, GlobalScope)
        wrapper.startRequest {
            // Both credentials pass through AesCipher.encrypt before they are sent, and the
            // reply's member fields are read back with the same cipher in
            // loginReturnsTheMemberDecrypted.
            APIManager.login(LoginRequest(AesCipher.encrypt(account, false), AesCipher.encrypt(password, false), null, 3))
        }
        return await(wrapper.getObservable())
    }

    @Test
    fun settingsAreFetched() {
        val wrapper = APIWrapper<SettingResponse>(APITag.Setting, GlobalScope)
        wrapper.startRequest { APIManager.getSetting() }
        val result = await(wrapper.getObservable())
        assertEquals(Status.SUCCESS, result.status)
        // The expected version is the one the Backend's settings answer carries.
        assertEquals("3.4.38", result.response!!.Data.AppVersion)
    }

    @Test
    fun loginReturnsTheMemberDecrypted() {
        val result = login("91234567", "Passw0rd!")
        assertEquals(Status.SUCCESS, result.status)
        val member = result.response!!.Data.Member!!
        // The member's fields arrive encrypted, so they are compared only after AesCipher.decrypt.
        assertEquals("Tai Man", AesCipher.decrypt(member.FirstName, false))
        assertEquals("91234567", AesCipher.decrypt(member.MobilePhoneNo, false))
        assertTrue(result.response!!.Data.MemberToken!!.tokenValue!!.isNotEmpty())
    }

    @Test
    fun wrongPasswordYieldsTheServersError() {
        val result = login("91234567", "wrong-password")
        assertEquals(Status.FAILURE, result.status)
        // A rejected password comes back as FAILURE carrying a ServerDefinedException, not as a
        // success with an empty member.
        assertTrue(result.error is ServerDefinedException)
    }
}
