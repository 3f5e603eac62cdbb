package app.media.mime

import android.webkit.MimeTypeMap

/** Where MimeTypes looks an extension up: its own overrides (none), then the platform's map. */
object MimeTypeLookup {
    val overrides: Map<String, String> = emptyMap()
    val mimeTypeMap: MimeTypeMap = MimeTypeMap.getSingleton()
}
