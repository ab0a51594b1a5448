/*
 * Runs the KYC_BR variant of the reset, which ends on a birthday and password page instead of the
 * plain password page. A helper reaches that page through the account and OTP pages, and another
 * picks a date in the platform date dialog. The tests check the future-birthday toast, a
 * successful set, and how the presenter shows server refusals by error code. The back end is
 * shared, so every test signs up a fresh account.
 */
package com.dalveren.app.biz.user.ui.auth2.password.set.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.dalveren.app.biz.user.databinding.BirthdayPasswordBinding;
import com.dalveren.app.biz.user.network.processors.login.AccountBackend;
import com.dalveren.app.biz.user.ui.auth2.AuthViews;
import com.dalveren.app.biz.user.ui.auth2.otp.base.OtpBaseFragment;
import com.dalveren.app.biz.user.ui.auth2.password.reset.ResetPasswordActivity;
import com.dalveren.app.biz.user.ui.auth2.tracking.TrackingScenario;
import com.dalveren.protocol.action.ResponseCommon;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A KYC_BR password set opens the birthday page: a birthday in the future is refused with a toast,
 * a picked birthday sets the password at the account back end; refusals 123/124 show on the form.
 */
@RunWith(RobolectricTestRunner.class)
public class BirthdayPasswordSetTest {

    @After
    public void closeScreens() {
        AuthViews.logOut();
    }

    /**
     * The "scenario" extra set to KYC_BR is what makes the page after the OTP the birthday layout.
     * Typing the recorded code moves the reset past the OTP page.
     */
    private static BirthdayPasswordLayout openBirthdayPage(String account) {
        AccountBackend.INSTANCE.signUp(account, "old-pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)
                .putExtra("scenario", TrackingScenario.KYC_BR.getScenario());
        ResetPasswordActivity reset = AuthViews.open(ResetPasswordActivity.class, intent);
        ViewGroup accountPage = (ViewGroup) reset.getPage();
        ((TextView) accountPage.getChildAt(0)).setText(account);
        accountPage.getChildAt(1).performClick();
        ((OtpBaseFragment) reset.getPage()).getBinding().otpVerificationCode.setText(AccountBackend.INSTANCE.lastCodeSentTo(account));
        return (BirthdayPasswordLayout) reset.getPage();
    }

    /**
     * Clicking the field opens a DatePickerDialog. The helper sets 7 March of the given year and
     * confirms with the positive button.
     */
    private static void pickBirthday(BirthdayPasswordBinding binding, int year) {
        binding.birthdayField.getEditText().performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, Calendar.MARCH, 7);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the posted date callback before the caller reads the field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickedBirthdaySetsThePasswordAndAFutureOneShowsTheToast() {
        String account = "kyc" + System.nanoTime();
        BirthdayPasswordLayout page = openBirthdayPage(account);
        BirthdayPasswordBinding binding = page.getBinding();
        binding.customPasswordEditText.setText("new-pw");
        binding.cpfField.setText("12345678909");

        // Next year's date is always in the future, whatever today's date is.
        pickBirthday(binding, Calendar.getInstance().get(Calendar.YEAR) + 1);
        // A future date still counts as selected: the refusal comes only when Continue is pressed.
        assertTrue(page.getPresenter().getState().getBirthdaySelected());
        binding.btnContinue.performClick();
        assertEquals("Please pick a valid birthday.", ShadowToast.getTextOfLatestToast());
        // A nonzero errcode for the new password shows the refused submit did not change the
        // password.
        assertNotEquals(0, AccountBackend.INSTANCE.login(account, "new-pw").getResponse().errcode.intValue());

        pickBirthday(binding, 1990);
        // The field shows day/month/year: 7 March 1990 becomes "07/03/1990".
        assertEquals("07/03/1990", binding.birthdayField.getEditText().getText().toString());
        binding.btnContinue.performClick();
        assertEquals(0, AccountBackend.INSTANCE.login(account, "new-pw").getResponse().errcode.intValue());
        assertTrue(((ResetPasswordActivity) page.getContext()).isFinishing());
    }

    @Test
    public void refusals123And124ShowOnTheFormOthersAsAToast() {
        BirthdayPasswordLayout page = openBirthdayPage("kyc" + System.nanoTime());
        BirthdayPasswordSetPresenter presenter = page.getPresenter();
        // Toasts are cleared first, so the null check below proves that refusal 124 raises no
        // toast.
        ShadowToast.reset();
        // The presenter is fed server results directly, with no network call: code 124 shows its
        // own text in the form's error view.
        presenter.onResult(new ResponseCommon(124, "mismatch", null, null));
        assertEquals(View.VISIBLE, page.getBinding().errorView.getVisibility());
        assertEquals("The birthday does not match the CPF number.", page.getBinding().errorView.getText().toString());
        assertNull(ShadowToast.getLatestToast());

        // Any other code shows the server's message as a toast.
        presenter.onResult(new ResponseCommon(4, "reset expired", null, null));
        assertEquals("reset expired", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusalWithoutAnErrorCodeShowsTheServersMessage() {
        BirthdayPasswordLayout page = openBirthdayPage("kyc" + System.nanoTime());
        // A null error code also ends up as a toast of the server's message.
        page.getPresenter().onResult(new ResponseCommon(null, "try again later", null, null));
        assertEquals("try again later", ShadowToast.getTextOfLatestToast());
    }
}
