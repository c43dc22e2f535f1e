package app.prinetix

import app.config.Backend
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import app.callbacks3.ActionHandler
import app.callbacks3.ResponseHandler
import app.callbacks3.TaskCompleteHandler
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.shareLink.ShareLinkRequestBody
import com.quaredex.book.ui.App
import com.google.gson.Gson
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.extensions.jsonBody

object DeepLinks {
  val logoUri =
    Backend.url("https://s3.amazonaws.com/storage.app.example/images/playstore_icon.png").toUri()
  private val context = App.instance.applicationContext
  /**
   * These values are read from resources when the object is first used, so App.instance must
   * already exist.
   */
  val defaultScheme: String = context.getString(R.string.deep_link_scheme)
  val defaultHostWWW: String = context.getString(R.string.deep_link_host_www)
  val defaultUrl: Uri = Uri.Builder().scheme(defaultScheme).authority(defaultHostWWW).build()
  val shareSegment = context.getString(R.string.deep_link_share_path_prefix).trim('/')
  val votingSegment = context.getString(R.string.deep_link_voting_path_prefix).trim('/')
  val redeemSegment = context.getString(R.string.deep_link_redeem_path_prefix).trim('/')
  val classroomSegment = context.getString(R.string.deep_link_classroom_path_prefix).trim('/')
  val subscribeSegment = context.getString(R.string.deep_link_subscribe_path_prefix).trim('/')
  val stickerSegment = context.getString(R.string.deep_link_book_sticker_path_prefix).trim('/')
  val ssoSegment = context.getString(R.string.deep_link_sso_path_prefix).trim('/')


  var linkHandled = false
  val linkLiveData = MutableLiveData<Uri?>(null)

  /**
   * Requests a share link for the given entity.
   *
   * @param destinationId the entity's id (a book, a collection, a classroom's access code)
   * @param listener callback for the result
   */
  fun createShareLink(entityType: EntityType, destinationId: String, listener: (Any?) -> Unit) {
    // The body is serialized before the token request and passed to it together with the
    // listener's callback. The link is always shortened.
    val payload = Gson().toJson(
      ShareLinkRequestBody(
        destinationType = entityType.id,
        destinationId = destinationId,
        shorten = true
      )
    )
    val callback = ResponseHandler(listener, 7)
    User.firebaseRequestToken(callback = ActionHandler(19, payload, callback))
  }

  /**
   * The app's own share link for a book, built here without the link service and handed to
   * callback at once: the book's id after the share segment, as the reader's account prompt links
   * it. A work-in-progress book (PACKAGED_MEDIA) links with is_wip=true.
   */
  fun generateDeepLinkSynchronous(entityType: EntityType, id: String, callback: (Any?) -> Any?) {
    callback(defaultUrl.buildUpon().appendPath(shareSegment).appendPath(id).appendQueryParameter("contentType", "book")
      .appendQueryParameter("is_wip", "${entityType == EntityType.PACKAGED_MEDIA}").build())
  }

  /**
   * Retrieves the path segment following the share segment in the URI's path segments.
   *
   * @param uri The URI to be analyzed.
   * @return The following segment if it exists, otherwise null.
   */
  fun getSegmentAfter(uri: Uri): String? {
    // Returns null when the share segment is the last path segment.
    uri.pathSegments.indexOf(shareSegment).let { index ->
      return if (index >= 0 && index < uri.pathSegments.size - 1) {
        uri.pathSegments[index + 1]
      } else null
    }
  }

  /**
   * Resolves a dynamic link into a PendingDynamicLinkData object.
   *
   * @param uri The URI to be resolved.
   * @param companion The callback to be invoked when the dynamic link is fetched.
   */
  fun resolveDynamicLink(intent: Intent, uri: Uri?, companion: (Any?, Any?) -> Unit) {
    // With a URI, the link string is resolved first. If that gives no task, the intent is resolved
    // instead.
    val task = if (uri != null) {
      FirebaseDynamicLinks.getInstance().getDynamicLink(uri)
    } else {
      FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
    }
    task.addOnCompleteListener(
      TaskCompleteHandler(
        5,
        intent,
        companion
      ) as OnCompleteListener<PendingDynamicLinkData?>
    )
  }

  /**
   * Retrieves the content type of a given URI based on query parameters.
   *
   * @param uri The URI to be analyzed.
   * @return ContentType.BOOK, ContentType.VIDEO, ContentType.COLLECTION or ContentType.NESTED_COLLECTION
   *         if the "contentType" query parameter is "book", "video", "collection" or "nestedCollection",
   *         null otherwise.
   */
  fun getContentType(uri: Uri): ContentType? {
    // Matching is exact and case-sensitive. A missing or unknown contentType gives null.
    return when {
      uri.getQueryParameter("contentType") == "book" -> {
        ContentType.BOOK
      }

      uri.getQueryParameter("contentType") == "video" -> {
        ContentType.VIDEO
      }

      uri.getQueryParameter("contentType") == "collection" -> {
        ContentType.COLLECTION
      }

      uri.getQueryParameter("contentType") == "nestedCollection" -> {
        ContentType.NESTED_COLLECTION
      }

      else -> null
    }
  }

  /**
   * Determines whether the given URI contains the sticker segment in its path segments.
   *
   * @param uri The URI to be analyzed.
   * @return True if the URI contains the segment in its path segments, false otherwise.
   */
  fun isStickerLink(uri: Uri?): Boolean = uri?.pathSegments?.contains(stickerSegment) ?: false
  fun isRedeemLink(uri: Uri?) = uri?.pathSegments?.contains(redeemSegment) ?: false
  fun isWebLink(uri: Uri) = uri.toString().contains("app.example/go/", false)
  fun isSubscribeLink(uri: Uri?) = uri?.pathSegments?.contains(subscribeSegment) ?: false


  /**
   * Web links are unwrapped through the link service rather than published directly. A null URI
   * publishes null.
   */
  fun handleIncomingUri(uri: Uri?) {
    if (uri == null) {
      linkLiveData.value = null

    } else if (isWebLink(uri)) {
      // The last path segment of the incoming link is sent as linkCode.
      val shortLink = Backend.url("https://links.app.example/unwrap?") + "linkCode=${uri.lastPathSegment}"

      val completionCallback = FileCacheCallback()
      Fuel.get(shortLink).jsonBody("").responseString(ResultCallbackAdapter(completionCallback, 1))
    } else {
      linkLiveData.value = uri
    }
  }
}
