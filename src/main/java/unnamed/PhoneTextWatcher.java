/*
 * Reacts to edits in a PhoneEntryFragment field and pushes them to its PhoneInputViewModel, unless
 * the fragment is submitting. Mode 0 only calls setPhoneNumber$default with a null number and mask
 * 2. Any other mode strips non-digits from the text, trims and groups them, and passes the grouped
 * number with mask 1. The before and on change callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.dramenix.gameservices.feature.onboarding.ui.fragments.PhoneEntryFragment;

import kotlin.text.StringsKt;

public final class PhoneTextWatcher implements TextWatcher {
    /**
     * Chooses the behavior in afterTextChanged: 0 for the simple update, any other value for the
     * digit masking.
     */
    public final byte mode;
    public final PhoneEntryFragment fragment;

    public PhoneTextWatcher(PhoneEntryFragment phoneEntryFragment, byte mode) {
        this.mode = mode;
        this.fragment = phoneEntryFragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        byte mode = this.mode;
        PhoneEntryFragment phoneEntryFragment = this.fragment;
        switch (mode) {
            case 0:
                // While the fragment is submitting, edits leave the view model unchanged.
                if (!phoneEntryFragment.submitting) {
                    PhoneInputViewModel viewModel = phoneEntryFragment.getViewModel();
                    if (s != null) {
                        s.toString();
                    }
                    CountryFormat country = CountryFormats.DEFAULT;
                    PhoneInputViewModel.setPhoneNumber$default(viewModel, null, 2);
                }
                break;
            default:
                if (!phoneEntryFragment.submitting) {
                    PhoneInputViewModel viewModel = phoneEntryFragment.getViewModel();
                    // A null Editable is treated as empty text.
                    String text = s != null ? s.toString() : null;
                    if (text == null) {
                        text = "";
                    }
                    PhoneEntryUiState state = (PhoneEntryUiState) viewModel.state.getValue();
                    CountryFormat country = CountryFormats.DEFAULT;
                    String countryPrefix = state.countryPrefix;
                    StringBuilder digitsBuilder = new StringBuilder();
                    int length = text.length();
                    // Keeps only characters Character.isDigit accepts, so spaces, dashes and
                    // brackets from earlier masking are dropped.
                    for (int i = 0; i < length; i++) {
                        char c = text.charAt(i);
                        if (Character.isDigit(c)) {
                            digitsBuilder.append(c);
                        }
                    }
                    String digits = digitsBuilder.toString();
                    // Drops a leading 1 from 11-digit numbers, keeps at most 15 digits and groups them as 3-3-rest.
                    String masked = StringSlices.take(15, digits.length() == 11 && StringsKt.P('1', digits) ? StringSlices.drop(1, digits) : digits);
                    // Up to 3 digits stay as they are. For example, 55512 becomes 555 12, and
                    // 5551234 becomes 555 123 4.
                    if (masked.length() > 3) {
                        if (masked.length() <= 6) {
                            masked = CoroutineExceptions.concat(StringSlices.take(3, masked), " ", StringSlices.drop(3, masked));
                        } else {
                            masked = CoroutineExceptions.concat(StringSlices.take(3, masked), " ", StringSlices.take(3, StringSlices.drop(3, masked)), " ", StringSlices.drop(6, masked));
                        }
                    }
                    PhoneInputViewModel.setPhoneNumber$default(viewModel, masked, 1);
                }
                break;
        }
    }

    /**
     * No work is done before the change; only mode is read.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        byte mode = this.mode;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        byte mode = this.mode;
    }
}
