package unnamed

import android.text.InputFilter
import android.text.Spanned

/** Lets only digits into a text field (typed or pasted); other characters are dropped. */
class DigitFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val digits = source.subSequence(start, end).filter(Char::isDigit)
        return if (digits.length == end - start) null else digits
    }
}
