/*
 * Checks that a LoginNavParam written into an intent by its Builder comes back equal, field for
 * field, after the whole intent is flattened to a Parcel and rebuilt. It also checks that EMPTY
 * round-trips through writeToParcel and CREATOR alone. assertEquals compares the sent and received
 * values with LoginNavParam's own equals.
 */
package com.dalveren.app.biz.user.ui.auth2.signuplogin.model

import android.content.Intent
import android.os.Parcel
import com.dalveren.app.biz.user.util.activity.ActivityIntentBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The param travels in the login screen's intent under "loginNavParam" and comes back whole through a parcel. */
@RunWith(RobolectricTestRunner::class)
class LoginNavParamTest {
    /**
     * A bare ActivityIntentBuilder subclass gives the Builder an empty Intent to write into; the
     * test needs only that intent, not a real screen.
     */
    private class Starter : ActivityIntentBuilder<Starter>(Intent())

    @Test
    fun theParamSurvivesTheIntentsParcelWithItsNullableFields() {
        val sent = LoginNavParam(fromSource = "cart", existedAccount = "ann", switchAccountUserId = 42L,
            authScenario = "guest", hideBackOnMainEntrance = true, flowTriggerSource = 3, isManualRoute = false)
        val intent = LoginNavParam.Builder(Starter(), sent).putInto().intent
        val parcel = Parcel.obtain()
        intent.writeToParcel(parcel, 0)
        /**
         * Reading must start from position 0; otherwise createFromParcel would begin at the end of
         * the data just written.
         */
        parcel.setDataPosition(0)
        val received = Intent.CREATOR.createFromParcel(parcel)
        /**
         * Extras are unparcelled lazily, and this class loader lets getParcelableExtra rebuild
         * LoginNavParam's class.
         */
        received.setExtrasClassLoader(LoginNavParam::class.java.classLoader)
        assertEquals(sent, received.getParcelableExtra<LoginNavParam>("loginNavParam"))
        parcel.recycle()

        val empty = Parcel.obtain()
        /**
         * EMPTY is written directly, not through an intent, so its unset fields go through
         * writeToParcel and CREATOR alone.
         */
        LoginNavParam.EMPTY.writeToParcel(empty, 0)
        empty.setDataPosition(0)
        assertEquals(LoginNavParam.EMPTY, LoginNavParam.CREATOR.createFromParcel(empty))
        empty.recycle()
    }
}
