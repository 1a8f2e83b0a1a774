/*
 * Wraps one of four behaviours, chosen by the constructor's kind, behind a single two-argument
 * function whose arguments and result are untyped. Kinds 0 and 1 run a composable body that draws
 * text from value, taking a Composer and an Int. Kinds 2 and any other number search a
 * CharSequence from a start index and return the match position with its length, or null. The
 * value must hold the type the chosen kind casts to, or the call fails with ClassCastException.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.youzhinan.data.api.QuickQuestion

internal class ContentLambda2(
    private val kind: Int,
    private val value: Any,
) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? { return when (kind) {
                    0 -> (@Composable {
                        val required: QuickQuestion = value as QuickQuestion

                        // Takes the first non-null of text, questionText and keyword, falling back
                        // to an empty string.
                        val TextValue:String= required.text ?: required.questionText ?: required.keyword ?: ""
                        Text(modifier  = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),text = TextValue,fontSize = 14.sp,color = Color(0xFF333333),overflow = TextOverflow.Ellipsis,maxLines = 2)
                    } as (Composer, Int) -> Unit)(p1 as Composer, p2 as Int)
                    1 -> (@Composable {
                        val content: Int = value as Int

                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            // A count of 150 shows "99+", while 42 shows "42".
                            val Count = if (content > 99) "99+" else content.toString()
                            Text( modifier = Modifier.fillMaxWidth(),text = Count,fontSize = 10.sp,color = Color.White,textAlign = TextAlign.Center,lineHeight = 10.sp) }

                    } as (Composer, Int) -> Unit)(p1 as Composer, p2 as Int)
                    2 -> {
                        // Position of the first delimiter character, paired with its length of 1
                        val sequence: CharSequence = p1 as CharSequence
                        val delimiters: CharArray = value as CharArray
                        val startIndex: Int = p2 as Int
                        // Matching is case-sensitive, and -1 means no delimiter at or after
                        // startIndex.
                        val index: Int = sequence.indexOfAny(delimiters, startIndex, false)
                        if (index >= 0) Pair(index, 1) else null 
                    }
                    else -> {
                        // Position of the first matching delimiter string, paired with its length
                        val sequence: CharSequence = p1 as CharSequence
                        val strings: List<String> = value as List<String>
                        val startIndex: Int = p2 as Int
                        // A single candidate goes through indexOf, while several are tried at each
                        // position in turn.
                        val stringValue: Pair<Int, String>? = if (strings.size == 1) {
                            val string = strings.single()
                            val index: Int = sequence.indexOf(string, startIndex, false)
                            if (index >= 0) Pair(index, string) else null 
                        } else {
                            var result: Pair<Int, String>? = null
                            // The range runs up to and including the length, so an empty string
                            // can match at the end, and a negative start is clamped to 0.
                            for (currentIndex in maxOf(startIndex, 0)..sequence.length) {
                                // At one position the earliest entry in the list wins, even over a
                                // longer later entry.
                                val matchingString = strings.firstOrNull { stringValue ->
                                    stringValue.regionMatches(0, sequence, currentIndex, stringValue.length, false)
                                }
                                if (matchingString != null) {
                                    result = Pair(currentIndex, matchingString)
                                    break
                                }
                            }
                            result
                        }
                        // A match of "ab" at index 3 becomes (3, 2).
                        stringValue?.let { Pair(it.first, it.second.length) }
                    }
                }
    }
}
