/*
 * Extracts the payload JSON of a JWT and reads its customerNumber claim. The signature is not
 * checked, and decoding failures turn into a message string, which later makes JSON parsing fail
 * and yields null.
 */
package de.brareza.app.common.utilities

import org.json.JSONException
import org.json.JSONObject
import java.nio.charset.Charset
import java.util.Base64

class JwtUtils {
    companion object {
        /**
         * A token without a dot throws IndexOutOfBounds, which is caught; the url decoder also
         * rejects the characters '+' and '/'.
         */
        fun decodeTokenInJWT(jwt: String): String {
            val split = jwt.split(".")
            return try {
                val charset = Charset.forName("UTF-8")
                // The header is decoded only to validate it; its content is not used
                val dataHeader = String(Base64.getUrlDecoder().decode(split[0].toByteArray(charset)), charset)
                String(Base64.getUrlDecoder().decode(split[1].toByteArray(charset)), charset)
            } catch (e: Exception) {
                "Error parsing JWT: $e"
            }
        }

        fun getCustomerNumber(jwt: String): String? {
            val jsonToken = decodeTokenInJWT(jwt)
            // A missing key also throws JSONException, so it returns null too.
            try { return JSONObject(jsonToken).get("customerNumber").toString() }
            catch (e: JSONException) { return null}
        }
    }
}
