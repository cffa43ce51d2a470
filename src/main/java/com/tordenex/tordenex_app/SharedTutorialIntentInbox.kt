/*
 * Holds at most one pending tutorial link from a share or view intent, for a caller to peek at,
 * take or restore later. offer checks the action and MIME type, then stores either the rejection
 * marker or the first supported URL found in the shared text. restorePendingDelivery checks a
 * saved value again before keeping it. A URL is supported only if it stays within a UTF-8 byte
 * bound, uses https with an authority, and has an accepted host; TikTok hosts also need no user
 * info, no explicit port and a fixed path shape.
 */
package com.tordenex.tordenex_app

import java.net.URI
import java.util.Locale

class SharedTutorialIntentInbox {
  /**
   * Null means nothing is pending, while REJECTED_DELIVERY means a matching intent arrived but
   * gave no usable link.
   */
  private var pendingDelivery: String? = null

  fun offer(
    action: String?,
    type: String?,
    sharedText: CharSequence?,
    clearPendingDelivery: Boolean = false,
  ): Boolean {
    val isSendText = action == ACTION_SEND && type.equals(TEXT_PLAIN, ignoreCase = true)
    val isView = action == ACTION_VIEW
    // Intents of any other kind leave the pending state untouched.
    if (!isSendText && !isView) return false
    if (clearPendingDelivery) {
      // Clearing overwrites any earlier link with the rejection marker instead of leaving it
      // pending.
      pendingDelivery = REJECTED_DELIVERY
      return false
    }
    val url = extractSupportedTutorialUrl(sharedText?.toString())
    pendingDelivery = url ?: REJECTED_DELIVERY
    return url != null
  }

  fun peekPendingDelivery(): String? = pendingDelivery

  fun restorePendingDelivery(value: String?) {
    // A saved value passes the same URL check as fresh input, so any other value becomes null.
    pendingDelivery = value?.takeIf { it == REJECTED_DELIVERY || isSupportedTutorialUrl(it) }
  }

  /**
   * Taking the delivery clears it, so each delivery is handed out once.
   */
  fun takePendingDelivery(): String? {
    val value = pendingDelivery
    pendingDelivery = null
    return value
  }

  companion object {
    private const val ACTION_SEND = "android.intent.action.SEND"
    private const val ACTION_VIEW = "android.intent.action.VIEW"
    private const val TEXT_PLAIN = "text/plain"
    const val MAX_SHARED_TEXT_UTF8_BYTES = 8 * 1024
    const val MAX_TUTORIAL_URL_UTF8_BYTES = 2048
    const val REJECTED_DELIVERY = ""
    private val WEB_URL = Regex("", RegexOption.IGNORE_CASE)
    private val TRAILING_PUNCTUATION = "".toSet()
    private val TIKTOK_CREATOR = Regex("")
    private val TIKTOK_VIDEO_ID = Regex("^[0-9]{8,24}$")
    private val TIKTOK_SHORT_TOKEN = Regex("")

    internal fun extractSupportedTutorialUrl(text: String?): String? {
      val normalized = text?.trim().orEmpty()
      if (normalized.isEmpty() || normalized.utf8LengthExceeds(MAX_SHARED_TEXT_UTF8_BYTES)) return null
      // The whole text is tried first, then every URL found inside it.
      return (sequenceOf(normalized) + WEB_URL.findAll(normalized).map { match -> match.value })
        .map { candidate -> candidate.trimEnd(*TRAILING_PUNCTUATION.toCharArray()) }
        .firstOrNull(::isSupportedTutorialUrl)
    }

    internal fun isSupportedTutorialUrl(url: String): Boolean {
      if (url.isEmpty() || url.utf8LengthExceeds(MAX_TUTORIAL_URL_UTF8_BYTES)) return false
      val uri = runCatching { URI(url) }.getOrNull() ?: return false
      if (!uri.scheme.equals("https", ignoreCase = true) || uri.rawAuthority.isNullOrEmpty()) return false
      val host = uri.host?.lowercase(Locale.ROOT) ?: return false
      return when (host) {
        "", "" -> {
          uri.userInfo == null && uri.port == -1 && isTikTokShortPath(uri.rawPath)
        }
        "tiktok.com", "", "m.tiktok.com" -> {
          uri.userInfo == null && uri.port == -1 && isCanonicalTikTokVideoPath(uri.rawPath)
        }
        else -> host == "" ||
          host == "youtube.com" ||
          host.endsWith(".youtube.com") ||
          host == "youtube-nocookie.com" ||
          host.endsWith(".youtube-nocookie.com") ||
          host == "vimeo.com" ||
          host == "" ||
          host == "player.vimeo.com"
      }
    }

    private fun isCanonicalTikTokVideoPath(path: String?): Boolean {
      // Empty segments from doubled or trailing slashes are dropped, so "/a/video/12345678/" still
      // gives three segments, and the last one must be 8 to 24 digits.
      val segments = path?.split('/')?.filter(String::isNotEmpty) ?: return false
      return segments.size == 3 &&
        segments[1] == "video" &&
        TIKTOK_CREATOR.matches(segments[0]) &&
        TIKTOK_VIDEO_ID.matches(segments[2])
    }

    private fun isTikTokShortPath(path: String?): Boolean {
      val segments = path?.split('/')?.filter(String::isNotEmpty) ?: return false
      return segments.size == 1 && TIKTOK_SHORT_TOKEN.matches(segments[0])
    }

    private fun String.utf8LengthExceeds(maximum: Int): Boolean {
      // Stop as soon as the bound is known.
      var length = 0
      var offset = 0
      while (offset < this.length) {
        val codePoint = Character.codePointAt(this, offset)
        // These are UTF-8 byte counts by code point, so "é" (U+00E9) adds 2, and an emoji stored
        // as a surrogate pair adds 4 while the offset moves by 2 chars.
        val encodedLength = when {
          codePoint <= 0x7F -> 1
          codePoint <= 0x7FF -> 2
          codePoint <= 0xFFFF -> 3
          else -> 4
        }
        length += encodedLength
        // Returning at the first overflow avoids scanning the rest of a very long text.
        if (length > maximum) return true
        offset += Character.charCount(codePoint)
      }
      return false
    }
  }
}
