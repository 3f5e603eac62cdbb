@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.compat2

import android.animation.TimeInterpolator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.hardware.Camera
import android.os.Build
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.PathInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.window.BackEvent
import androidx.activity.BackEventCompat
import androidx.emoji2.text.flatbuffer.MetadataList
import com.facebook.cache.common.CacheKey
import app.collections.CollectionUtils
import androidx.core.graphics.PathParser
import app.functions.SuspendBlock
import okhttp3.CipherSuite
import okhttp3.Handshake
import okhttp3.internal.Util
import com.facebook.imagepipeline.request.ImageRequest
import app.swipe.SwipeTarget
import com.facebook.common.file.FileUtils
import com.facebook.common.internal.ImmutableMap
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import com.facebook.imagepipeline.cache.PipelineHolder
import com.facebook.imagepipeline.request.ImageRequest.CacheChoice
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.google.common.base.Preconditions
import com.selberix.asdsellerapk.App
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState
import okhttp3.TlsVersion

abstract class CompatHelper {
    companion object {
        fun applyClickState(
            checkableImageButton: CheckableImageButton,
            onLongClickListener: View.OnLongClickListener?
        ) {
            val hasOnClickListeners = checkableImageButton.hasOnClickListeners()
            val hasLongClickListener = onLongClickListener != null
            // The button stays focusable and visible to accessibility when it has either a click
            // or a long-click listener.
            val focusable = hasOnClickListeners || hasLongClickListener

            checkableImageButton.isFocusable = focusable
            checkableImageButton.isClickable = hasOnClickListeners
            checkableImageButton.isPressable = hasOnClickListeners
            checkableImageButton.isLongClickable = hasLongClickListener

            checkableImageButton.importantForAccessibility =
                if (focusable) View.IMPORTANT_FOR_ACCESSIBILITY_YES
                else View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        @JvmStatic
        fun showToastResource(res: Int) {
            Toast.makeText(App.instance, res, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun showToastText(text: String) {
            Toast.makeText(App.instance, text, Toast.LENGTH_SHORT).show()
        }

        /** A server reply's message as a toast; an empty one shows nothing. */
        @JvmStatic
        fun showMessage(text: String?) {
            if (!text.isNullOrEmpty()) showToastText(text)
        }

        /**
         * Starts the block with handle as completion and receiver as the scope. It returns the
         * block's value, or COROUTINE_SUSPENDED when the result is not final yet.
         */
        fun runCoroutine(
            handle: ScopeCoroutine<Any?>,
            receiver: ScopeCoroutine<Any?>,
            block: SuspendBlock
        ): Any? {
            val result: Any? =
                try {
                    if (block !is BaseContinuationImpl) {
                        invokeWithContinuation(
                            block = block,
                            receiver = receiver,
                            completion = handle
                        )
                    } else {
                        block(receiver, handle)
                    }
                } catch (t: Throwable) {
                    // A throw from the block becomes a failed state, so makeCompletingOnce still
                    // records it on the handle.
                    CompletedExceptionally(t)
                }

            // The block suspended, so completion will arrive later through handle;
            // makeCompletingOnce must not run now.
            if (result === CoroutineSingletons.COROUTINE_SUSPENDED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED
            }

            val continuation = handle.makeCompletingOnce(result)

            // The handle still waits on child jobs, so the caller is told to suspend, not given a
            // value.
            if (continuation === COMPLETING_WAITING_CHILDREN) {
                return CoroutineSingletons.COROUTINE_SUSPENDED
            }

            // Failures are rethrown to the caller after the handle has been marked complete.
            if (continuation is CompletedExceptionally) {
                throw continuation.cause
            }

            return continuation.unboxState()
        }

        fun resolveResourceId(context: Context, attr: Int): Int {
            val typedArray = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            // Returns -1 when the attribute is not set.
            val resId = typedArray.getResourceId(0, -1)
            typedArray.recycle()
            return resId
        }

        fun invokeWithContinuation(
            block: SuspendBlock,
            receiver: Any?,
            completion: Continuation<Any?>
        ): Any? {
            val context = completion.context

            // An empty context uses the restricted continuation, which allows no interceptor. Any
            // other context keeps completion's context so dispatching still works.
            val effectiveContinuation: BaseContinuationImpl =
                if (context === EmptyCoroutineContext) {
                    object : RestrictedContinuationImpl(completion) {
                        override fun invokeSuspend(result: Result<Any?>): Any? {
                            return result.getOrThrow()
                        }
                    }
                } else {
                    object : ContinuationImpl(completion, context) {
                        override fun invokeSuspend(result: Result<Any?>): Any? {
                            return result.getOrThrow()
                        }
                    }
                }

            return block(receiver, effectiveContinuation)
        }

        /**
         * True only for text in the form fn(...), for example "path(M0,0 L1,1)" with fn "path".
         */
        fun isFunctionCall(value: String, fn: String): Boolean =
            value.startsWith("$fn(") && value.endsWith(')')

        @JvmStatic
        fun hasElements(collection: Collection<*>?): Boolean =
            !CollectionUtils.isEmpty(collection)

        fun resolveIntAttr(context: Context, attrId: Int, defaultValue: Int): Int {
            val typedValue = com.facebook.imagepipeline.nativecode.DigestAndViewHelper.resolveAttribute(context, attrId)
            return if (typedValue != null && typedValue.type == TypedValue.TYPE_INT_DEC) typedValue.data else defaultValue
        }

        @Volatile
        var sharedCache: PipelineHolder? = null

        var animatedFactoryLoaded: Boolean = false

        var animatedFactory: AnimatedFactoryV2Impl? = null

        fun initCache() {
            if (sharedCache == null) {
                synchronized(CompatHelper::class.java) {
                    if (sharedCache == null) {
                        sharedCache = PipelineHolder(11)
                    }
                }
            }
        }

        fun throwMissingSavedState(key: String): Nothing =
            throw IllegalArgumentException(
                "No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
            )

        fun resolveMotionInterpolator(context: Context, attrMotionEasing: Int, modifier: TimeInterpolator): TimeInterpolator {
            val outValue = TypedValue()
            if (!context.theme.resolveAttribute(attrMotionEasing, outValue, true)) {
                return modifier
            }
            if (outValue.type != TypedValue.TYPE_STRING) {
                throw IllegalArgumentException(
                    "Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes."
                )
            }

            val stringValue = java.lang.String.valueOf(outValue.string)

            // Strings in neither function form are treated as a resource reference and loaded as
            // an interpolator.
            if (!isFunctionCall(stringValue, "cubic-bezier") && !isFunctionCall(stringValue, "path")) {
                return AnimationUtils.loadInterpolator(context, outValue.resourceId)
            }

            return if (isFunctionCall(stringValue, "cubic-bezier")) {
                // 13 is the length of "cubic-bezier(". The trailing ")" is cut off as well,
                // leaving only the four numbers.
                val parts = stringValue.substring(13, stringValue.length - 1).split(",")
                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                if (parts.size != 4) {
                    throw IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ${parts.size}")
                }

                val x1 = parseControlPoint(0, parts)
                val y1 = parseControlPoint(1, parts)
                val x2 = parseControlPoint(2, parts)
                val y2 = parseControlPoint(3, parts)

                PathInterpolator(x1, y1, x2, y2)
            } else if (isFunctionCall(stringValue, "path")) {
                val path = Path()
                // 5 is the length of "path(", so only the path data is kept.
                val pathData = stringValue.substring(5, stringValue.length - 1)
                val nodes = PathParser.createNodesFromPathData(pathData)

                try {
                    PathParser.PathDataNode.nodesToPath(nodes, path)
                } catch (e: RuntimeException) {
                    throw RuntimeException("Error in parsing $pathData", e)
                }

                PathInterpolator(path)
            } else {
                throw IllegalArgumentException("Invalid motion easing type: $stringValue")
            }
        }

        /**
         * Parses one control point. Values outside 0..1 are rejected with
         * IllegalArgumentException.
         */
        fun parseControlPoint(index: Int, values: Array<String>): Float {
            val value = java.lang.Float.parseFloat(values[index])
            return if (value < 0.0f || value > 1.0f) {
                throw IllegalArgumentException(
                    "Motion easing control point value must be between 0 and 1; instead got: $value"
                )
            } else {
                value
            }
        }

        /**
         * Flipping the sign bit maps unsigned order onto signed order. For example, -1L (2^64-1
         * unsigned) becomes Long.MAX_VALUE and 0L becomes Long.MIN_VALUE, so -1L compares above
         * 0L.
         */
        fun compareUnsigned(a: Long, b: Long): Int =
            java.lang.Long.compare(a xor Long.MIN_VALUE, b xor Long.MIN_VALUE)

        /**
         * Divides two longs as if both were unsigned 64-bit values.
         */
        fun divideUnsigned(dividend: Long, divisor: Long): Long {
            // A divisor with its top bit set is at least 2^63, so the quotient can only be 0 or 1.
            if (divisor < 0L) {
                return if (compareUnsigned(dividend, divisor) < 0) 0L else 1L
            }

            // Both operands fit in the signed range here, so plain division gives the same result.
            if (dividend >= 0L) {
                return dividend / divisor
            }

            // Halving the dividend first keeps it non-negative for signed division. Doubling the
            // result gives an estimate that is at most one below the true quotient.
            val quotient = ((dividend ushr 1) / divisor) shl 1
            // The estimate is one short exactly when the leftover is still at least the divisor.
            return quotient +
                    (if (compareUnsigned(dividend - quotient * divisor, divisor) >= 0) 1 else 0)
        }

        /**
         * Computes the remainder of two longs read as unsigned 64-bit values, using the same cases
         * as divideUnsigned.
         */
        fun remainderUnsigned(dividend: Long, divisor: Long): Long {
            if (divisor < 0L) {
                // With a divisor of at least 2^63 the quotient is 0 or 1, so the remainder is the
                // dividend itself or the dividend minus one divisor.
                return if (compareUnsigned(dividend, divisor) < 0) {
                    dividend
                } else {
                    dividend - divisor
                }
            }

            if (dividend >= 0L) {
                return dividend % divisor
            }

            // Same halve-then-double estimate as in divideUnsigned. The leftover is corrected by
            // at most one divisor.
            val reducedDividend = (dividend ushr 1).let { it / divisor }
            val quotient = reducedDividend shl 1
            return (dividend - quotient * divisor) -
                    (if (compareUnsigned(dividend - quotient * divisor, divisor) >= 0) divisor else 0L)
        }

        /**
         * Prints the value as an unsigned 64-bit number in the given radix. The radix must be
         * 2..36.
         */
        fun unsignedLongToString(radix: Int, value: Long): String {
            var buffer = value

            Preconditions.checkArgument(
                radix in 2..36,
                "radix (%s) must be between Character.MIN_RADIX and Character.MAX_RADIX",
                radix
            )

            if (buffer == 0L) return "0"
            // Non-negative values print the same signed or unsigned, so only a set top bit needs
            // the slow path below.
            if (buffer > 0L) return java.lang.Long.toString(buffer, radix)

            // Sixty-four chars is enough for the longest output, which is 2^64-1 in base 2.
            var index = 64
            val charArray = CharArray(64)
            val maskSize = radix - 1
            // radix and (radix - 1) is zero only for powers of two. In that case digits can be
            // taken by masking and unsigned shifting, with no division.
            val isPowerOfTwo = (radix and maskSize) == 0

            if (isPowerOfTwo) {
                val shift = Integer.numberOfTrailingZeros(radix)
                do {
                    charArray[--index] = Character.forDigit((buffer.toInt() and maskSize), radix)
                    buffer = buffer ushr shift
                } while (buffer != 0L)
            } else {
                // For an even radix, halving both the value and the radix keeps the quotient
                // exact. The shifted value is non-negative, so signed division is correct.
                // Example: radix 10 gives (value ushr 1) / 5.
                val quotient = if ((radix and 1) == 0) {
                    (buffer ushr 1) / (radix ushr 1)
                } else {
                    divideUnsigned(buffer, radix.toLong())
                }

                // The first quotient fits in the signed positive range, so the loop below can use
                // ordinary % and /.
                val remainder = buffer - quotient * radix
                charArray[63] = Character.forDigit(remainder.toInt(), radix)
                index = 63
                var remainingBuffer = quotient

                while (remainingBuffer > 0L) {
                    charArray[--index] = Character.forDigit((remainingBuffer % radix).toInt(), radix)
                    remainingBuffer /= radix
                }
            }

            return String(charArray, index, 64 - index)
        }

        fun createCoroutineUnintercepted(
            block: SuspendBlock,
            receiver: Any?,
            completion: Continuation<Any?>
        ): Continuation<*> {
            // Compiled suspend lambdas can build their own continuation. Only other blocks are
            // wrapped by hand below.
            if (block is BaseContinuationImpl) {
                return block.create(receiver, completion)
            }

            val context: CoroutineContext = completion.context
            return if (context === EmptyCoroutineContext) {
                object : RestrictedContinuationImpl(completion) {
                    private var label = 0

                    // The first resume runs the block, any later one hands back its result.
                    override fun invokeSuspend(result: Result<Any?>): Any? {
                        return if (label == 0) {
                            label = 1
                            result.getOrThrow()
                            block(receiver, this)
                        } else {
                            label = 2
                            result.getOrThrow()
                        }
                    }
                }
            } else {
                object : ContinuationImpl(completion, context) {
                    private var label = 0

                    // The first resume runs the block, any later one hands back its result.
                    override fun invokeSuspend(result: Result<Any?>): Any? {
                        return if (label == 0) {
                            label = 1
                            result.getOrThrow()
                            block(receiver, this)
                        } else {
                            label = 2
                            result.getOrThrow()
                        }
                    }
                }
            }
        }

        /**
         * Returns the intercepted continuation when one exists, otherwise the argument unchanged.
         */
        fun interceptContinuation(continuation: Continuation<*>): Continuation<*> {
            val interceptor = continuation as? ContinuationImpl
            if (interceptor as Any? != null) {
                val intercepted = (interceptor as ContinuationImpl).intercepted()
                if (intercepted != null) {
                    return intercepted
                }
            }
            return continuation
        }

        fun ensureDirectory(directory: File) {
            // A regular file at this path is deleted so a folder can take its place.
            if (directory.exists()) {
                if (directory.isDirectory) {
                    return
                }
                if (!directory.delete()) {
                    throw FileUtils.CreateDirectoryException(
                        directory.absolutePath,
                        FileUtils.FileDeleteException(directory.absolutePath)
                    )
                }
            }

            // mkdirs returns false when another caller created the folder first, so isDirectory is
            // checked again before throwing.
            if (!directory.mkdirs() && !directory.isDirectory) {
                throw FileUtils.CreateDirectoryException(directory.absolutePath)
            }
        }

        /**
         * Reads a font file's table directory as big-endian and returns a flatbuffer table over
         * the emoji metadata. Any layout it cannot follow throws IOException.
         */
        fun readEmojiMetadata(buffer: MappedByteBuffer): MetadataList {
            // The duplicate moves its own position, so the caller's buffer position is left as it
            // was.
            val duplicate = buffer.duplicate()
            duplicate.order(ByteOrder.BIG_ENDIAN)
            // Skips the 4-byte version field that sits before the table count.
            duplicate.position(duplicate.position() + 4)

            val tableCount = duplicate.getShort().toInt() and 0xFFFF
            // A table count above 100 is taken as a corrupt file and rejected before the loop.
            if (tableCount > 100) {
                throw IOException("Cannot read metadata.")
            }

            // Skips the three 16-bit search fields that follow the count.
            duplicate.position(duplicate.position() + 6)

            // Look for the "meta" table in the font's table directory
            var metaTableOffset: Long = -1L
            for (count in 0 until tableCount) {
                // Each directory record is 16 bytes: tag, checksum, offset, length. Only the tag
                // and the offset are read.
                val tag = duplicate.getInt()
                duplicate.position(duplicate.position() + 4)
                // Offsets are unsigned 32-bit values, so they are masked into a long.
                val offset = duplicate.getInt().toLong() and 0xFFFFFFFFL
                duplicate.position(duplicate.position() + 4)

                if (1835365473 == tag) {
                    metaTableOffset = offset
                    break
                }
            }

            if (metaTableOffset == -1L) {
                throw IOException("Cannot read metadata.")
            }

            duplicate.position((metaTableOffset - duplicate.position()).toInt() + duplicate.position())
            // Skips the meta header fields that come before the map count.
            duplicate.position(duplicate.position() + 12)

            val mapCount = duplicate.getInt().toLong() and 0xFFFFFFFFL
            for (index in 0 until mapCount) {
                val mapTag = duplicate.getInt()
                val mapOffset = duplicate.getInt().toLong() and 0xFFFFFFFFL

                // The data length field is read only to advance to the next map record.
                duplicate.getInt()

                // Emoji metadata entries ("Emji" / "emji")
                if (1164798569 == mapTag || 1701669481 == mapTag) {
                    // Map offsets are relative to the start of the meta table.
                    duplicate.position((metaTableOffset + mapOffset).toInt())
                    // Flatbuffer data is little-endian, unlike the font tables around it.
                    duplicate.order(ByteOrder.LITTLE_ENDIAN)
                    return MetadataList.getRootAsMetadataList(duplicate)
                }
            }

            throw IOException("Cannot read metadata.")
        }

        fun findEditorRootView(
            editorInfo: EditorInfo,
            inputConnection: InputConnection?,
            textView: TextView
        ) {
            if (inputConnection != null && editorInfo.hintText == null) {
                var parent = textView.parent

                while (parent is View) {
                    parent = (parent as View).parent
                }
            }
        }

        fun findCameraId(targetId: Int): Int {
            val cameraCount = Camera.getNumberOfCameras()
            if (cameraCount == 0) {
                return -1
            }

            var result = targetId
            // A negative id means "choose one". The first back-facing camera is taken, or camera 0
            // if none faces back.
            val hasTargetId = result >= 0
            if (!hasTargetId) {
                result = 0
                while (result < cameraCount) {
                    val cameraInfo = Camera.CameraInfo()
                    Camera.getCameraInfo(result, cameraInfo)
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        break
                    }
                    result++
                }
            }

            // An explicit id that is out of range gives -1, and so does a device with no camera.
            return when {
                result < cameraCount -> result
                hasTargetId -> -1
                else -> 0
            }
        }

        fun hashUriBase64(uriSource: CacheKey): String {
            val bytes = uriSource.getUriString()
                .toByteArray(Charset.forName("UTF-8"))

            return try {
                val md = MessageDigest.getInstance("SHA-1")
                md.update(bytes, 0, bytes.size)
                val sha1Bytes = md.digest()

                Base64.encodeToString(sha1Bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            }
        }

        fun toBackEventCompat(backEvent: BackEvent): BackEventCompat =
            BackEventCompat(
                backEvent.touchX,
                backEvent.touchY,
                backEvent.progress,
                backEvent.swipeEdge
            )

        fun handshakeFromSession(sslSocketSession: SSLSession): Handshake {
            val cipherSuiteString = sslSocketSession.cipherSuite
                ?: throw IllegalStateException("cipherSuite == null")

            // The null cipher suites mean no negotiation happened, so they are rejected as an I/O
            // failure.
            if (cipherSuiteString == "TLS_NULL_WITH_NULL_NULL" ||
                cipherSuiteString == "SSL_NULL_WITH_NULL_NULL"
            ) {
                throw IOException("cipherSuite == $cipherSuiteString")
            }

            val cipherSuite = CipherSuite.forJavaName(cipherSuiteString)
            val tlsVersionString = sslSocketSession.protocol
                ?: throw IllegalStateException("tlsVersion == null")

            if ("NONE" == tlsVersionString) {
                throw IOException("tlsVersion == NONE")
            }

            val tlsVersion = TlsVersion.forJavaName(tlsVersionString)

            // An unverified peer gives an empty certificate list here instead of failing the whole
            // handshake.
            val peerCertificates: List<Certificate> = try {
                Util.immutableList(*sslSocketSession.peerCertificates)
            } catch (e: SSLPeerUnverifiedException) {
                emptyList()
            }

            val localCertificates = Util.immutableList(*(sslSocketSession.localCertificates ?: arrayOf()))

            return Handshake.get(
                tlsVersion,
                cipherSuite,
                peerCertificates,
                localCertificates
            )
        }

        fun applyIconTint(
            inputLayout: TextInputLayout,
            checkableImageButton: CheckableImageButton,
            colorStateList: ColorStateList?,
            mode: PorterDuff.Mode?
        ) {
            var drawable: Drawable? = checkableImageButton.drawable

            if (drawable != null) {
                // mutate keeps this tint from reaching other users of the same drawable state.
                drawable = drawable.mutate()

                if (colorStateList != null && colorStateList.isStateful) {
                    val layoutState = inputLayout.drawableState
                    val buttonState = checkableImageButton.drawableState
                    // The layout's states come first, then the button's, so the tint is resolved
                    // against both together.
                    val mergedState = layoutState.copyOf(layoutState.size + buttonState.size)

                    System.arraycopy(buttonState, 0, mergedState, layoutState.size, buttonState.size)

                    val tintColor = colorStateList.getColorForState(
                        mergedState,
                        colorStateList.defaultColor
                    )
                    drawable.setTintList(ColorStateList.valueOf(tintColor))
                } else {
                    drawable.setTintList(colorStateList)
                }

                if (mode != null) {
                    drawable.setTintMode(mode)
                }
            }

            // setImageDrawable runs only when mutate returned a different object, which avoids a
            // needless reset.
            if (checkableImageButton.drawable !== drawable) {
                checkableImageButton.setImageDrawable(drawable)
            }
        }

        fun applyStatefulTint(inputLayout: TextInputLayout, checkableImageButton: CheckableImageButton, colorStateList: ColorStateList?) {
            val drawable: Drawable? = checkableImageButton.drawable

            if (drawable != null && colorStateList != null && colorStateList.isStateful) {
                val layoutState = inputLayout.drawableState
                val buttonState = checkableImageButton.drawableState
                val mergedState = layoutState.copyOf(layoutState.size + buttonState.size)

                System.arraycopy(buttonState, 0, mergedState, layoutState.size, buttonState.size)

                val color = colorStateList.getColorForState(
                    mergedState,
                    colorStateList.defaultColor
                )

                val mutableDrawable = drawable.mutate()
                mutableDrawable.setTintList(ColorStateList.valueOf(color))
                checkableImageButton.setImageDrawable(mutableDrawable)
            }
        }

        fun selectBitmapCache(imageRequest: ImageRequest, smallCache: com.facebook.imagepipeline.cache.BufferedDiskCache?, defaultCache: com.facebook.imagepipeline.cache.BufferedDiskCache?, immutableMap: ImmutableMap<*, *>?): com.facebook.imagepipeline.cache.BufferedDiskCache? {
            val cacheChoice = imageRequest.cacheChoice

            // Any cache choice other than SMALL and DEFAULT gives no cache.
            return when (cacheChoice) {
                CacheChoice.SMALL -> smallCache
                CacheChoice.DEFAULT -> defaultCache
                else -> null
            }
        }

        /**
         * Values 4, 7 and any unknown value map to CENTER.
         */
        fun toScaleType(scale: Int): ImageView.ScaleType {
            return when (scale) {
                0 -> ImageView.ScaleType.FIT_XY
                1 -> ImageView.ScaleType.FIT_START
                2 -> ImageView.ScaleType.FIT_CENTER
                3 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.CENTER_CROP
                6 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER
            }
        }

        fun renameFile(target: File, destination: File) {
            // An existing destination is removed first. The delete result is not checked; it is
            // used only when the rename fails.
            destination.delete()

            if (!target.renameTo(destination)) {
                throw FileUtils.RenameException(
                    "Unknown error renaming ${target.absolutePath} to ${destination.absolutePath}",
                    if (!destination.exists()) {
                        if (!target.parentFile.exists()) {
                            FileUtils.ParentDirNotFoundException(target.absolutePath)
                        } else if (!target.exists()) {
                            FileNotFoundException(target.absolutePath)
                        } else null
                    } else {
                        FileUtils.FileDeleteException(destination.absolutePath)
                    }
                )
            }
        }
    }

    abstract fun onSwipeProgress(target: SwipeTarget, deltaX: Float, deltaY: Float)

    abstract fun onPredictiveBackToggled(enabled: Boolean)
}
