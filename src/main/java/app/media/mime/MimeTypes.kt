/*
 * Maps a file path to a MIME type by its last extension, checking MimeTypeLookup.overrides first,
 * then MimeTypeLookup's map, then the two extras here.
 */
package app.media.mime

import java.util.Locale

object MimeTypes {
    val EXTRA_MIME_TYPES = mapOf(
        "mkv" to "video/x-matroska",
        "glb" to "model/gltf-binary"
    )

    fun getMimeType(path: String): String? {
        val dotIndex = path.lastIndexOf('.')
        // No dot, or a trailing dot, gives null; "clip.MKV" gives "MKV".
        val extension = if (dotIndex >= 0 && dotIndex != path.length - 1) {
            path.substring(dotIndex + 1)
        } else {
            null
        }
        if (extension != null) {
            // Lowercased with a fixed locale, so "MKV" finds the "mkv" entries whatever the device
            // locale.
            val lowerExtension = extension.lowercase(Locale.US)
            val mimeType = MimeTypeLookup.overrides[lowerExtension]
                ?: MimeTypeLookup.mimeTypeMap.getMimeTypeFromExtension(lowerExtension)
            return mimeType ?: EXTRA_MIME_TYPES[lowerExtension]
        } else {
            return null
        }
    }
}
