/*
 * Converts one kind of image source into another, with the kind fixed per instance by the type
 * byte: byte arrays, file-like Uris, HTTP urls, resource ids, android.resource Uris and strings. A
 * null result means that mapping does not handle the input.
 */
package unnamed

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer
import okhttp3.HttpUrl

internal class ModelMapper(private val type: Byte) {

    fun map(input: Any?, options: ImageRequestOptions): Any? {
        return when (type.toInt()) {
            // Wraps the array without copying it, so later changes to the array show through the
            // buffer.
            0 -> ByteBuffer.wrap(input as ByteArray)

            1 -> (input as Uri)
                .takeIf { !ImageUtils.isAndroidAssetUri(it) }
                ?.takeIf { it.scheme == null || it.scheme == "file" }
                ?.takeIf { (it.path ?: "").startsWith('/') && it.pathSegments.firstOrNull() != null }
                ?.let { if (it.scheme == "file") it.path?.let { path -> File(path) } else File(it.toString()) }

            2 -> (input as HttpUrl).toString()

            3 -> {
                val resId = (input as Number).toInt()
                val context = options.context
                try {
                    // The entry-name lookup only proves the id exists; an unknown id throws
                    // NotFoundException, which yields null.
                    context.resources.getResourceEntryName(resId)
                        ?.let { resName ->
                            Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$resId")
                        }
                } catch (e: Resources.NotFoundException) {
                    null
                }
            }

            4 -> (input as Uri)
                .takeIf { it.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE }
                ?.takeIf { !it.authority.isNullOrBlank() && it.pathSegments.size == 2 }
                ?.let { uri ->
                    val authority = uri.authority ?: ""
                    val resources = options.context.packageManager.getResourcesForApplication(authority)

                    resources.getIdentifier(
                        uri.pathSegments[1],
                        uri.pathSegments[0],
                        authority
                    ).takeIf { it != 0 }
                        ?.run { Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$this") }
                        ?: run {
                            throwStateFromObject("Invalid android.resource URI: $uri").let { null }
                        }
                }

            else -> Uri.parse(input as String)
        }
    }
}
