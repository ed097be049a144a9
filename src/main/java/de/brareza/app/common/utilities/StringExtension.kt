package de.brareza.app.common.utilities

import android.net.Uri

fun String.uriPathStartsWith(pathSegment: String, domain: String): Boolean {
    // Matches when the path begins with the segment, case-insensitively, and only when the host
    // equals domain ignoring case.
    return this.getUriIfInDomain(domain)?.path?.startsWith(pathSegment, ignoreCase = true) == true
}

fun String.isUriPathInDomain(domain: String): Boolean {
    return this.getUriIfInDomain(domain) != null
}

fun String.uriPathContains(pathSegment: String, domain: String): Boolean {
    return this.getUriIfInDomain(domain)?.path?.contains(pathSegment, ignoreCase = true) == true
}

private fun String.getUriIfInDomain(domain: String): Uri? {
    val uri = Uri.parse(this)
    // A link without a host, such as a relative path, never matches.
    return if (uri.host?.equals(domain, ignoreCase = true) == true) uri else null
}
