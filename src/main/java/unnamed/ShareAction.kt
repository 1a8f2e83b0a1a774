/*
 * Packs two unrelated no-argument actions into one function object, told apart by the kind that
 * each public constructor fixes. The untyped first, second and third slots are cast back inside
 * invoke, so each constructor must store exactly the types its branch reads.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import com.example.youzhinan.data.api.InfoDto

/**
 * Two click/success actions: kind 0 ends a successful AI-model bind (loading off, the success
 * flag on, the message "绑定成功"); kind 2 shares an info item through the system share sheet.
 */
class ShareAction private constructor(
    private val kind: Int,
    private val first: Any,
    private val second: Any?,
    private val third: Any?,
) : () -> Unit {
    constructor(loading: MutableState<*>, success: MutableState<*>, message: MutableState<*>) :
        this(0, loading, success, message)

    /**
     * Any kind other than 0 reaches the share branch below, not only 2.
     */
    constructor(context: Context, info: InfoDto, text: String?, kind: Int) : this(kind, context, info, text)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 0) {
            (first as MutableState<Any?>).value = false
            (second as MutableState<Any?>).value = true
            (third as MutableState<Any?>).value = "绑定成功"
            return
        }
        val context = first as Context
        val info = second as InfoDto
        // Joins the non-null address parts with no separator; when all are null the result is
        // empty and is left out of the fallback text.
        val place = listOfNotNull(info.province, info.city, info.district, info.address).joinToString("")
        val text = (third as String?)?.takeIf { it.isNotBlank() }
            ?: listOfNotNull(info.title ?: info.storeName, place.ifBlank { null }, info.phone).joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        val chooser = Intent.createChooser(send, "分享到")
        // A non-Activity context, such as the application context, cannot start an activity
        // without a new task, so the chooser is given one.
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
