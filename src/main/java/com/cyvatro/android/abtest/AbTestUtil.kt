/*
 * Puts a device into variant A or B of a test by hashing the device id followed by the test id
 * with SHA-256. An empty id on either side, or a missing SHA-256 provider, falls back to B.
 */
package com.cyvatro.android.abtest

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object AbTestUtil {

    @JvmStatic
    fun getVariantByDeviceId(testId: String, deviceId: String): String {
        if (deviceId.isNotEmpty()) {
            if (testId.isNotEmpty()) {
                val deviceHash = deviceId + testId
                try {
                    val md = MessageDigest.getInstance("SHA-256")
                    val digest = md.digest(deviceHash.toByteArray(StandardCharsets.UTF_8))
                    // Only the lowest bit of the first digest byte decides: odd gives B and even
                    // gives A. The same id pair always gets the same variant.
                    return if (digest[0].toInt() and 1 != 0) {
                        "B"
                    } else {
                        "A"
                    }
                } catch (e: NoSuchAlgorithmException) {
                }
                return "B"
            }
            return "B"
        } else {
            return "B"
        }
    }
}
