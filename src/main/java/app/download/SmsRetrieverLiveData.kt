package app.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.MutableLiveData
import app.ui.helpers.logJson
import app.ui.helpers.registerReceiverCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import java.util.regex.Pattern

/**
 * LiveData that emits a six-digit code read from an SMS delivered by the SMS Retriever API. The
 * receiver is registered only while this has active observers.
 */
class SmsRetrieverLiveData(private val context: Context) : MutableLiveData<String>() {

    private val smsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            logJson("SMSBroadcastReceiver onReceive", this)
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {

                //Receiving SMS Retrieved broadcast.
                val extras = intent?.extras
                //Gets status of SmsRetriever API to retrieve an SMS. returns CommonStatusCodes status. Can be any of the following: SUCCESS, TIMEOUT and ERROR.
                val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status?

                logJson("SMSBroadcastReceiver statusCode : ${status?.statusCode}", this)
                // A null status, or any code other than SUCCESS, posts nothing.
                when(status?.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        val message = extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String?
                        logJson("SMSBroadcastReceiver message received", this)
                        // Get OTP from Regular Expression
                        var otp = ""
                        try {
                            // Every non-digit is stripped, so all digits in the message are
                            // joined. "Your code is 123456" gives "123456", but "Ref 12, code
                            // 345678" gives "12345678", which fails the length check below.
                            val pattern = Pattern.compile("[^0-9]")
                            otp = message?.let { pattern.matcher(it).replaceAll("") } ?: ""
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        logJson("SMSBroadcastReceiver otp received", this)
                        // Only exactly six digits are emitted. postValue may be called from any
                        // thread.
                        if(otp.isNotEmpty() && otp.length == 6) {
                            postValue(otp)
                        }
                    }
                    CommonStatusCodes.TIMEOUT -> {
                        /* No SMS received and the process has been timed out. */
                    }
                }
            }
        }

    }

    /**
     * Each call waits for one matching message until timeout. The result reaches observers only if
     * the receiver is registered when the broadcast arrives.
     */
    fun startSmsRetriever2() {
        val client = SmsRetriever.getClient(context)
        // Starts SmsRetriever, which waits for one matching SMS message until timeout.
        // The matching SMS message will be sent via a Broadcast Intent with
        // action SmsRetriever#SMS_RETRIEVED_ACTION.
        val task =
            client.startSmsRetriever()
        task
            .addOnSuccessListener {task ->
                // /* Successfully started retriever, expect broadcast intent */

            }
            .addOnFailureListener { task ->
                // /* Failed to start retriever, inspect Exception for more details */
            }
    }

    override fun onActive() {
        super.onActive()
        logJson("SMSLiveData onActive", this)
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        context.registerReceiverCompat(smsReceiver, filter)
    }

    override fun onInactive() {
        super.onInactive()
        logJson("SMSLiveData onInactive", this)
        // onInactive follows onActive, so the receiver is always registered here. Unregistering
        // one that was never registered throws IllegalArgumentException.
        context.unregisterReceiver(smsReceiver)
    }


}
