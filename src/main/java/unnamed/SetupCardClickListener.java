/*
 * Click listener for the card setup sheet whose action is fixed by a mode byte. Mode 0 asks the
 * view model to load a session. Any other mode reads the five input fields, validates them, and
 * either writes the validation result into the view model's state flow or, when everything passes,
 * launches the submission coroutine. Nothing is validated or submitted while the current state
 * reports submitting. A field with null text is read as an empty string, which fails the card
 * number, expiry, CVV and postal checks.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.dramenix.gameservices.feature.wallet.ui.fragments.SetupCardBottomSheetFragment;

import java.util.Calendar;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class SetupCardClickListener implements View.OnClickListener {
   public final SetupCardBottomSheetFragment fragment;
   public final byte mode;

   public SetupCardClickListener(SetupCardBottomSheetFragment fragment, byte mode) {
      super();
      this.mode = mode;
      this.fragment = fragment;
   }

    @Override
    public final void onClick(View view) {
        byte b = mode;
      SetupCardBottomSheetFragment fragment = this.fragment;
        switch(b) {
         case 0:
            fragment.getViewModel().loadSession();
            break;
         default:
            Editable editableText = ((AppCompatEditText)fragment.getBinding().holderNameInput).getText();
            String holderName = editableText != null ? editableText.toString() : null;
            if (holderName == null) {
               holderName = "";
            }

            // Only the holder name goes through StringsKt.V. The other fields are kept as typed,
            // including spaces in the card number.
            String holderNameTrimmed = StringsKt.V(holderName).toString();
            editableText = ((AppCompatEditText)fragment.getBinding().cardNumberInput).getText();
            String cardNumber = editableText != null ? editableText.toString() : null;
            if (cardNumber == null) {
               cardNumber = "";
            }

            editableText = ((AppCompatEditText)fragment.getBinding().expiryInput).getText();
            String expiryDate = editableText != null ? editableText.toString() : null;
            if (expiryDate == null) {
               expiryDate = "";
            }

            editableText = ((AppCompatEditText)fragment.getBinding().cvvInput).getText();
            String cvv = editableText != null ? editableText.toString() : null;
            if (cvv == null) {
               cvv = "";
            }

            editableText = ((AppCompatEditText)fragment.getBinding().postalCodeInput).getText();
            String postalCode = editableText != null ? editableText.toString() : null;
            if (postalCode == null) {
               postalCode = "";
            }

            // CardInput carries the raw texts and is used only if validation passes.
            CardInput input = new CardInput(holderNameTrimmed, cardNumber, expiryDate, cvv, postalCode);
            CardPaymentViewModel viewModel = fragment.getViewModel();
            MutableStateFlow state = viewModel.stateFlow;
            // While a submission is in progress, a click neither validates nor launches anything.
            if (!((SetupCardUiState)state.getValue()).submitting) {
               // Whitespace is removed only for counting, so "4111 1111 1111 1111" counts 16.
               // Other characters are not removed, and they count toward the length.
               String digits = new Regex("\\s").replace(cardNumber, "");
               // nameValid is simply the negation of StringsKt.F applied to the processed name.
               boolean nameBlank = StringsKt.F(holderNameTrimmed);
               boolean nameValid;
               if (!nameBlank) {
                  nameValid = true;
               } else {
                  nameValid = false;
               }

               int digitCount = digits.length();
               boolean cardNumberValid;
               // Accepts 13 to 19 characters inclusive. 12 or fewer, or 20 or more, fail.
               if (13 <= digitCount && digitCount < 20) {
                  cardNumberValid = true;
               } else {
                  cardNumberValid = false;
               }

               boolean expiryValid = false;
               boolean cvvValid = false;
               boolean zipValid = false;
               // Expiry is MM/YY and stays valid through the last second of that month
               if (expiryDate.length() == 5 && expiryDate.charAt(2) == '/') {
                  // The month must parse and lie in 1..12, and the year must parse. "13/25" or
                  // "ab/25" leave expiryValid false.
                  Integer month = StringsKt.toIntOrNull(expiryDate.substring(0, 2));
                  if (month != null) {
                     int monthValue = month;
                     Integer year;
                     if (1 <= monthValue && monthValue < 13
                           && (year = StringsKt.toIntOrNull(expiryDate.substring(3, 5))) != null) {
                        // The two digits are added to 2000. The month is stored zero-based as
                        // Calendar requires, hence monthValue - 1. The day is set after year and
                        // month so the month maximum is taken for the target month.
                        int expiryYear = year.intValue() + 2000;
                        Calendar now = Calendar.getInstance();
                        Calendar expiry = Calendar.getInstance();
                        expiry.set(Calendar.YEAR, expiryYear);
                        expiry.set(Calendar.MONTH, monthValue - 1);
                        expiry.set(Calendar.DAY_OF_MONTH, expiry.getActualMaximum(Calendar.DAY_OF_MONTH));
                        expiry.set(Calendar.HOUR_OF_DAY, 23);
                        expiry.set(Calendar.MINUTE, 59);
                        expiry.set(Calendar.SECOND, 59);
                        expiryValid = !expiry.before(now);
                     }
                  }
               }

               // The CVV must be exactly three characters, each passing Character.isDigit, so
               // "12a" and "1234" both fail.
               if (cvv.length() != 3) {
                  cvvValid = false;
               } else {
                  int cvvIndex = 0;

                  while (true) {
                     if (cvvIndex >= cvv.length()) {
                        cvvValid = true;
                        break;
                     }

                     if (!Character.isDigit(cvv.charAt(cvvIndex))) {
                        cvvValid = false;
                        break;
                     }

                     ++cvvIndex;
                  }
               }

               // The postal code follows the same scan but needs exactly five digits, so
               // "12345-6789" fails on length.
               if (postalCode.length() != 5) {
                  zipValid = false;
               } else {
                  int postalIndex = 0;

                  while (true) {
                     if (postalIndex >= postalCode.length()) {
                        zipValid = true;
                        break;
                     }

                     if (!Character.isDigit(postalCode.charAt(postalIndex))) {
                        zipValid = false;
                        break;
                     }

                     ++postalIndex;
                  }
               }

               CardValidation validation = new CardValidation(nameValid, cardNumberValid, expiryValid, cvvValid, zipValid);
               if (!nameValid || !cardNumberValid || !expiryValid || !cvvValid || !zipValid) {
                  Object current;
                  // On any failure, the state is replaced through compareAndSet in a retry loop.
                  // If another writer changed the value between the read and the write, the copy
                  // is rebuilt from the newer value so that change is kept.
                  do {
                     current = state.getValue();
                  } while (!state.compareAndSet(current, SetupCardUiState.copy((SetupCardUiState)current, validation, 2)));
               } else {
                  // All five checks passed. Submission runs in the view model's scope with the
                  // input and the raw expiry string.
                  Coroutines.launch(ViewModelScope.of(viewModel), null, new SuspendStateLambda(viewModel, input, expiryDate, null), 3);
               }
            }
            break;
      }
   }
}
