package com.dramenix.gameservices.feature.onboarding.ui.util

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.addTextChangedListener
import com.dramenix.gameservices.R
import unnamed.DigitFilter
import unnamed.colorCompat
import unnamed.drawable
import unnamed.resolveThemeResId

/**
 * OTP verification code input.
 *
 * Renders a row of 8 cells plus an invisible digit-only [EditText] that owns focus, caret,
 * keyboard and autofill. Code changes are reported to the listener set through
 * [setOnCodeChangedListener].
 */
class OtpCodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val codeInput: EditText
    private val cellRow: LinearLayout
    private val cells: List<TextView>

    /**
     * Set while setCode writes to codeInput. Without it, setText would fire the text watcher,
     * which calls setCode again, without end.
     */
    private var updatingCode = false

    /** Receives the current code on change. */
    private var onCodeChanged: ((String) -> Unit)? = null

    init {
        // 8 text cells in an evenly weighted row.
        cellRow = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
        }
        cells = List(LENGTH) { index ->
            TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1f
                ).apply {
                    // Margin goes on every cell except the first, so gaps appear only between
                    // cells.
                    if (index > 0) marginStart = resources.getDimensionPixelSize(R.dimen.spacing_8)
                }
                gravity = Gravity.CENTER
                setTextAppearance(R.style.TextAppearance_JackpotGameServices_BodyMedium)
                setTextColor(colorCompat(context, resolveThemeResId(R.attr.colorOnSurface, this)))
                // Cells are purely visual; accessibility reads the hidden EditText and its content
                // description instead.
                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        }

        // Invisible EditText laid over the cells — owns caret + keyboard + autofill so the OTP is
        // typed/pasted/autofilled into a real text field.
        codeInput = EditText(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
            inputType = InputType.TYPE_CLASS_NUMBER
            imeOptions = EditorInfo.IME_ACTION_DONE
            // Caps typed or pasted input at 8 digits. setCode applies the same rule to code set
            // from outside.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(LENGTH), DigitFilter())
            setBackgroundResource(android.R.color.transparent)
            // Transparent text and no cursor: the digits are shown only through the cells.
            setTextColor(Color.TRANSPARENT)
            isCursorVisible = false
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
            contentDescription = context.getString(R.string.otp_code_field_content_description)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                importantForAutofill = IMPORTANT_FOR_AUTOFILL_YES
                setAutofillHints("smsOTPCode")
            }
        }

        cells.forEach { cellRow.addView(it) }
        addView(cellRow)
        // A real id is needed so the nextFocus ids below can point back to this field.
        codeInput.id = View.generateViewId()
        addView(codeInput)
        // Focus trap: forward / down / right of the OTP field resolve back to itself.
        val otpFieldId = codeInput.id
        codeInput.nextFocusForwardId = otpFieldId
        codeInput.nextFocusDownId = otpFieldId
        codeInput.nextFocusRightId = otpFieldId

        codeInput.addTextChangedListener { text ->
            if (updatingCode) return@addTextChangedListener
            setCode(text?.toString().orEmpty())
        }
        // Repaint the cells on a focus change so the selected cell follows the EditText.
        codeInput.setOnFocusChangeListener { _, _ -> renderCells(codeInput.text?.toString().orEmpty()) }
        // Returning true for DONE marks it handled, so TextView's default DONE handling (hiding
        // the keyboard) does not run.
        codeInput.setOnEditorActionListener { _, actionId, _ ->
            actionId == EditorInfo.IME_ACTION_DONE
        }

        // Tapping the view routes focus to the hidden EditText and raises the keyboard, only
        // while enabled.
        setOnClickListener { if (isEnabled) showKeyboard() }

        renderCells("")
    }

    /** Focuses the hidden EditText and raises the keyboard. */
    fun showKeyboard() {
        codeInput.requestFocus()
        // With no InputMethodManager, focus is still requested but no keyboard is shown.
        val imm = context.getSystemService(InputMethodManager::class.java) ?: return
        imm.showSoftInput(codeInput, 0)
    }

    /** Sets the code (digits only, at most 8), repaints the cells and notifies the listener. */
    fun setCode(code: String) {
        // Strip non-digits, then keep the first 8. Example: "12-34 5678 90" → "12345678".
        val digits = code.filter { it.isDigit() }.take(LENGTH)
        updatingCode = true
        codeInput.setText(digits)
        // Caret at the end so the next typed digit appends.
        codeInput.setSelection(digits.length)
        renderCells(digits)
        updatingCode = false
        // Called after the guard is reset, on every call, including when the digits did not
        // change.
        onCodeChanged?.invoke(digits)
    }

    fun setOnCodeChangedListener(listener: (String) -> Unit) {
        onCodeChanged = listener
    }

    /** Repaints the cells: filled boxes, focused ring under the caret while active, else idle. */
    private fun renderCells(code: String) {
        cells.forEachIndexed { index, cell ->
            cell.text = code.getOrNull(index)?.toString().orEmpty()
            // Example: code "123" with focus gives cells 0–2 filled, cell 3 selected, 4–7 idle.
            // With 8 digits or no focus, no cell is selected.
            val bg = when {
                index < code.length -> R.drawable.bg_skill_game_stroke_green_filled
                index == code.length && codeInput.hasFocus() -> R.drawable.bg_otp_cell_selected
                else -> R.drawable.bg_otp_cell
            }
            cell.background = context.drawable(bg)
        }
    }

    // Repaint the cells from the current text on attach.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        renderCells(codeInput.text?.toString().orEmpty())
        // Raise the keyboard only while enabled, after the view is attached.
        if (isEnabled) {
            val raiseKeyboard = Runnable { showKeyboard() }
            // Posted so the focus request and IME call run after attach completes.
            post(raiseKeyboard)
        }
    }

    // Dismiss the keyboard + drop focus when the view leaves the window.
    override fun onDetachedFromWindow() {
        val imm = context.getSystemService(InputMethodManager::class.java)
        // Hide the keyboard before super.onDetachedFromWindow, while the window token is still
        // valid.
        imm?.hideSoftInputFromWindow(codeInput.windowToken, 0)
        codeInput.clearFocus()
        super.onDetachedFromWindow()
    }

    // Propagate the disabled state to cells + the hidden field; hide the keyboard on disable.
    override fun setEnabled(enabled: Boolean) {
        // Read before super.setEnabled changes isEnabled, so this is true only on a disabled →
        // enabled transition.
        val wasDisabled = enabled && !isEnabled
        super.setEnabled(enabled)
        codeInput.isEnabled = enabled
        // Keep the hidden field from taking focus while disabled, focusable again once enabled.
        codeInput.isFocusable = enabled
        codeInput.isFocusableInTouchMode = enabled
        codeInput.isClickable = enabled
        cellRow.isEnabled = enabled
        cells.forEach { it.isEnabled = enabled }
        if (!enabled) {
            val imm = context.getSystemService(InputMethodManager::class.java)
            imm?.hideSoftInputFromWindow(codeInput.windowToken, 0)
            codeInput.clearFocus()
        } else if (wasDisabled && isEnabled) {
            // Re-enabled: reopen the keyboard on the next frame.
            val raiseKeyboard = Runnable {
                showKeyboard()
            }
            // Posted so the field is focusable again before showKeyboard requests focus.
            post(raiseKeyboard)
        }
    }

    private companion object {
        const val LENGTH = 8
    }
}
