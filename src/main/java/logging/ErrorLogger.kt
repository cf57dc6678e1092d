/*
 * Forwards HTTP logger messages to LogPlatform's shared instance at priority 6.
 */
package logging

import platform.LogPlatform

public class ErrorLogger : HttpLogging.Logger {
    public override fun log(message: String) {
        LogPlatform.log(LogPlatform.instance, message, 6)
    }
}
