/*
 * Calls account and verification API methods whose callbacks store either the success value or the
 * EnvelopeFailure in one shared reference. The test then waits on the main looper until that
 * reference is set. The first test checks a parsed success and an error body's status and server
 * code. The second switches server-side conditions through control calls, each undone in a finally
 * block, and checks each failure type and its broadcast.
 */
package com.zenrovel.sdk.cashbutton.core.network;

import static com.zenrovel.sdk.cashbutton.CbStandIn.await;
import static com.zenrovel.sdk.cashbutton.CbStandIn.awaitStartUp;
import static com.zenrovel.sdk.cashbutton.CbStandIn.control;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType;
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserMe;
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode;
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify;
import com.zenrovel.sdk.cashbutton.core.flow.Flower;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount;
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The answers EnvelopeTask reads from the reward API: 2xx, 401, 403, 503 and an error body. */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeTaskTest {
    private final AtomicReference<Object> result = new AtomicReference<>();

    /**
     * Clears the shared result before each call, so the following await waits for this call's
     * answer and not the previous one. Both outcomes go into the same slot, and callers cast to
     * the type they expect.
     */
    private <T> IEnvelopeCallback<T> into() {
        result.set(null);
        return new IEnvelopeCallback<T>() {
            @Override
            public void onSuccess(T success) {
                result.set(success);
            }

            @Override
            public void onFailure(EnvelopeFailure failure) {
                result.set(failure);
            }
        };
    }

    private EnvelopeFailure getMeFails() throws Exception {
        ApiAccount.INSTANCE.getMe(into());
        await(() -> result.get() != null);
        return (EnvelopeFailure) result.get();
    }

    private boolean broadcast(String action) {
        Application app = RuntimeEnvironment.getApplication();
        // Scans every broadcast the application has sent so far, so an action matches even if
        // other broadcasts came after it.
        return shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).anyMatch(action::equals);
    }

    @Test
    public void aSuccessIsParsedAndAFailureCarriesTheServersCode() throws Exception {
        awaitStartUp();
        ApiAccount.INSTANCE.getMe(into());
        await(() -> result.get() != null);
        assertEquals(PrefRepository.Account.INSTANCE.getUserID(), ((ResUserMe) result.get()).getUserID());

        // Requests a code for a phone number and answers its verification id with a wrong code.
        // That answer is expected to come back as an ERROR with status 400 and a server code.
        ApiVerification.INSTANCE.postVerification(VerificationPurposeType.DEFALUT, "01012345678", into());
        await(() -> result.get() != null);
        String verificationID = ((ResVerificationCode) result.get()).getVerificationID();
        ApiVerification.INSTANCE.putVerification(verificationID, "wrong", this.<ResVerify>into());
        await(() -> result.get() != null);
        EnvelopeFailure failure = (EnvelopeFailure) result.get();
        assertEquals(Envelope.FailureType.ERROR, failure.getFailureType());
        assertEquals(400, failure.getErrorCode());
        assertEquals("err_invalid_verification_code", failure.getServerCode());
    }

    @Test
    public void unauthorizedForbiddenAndInspectionAreReportedAndBroadcast() throws Exception {
        awaitStartUp();
        String userID = PrefRepository.Account.INSTANCE.getUserID();
        // Turned off in finally, so the forbidden user does not break later calls if the assertion
        // fails.
        control("forbid", "{\"userID\":\"" + userID + "\"}");
        try {
            assertEquals(Envelope.FailureType.FORBIDDEN, getMeFails().getFailureType());
        } finally {
            control("forbid", "{\"userID\":\"" + userID + "\",\"on\":false}");
        }
        control("inspection", "{\"on\":true,\"message\":\"m\"}");
        try {
            assertEquals(Envelope.FailureType.INSPECTION, getMeFails().getFailureType());
        } finally {
            control("inspection", "{}");
        }
        // An access token the server does not accept makes getMe fail as unauthenticated.
        PrefRepository.Account.INSTANCE.setAccessToken("expired");
        assertEquals(Envelope.FailureType.UNAUTHENTICATED, getMeFails().getFailureType());
        // The broadcasts may come after the callbacks, so all three are awaited rather than
        // checked at once.
        await(() -> broadcast(Flower.INSTANCE.getACTION_NAME_FORBIDDEN()) && broadcast(Flower.INSTANCE.getACTION_NAME_INSPECTION())
            && broadcast(Flower.INSTANCE.getACTION_NAME_UNAUTHORIZED()));
    }
}
