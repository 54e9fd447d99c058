/*
 * Handles clicks on the signup screen, with the action chosen by the kind byte. Kind 0 resets view
 * model state and navigates up. Kind 1 validates the form and submits it. Kind 2 opens a birth
 * date picker limited to dates at least 18 years back. Kind 3 opens the states picker when nothing
 * is loading, and any other kind retries the states load only after a failure. Validation checks
 * fields in a fixed order and reports just the first one that fails.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import kotlinx.coroutines.flow.MutableStateFlow;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.SingleDateSelector;
import com.dramenix.gameservices.R;
import com.dramenix.gameservices.feature.onboarding.ui.fragments.SignupFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.text.StringsKt;

public final class SignupClickListener implements View.OnClickListener {
   public final byte kind;
   public final SignupFragment fragment;

   public SignupClickListener(SignupFragment signupFragment, byte kind) {
      this.kind = kind;
      this.fragment = signupFragment;
   }

   @Override
   public final void onClick(View view) {
      final byte kind;
      boolean isAdult;
      MaterialDatePicker picker;
      SignupFragment fragment;
       kind = this.kind;
       fragment = this.fragment;
      switch (kind) {
         case 0: {
            fragment.getViewModel().resetState();
            FragmentUtils.findNavController(fragment).navigateUp();
            break;
         }
         case 1: {
            final SignupViewModel viewModel = fragment.getViewModel();
            final MutableStateFlow stateFlow = viewModel.uiState;
            final SignupUiState currentState = (SignupUiState) stateFlow.getValue();
            // While a submission is loading, further submit clicks do nothing.
            if (currentState.isLoading) {
               break;
            }
            final String firstName = currentState.firstName;
            final String lastName = currentState.lastName;
            final String email = currentState.email;
            final String birthDate = currentState.birthDate;
            final String postalCode = currentState.postalCode;
            final UsState selectedState = currentState.selectedState;

            // Ends up as either the first FieldError found or ValidResult.VALID. The order is
            // first name, last name, blank email, email pattern, blank birth date, age, postal
            // code, and then state.
            Object valid;
            if (StringsKt.isBlank(firstName)) {
               valid = new FieldError(FieldType.FIRST_NAME, R.string.first_name_error);
            } else if (StringsKt.isBlank(lastName)) {
               valid = new FieldError(FieldType.LAST_NAME, R.string.last_name_error);
            } else if (StringsKt.isBlank(email)) {
               valid = new FieldError(FieldType.EMAIL, R.string.email_error);
            } else {
               // The email is trimmed before pattern matching, so surrounding spaces do not fail
               // it.
               if (!ValidationPatterns.EMAIL.matcher(StringsKt.trim(email).toString()).matches()) {
                  valid = new FieldError(FieldType.EMAIL, R.string.email_error);
               } else {
                  if (StringsKt.isBlank(birthDate)) {
                     valid = new FieldError(FieldType.BIRTH_DATE, R.string.birth_date_empty_error);
                  } else {
                     Calendar calendar = null;
                     Date date = null;
                     try {
                        // The trimmed text is parsed with the shared PARSE_FORMAT; on failure date
                        // stays null and the age check fails.
                        date = (((SimpleDateFormat)DateFormats.PARSE_FORMAT.get()).parse(StringsKt.trim(birthDate).toString()));
                     }
                     catch (ParseException ex) {
                        // An unparseable date is treated as missing.
                     }

                     // The birth date calendar uses DateFormats.TIME_ZONE, while the cutoff below
                     // uses the default time zone.
                     if (date != null) {
                        calendar = Calendar.getInstance(DateFormats.TIME_ZONE);
                        calendar.setTime(date);
                     }
                     isAdult = false;
                     if (calendar != null) {
                        // Cutoff is today's date 18 years ago, at midnight.
                        final Calendar cutoff = Calendar.getInstance(Locale.getDefault());
                        final Calendar now = Calendar.getInstance(Locale.getDefault());
                        // Calendar field numbers: 1 is YEAR, 2 MONTH and 5 DAY_OF_MONTH; 11 to 14
                        // are hour of day, minute, second and millisecond.
                        cutoff.set(1, now.get(1) - 18);
                        cutoff.set(2, now.get(2));
                        cutoff.set(5, now.get(5));
                        cutoff.set(11, 0);
                        cutoff.set(12, 0);
                        cutoff.set(13, 0);
                        cutoff.set(14, 0);
                        // The time of day is cleared on the birth date too, so only calendar dates
                        // are compared.
                        calendar.set(11, 0);
                        calendar.set(12, 0);
                        calendar.set(13, 0);
                        calendar.set(14, 0);
                        // A birthday exactly 18 years before today counts as adult; one day later
                        // does not.
                        if (!calendar.after(cutoff)) {
                           isAdult = true;
                        }
                     }
                     if (isAdult) {
                        // The postal code must be non-blank and exactly 5 characters long; its
                        // content is not checked further.
                        if (StringsKt.isBlank(postalCode) || postalCode.length() != 5) {
                           valid = new FieldError(FieldType.ZIP, R.string.zipcode_error);
                        }
                        else if (selectedState == null) {
                           valid = new FieldError(FieldType.STATE, R.string.invalid_state);
                        }
                        else {
                           valid = ValidResult.VALID;
                        }
                     }
                     else {
                        valid = new FieldError(FieldType.BIRTH_DATE, R.string.birth_date_not_18_error);
                     }
                  }
               }
            }
            if (valid instanceof FieldError) {
               viewModel.showFieldError((FieldError)valid);
            }
            else {
               // Only VALID reaches submission; any other non-error result goes to
               // ExhaustiveWhen.fail.
               if (valid.equals(ValidResult.VALID)) {
                  Date parsedDate = null;
                  try {
                     // The birth date is parsed again so it can be reformatted with DISPLAY_FORMAT
                     // for submit.
                     parsedDate = ((SimpleDateFormat)DateFormats.PARSE_FORMAT.get()).parse(StringsKt.trim(birthDate).toString());
                  }
                  catch (ParseException ex) {
                     // An unparseable date is treated as missing.
                  }

                  String format;
                  if (parsedDate != null) {
                     format = ((SimpleDateFormat)DateFormats.DISPLAY_FORMAT.get()).format(parsedDate);
                  }
                  else {
                     format = null;
                  }
                  // If reparsing fails here, an empty-date error is shown and nothing is
                  // submitted.
                  if (format == null) {
                     viewModel.showError(R.string.birth_date_empty_error);
                     break;
                  }
                  // The swap succeeds only if the state is still the instance read at the start of
                  // the click. The new state is a copy that differs only in the two flags passed
                  // as false and true. If another update got in first, the click submits nothing.
                  if (stateFlow.compareAndSet(currentState, currentState.copy(currentState.firstName, currentState.lastName, currentState.email, currentState.birthDate, currentState.postalCode, currentState.selectedState, currentState.states, currentState.statesLoadFailed, currentState.stateResolveFailed, false, true, currentState.emailErrorVisible, currentState.birthDateErrorRes, currentState.showNotVerifiedSnackbar))) {
                    // The state is read again after the swap, so submit receives the updated copy
                    // together with the formatted date.
                    final SignupUiState state = (SignupUiState) stateFlow.getValue();
                     viewModel.submit(state, format);
                     break;
                  }
                  break;
               }
               ExhaustiveWhen.fail();
            }
            break;
         }
         case 2: {
            final SignupFragment fragment2 = fragment;
            final TimeZone timeZone = TimeZone.getTimeZone("UTC");
            final Calendar latestBirthDate = Calendar.getInstance(timeZone);
            // Field 1 is YEAR, so the latest selectable birth date is the current UTC time 18
            // years ago. DateValidatorPointBackward.before only allows dates before that point.
            latestBirthDate.add(1, -18);
            final CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
            final long timeInMillis = latestBirthDate.getTimeInMillis();
            constraintsBuilder.setValidator(DateValidatorPointBackward.before(timeInMillis));
            final CalendarConstraints constraints = constraintsBuilder.build();
            final MaterialDatePicker.Builder<Long> pickerBuilder = MaterialDatePicker.Builder.datePicker();
            pickerBuilder.setTitleText(R.string.signup_birth_date);
            pickerBuilder.setCalendarConstraints(constraints);
            final Calendar initialSelection = Calendar.getInstance(timeZone);
            // The initial selection keeps the current UTC day and time but moves the year to 2000.
            initialSelection.set(1, 2000);
            pickerBuilder.setSelection(initialSelection.getTimeInMillis());
            picker = pickerBuilder.build();
            // The fragment configures the picker before it is shown under the tag
            // birth_date_picker.
            fragment2.configureBirthDatePicker(picker);
            picker.show(fragment2.getChildFragmentManager(), "birth_date_picker");
            break;
         }
         case 3: {
            // Ignored while loading; otherwise the view model state is reset before navigating to
            // the states picker.
            if (!((SignupUiState)fragment.getViewModel().uiState.getValue()).isLoading) {
               fragment.getViewModel().resetState();
               IdBuilder.navigate(R.id.action_signup_to_states_picker, FragmentUtils.findNavController(fragment), R.id.signupFragment);
               break;
            }
            break;
         }
         default: {
            // A retry is sent only when the previous states load failed; otherwise the click does
            // nothing.
            if (((SignupUiState)fragment.getViewModel().uiState.getValue()).statesLoadFailed) {
               fragment.getViewModel().retryStatesLoad();
               break;
            }
            break;
         }
      }
   }
}
