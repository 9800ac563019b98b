/*
 * Routes the results of a Braintree payment flow to one static IPayResultListener. init builds a
 * BraintreeFragment from an activity and a client token. It attaches listeners that turn a created
 * nonce, a cancellation or an error into paySuccess, payCancel or payFail. The listener sits in a
 * static field that is read at callback time. So setPayResultListener must be called before init
 * for init's own failure to be reported, and a later call redirects results from every fragment
 * already created.
 */
package com.prideren.rightchat.pay.paypal;

import android.text.TextUtils;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.exceptions.BraintreeError;
import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.prideren.rightchat.base.AbsActivity;

public final class BraintreeUtils {

    /**
     * Read each time a callback fires rather than captured by the fragment listeners; while it is
     * null every outcome is silently dropped.
     */
    private  static   IPayResultListener mListener;

    /**
     * paySuccess only ever receives a non-empty nonce string; each error or cancellation produces
     * a single payFail or payCancel call.
     */
    public interface IPayResultListener {
        void paySuccess(String nonce);

        void payFail();

        void payCancel();
    }


    /**
     * Returns null when BraintreeFragment.newInstance rejects the token with
     * InvalidArgumentException, after reporting payFail, so callers must null-check the result
     * before adding it to a flow.
     */
    public static BraintreeFragment init(final AbsActivity context,String token) {
        try {
            BraintreeFragment dropInFragment = BraintreeFragment.newInstance(context, token);
            dropInFragment.addListener(new PaymentMethodNonceCreatedListener() {
                @Override
                public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
                    String nonce = paymentMethodNonce.getNonce();
                    if (mListener != null) {
                        // TextUtils.isEmpty covers both null and "", so a nonce object without
                        // nonce text is reported as payFail instead of being passed on.
                        if (!TextUtils.isEmpty(nonce)) {
                            mListener.paySuccess(nonce);
                        } else {
                            mListener.payFail();
                        }
                    }
                }
            });
            dropInFragment.addListener(new BraintreeCancelListener() {
                // The requestCode is ignored, so every cancellation maps to the same payCancel
                // call whatever request started it.
                @Override
                public void onCancel(int requestCode) {
                    if (mListener != null) {
                        mListener.payCancel();
                    }
                }
            });
            dropInFragment.addListener(new BraintreeErrorListener() {
                @Override
                public void onError(Exception error) {
                    // A card error carrying an expirationMonth field and any other error are
                    // each reported once as payFail.
                    if (error instanceof ErrorWithResponse) {
                        ErrorWithResponse errorResponse = (ErrorWithResponse) error;
                        BraintreeError creditCardErrors = errorResponse.errorFor("creditCard");
                        if (creditCardErrors != null) {
                            BraintreeError expirationMonthError = creditCardErrors.errorFor("expirationMonth");
                            if (null != expirationMonthError) {
                                if (mListener != null) {
                                    mListener.payFail();
                                }
                                return;
                            }
                        }
                    }
                    if (mListener != null) {
                        mListener.payFail();
                    }
                }
            });
            return dropInFragment;
        } catch (InvalidArgumentException e) {
            if (mListener != null) {
                mListener.payFail();
            }
            return null;
        }
    }

    public static void setPayResultListener(IPayResultListener listener) {
        mListener = listener;
    }

}
