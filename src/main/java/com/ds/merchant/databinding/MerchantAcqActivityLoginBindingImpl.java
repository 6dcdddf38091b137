/*
 * Keeps the login screen's views in step with six bound variables: whether an OTP was sent,
 * whether a request is loading, whether the no-OTP view shows, an error message, and two click
 * listeners. Each setter stores its value, sets its own bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits and updates only the views that depend on the
 * changed variables. Bit 0x40, set by invalidateAll, is in every mask, so a full invalidate
 * refreshes every view. Clicks on the login button and the no-OTP view go through two callback
 * objects that look up the current listener at click time.
 */
package com.ds.merchant.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ds.merchant.BR;
import com.ds.merchant.R;

/**
 * The mDirtyFlags bits are 0x1 isOtpSent, 0x2 onButtonClick, 0x4 isLoading, 0x8 showNoOtp, 0x10
 * error, 0x20 onNoOtp and 0x40 full refresh. Higher bits are only ever set on a local copy during
 * one executeBindings pass.
 */
public class MerchantAcqActivityLoginBindingImpl extends MerchantAcqActivityLoginBinding implements com.ds.merchant.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the login_loader id to slot 8 of the array that mapBindings fills, so that view is
     * located by its id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.login_loader, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Built once in the constructor with source id 2 and attached to loginNoOtp, so its clicks
     * arrive in _internalCallbackOnClick as case 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Built once in the constructor with source id 1 and attached to buttonLogin, so its clicks
     * arrive in _internalCallbackOnClick as case 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Resolves the layout's views into a 9-slot array, indexes 0 to 8, before handing it to the
     * private constructor.
     */
    public MerchantAcqActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * The slot order matters: the base class receives the views at indexes 5, 6, 8, 7, 1, 2, 3 and
     * 4 in that order, and slot 0 is the ConstraintLayout root kept as mboundView0. The 0 passed
     * to super means no observable fields are tracked, which is why onFieldChange returns false.
     */
    private MerchantAcqActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            );
        // Clears the tags on the bound views now that they have been mapped into fields.
        this.buttonLogin.setTag(null);
        this.loginError.setTag(null);
        this.loginNoOtp.setTag(null);
        this.loginNumber.setTag(null);
        this.loginNumberText.setTag(null);
        this.loginOtp.setTag(null);
        this.loginOtpText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The callbacks are created before invalidateAll, so the first pass, which attaches them
        // under bit 0x40, finds them non-null.
        mCallback2 = new com.ds.merchant.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.ds.merchant.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with 0x40, so the first pass
        // refreshes every view.
        invalidateAll();
    }

    /**
     * Assigns instead of OR-ing: pending per-variable bits are dropped because 0x40 already
     * selects every view update.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Returns true for any set bit, including 0x2 and 0x20, even though those two bits trigger no
     * view update in executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by BR id to the matching setter and returns false for any other id. The three
     * boolean variables are unboxed from the Object, so passing null for isOtpSent, isLoading or
     * showNoOtp throws NullPointerException, and a value of the wrong type throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isOtpSent == variableId) {
            setIsOtpSent((boolean) variable);
        }
        else if (BR.onButtonClick == variableId) {
            setOnButtonClick((android.view.View.OnClickListener) variable);
        }
        else if (BR.isLoading == variableId) {
            setIsLoading((boolean) variable);
        }
        else if (BR.showNoOtp == variableId) {
            setShowNoOtp((boolean) variable);
        }
        else if (BR.error == variableId) {
            setError((java.lang.String) variable);
        }
        else if (BR.onNoOtp == variableId) {
            setOnNoOtp((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter keeps the same order: store the field, set its bit under the lock, notify
     * property observers, then request a rebind. Bit 0x1 feeds the button label, the number field
     * state and the OTP field's visibility.
     */
    @Override
    public void setIsOtpSent(boolean IsOtpSent) {
        this.mIsOtpSent = IsOtpSent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isOtpSent);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is set, but only _internalCallbackOnClick reads this listener, when a click happens,
     * so no view is rewired here.
     */
    @Override
    public void setOnButtonClick(@Nullable android.view.View.OnClickListener OnButtonClick) {
        this.mOnButtonClick = OnButtonClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onButtonClick);
        super.requestRebind();
    }
    /**
     * Bit 0x4 drives the enabled states, both text colors and the button label.
     */
    @Override
    public void setIsLoading(boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }
    /**
     * Bit 0x8 drives only loginNoOtp's visibility.
     */
    @Override
    public void setShowNoOtp(boolean ShowNoOtp) {
        this.mShowNoOtp = ShowNoOtp;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.showNoOtp);
        super.requestRebind();
    }
    /**
     * Bit 0x10 drives loginError's text and visibility. Null hides the view, and any non-null
     * value, even an empty string, shows it.
     */
    @Override
    public void setError(@Nullable java.lang.String Error) {
        this.mError = Error;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.error);
        super.requestRebind();
    }
    /**
     * As with setOnButtonClick, the listener is read at click time, and bit 0x20 triggers no view
     * update.
     */
    @Override
    public void setOnNoOtp(@Nullable android.view.View.OnClickListener OnNoOtp) {
        this.mOnNoOtp = OnNoOtp;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.onNoOtp);
        super.requestRebind();
    }

    /**
     * Returns false because the binding was built with zero observable local fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and then zeroes mDirtyFlags under the lock, so a setter called while the views are
     * being updated sets fresh bits for the next pass and is not lost. The method first computes
     * each derived value only when its mask matches, then applies the values to views in a second
     * series of mask checks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorMerchantAcqTextInactiveLightLoginOtpTextAndroidColorMerchantAcqWhite = 0;
        boolean isOtpSent = mIsOtpSent;
        android.view.View.OnClickListener onButtonClick = mOnButtonClick;
        int isOtpSentViewVISIBLEViewGONE = 0;
        boolean isLoading = mIsLoading;
        boolean showNoOtp = mShowNoOtp;
        java.lang.String error = mError;
        android.view.View.OnClickListener onNoOtp = mOnNoOtp;
        int showNoOtpViewVISIBLEViewGONE = 0;
        int androidColorMerchantAcqTextInactiveLightLoginNumberTextAndroidColorMerchantAcqWhite = 0;
        java.lang.String isOtpSentButtonLoginAndroidStringMerchantAcqLoginVerifyBtnButtonLoginAndroidStringMerchantAcqLoginOtpBtn = null;
        int errorJavaLangObjectNullViewGONEViewVISIBLE = 0;
        java.lang.String isLoadingJavaLangStringIsOtpSentButtonLoginAndroidStringMerchantAcqLoginVerifyBtnButtonLoginAndroidStringMerchantAcqLoginOtpBtn = null;
        boolean isOtpSentBooleanTrueIsLoading = false;
        boolean isLoadingBooleanFalseBooleanTrue = false;
        boolean isOtpSentBooleanTrueIsLoadingBooleanFalseBooleanTrue = false;

        // Mask 0x45 means isOtpSent, isLoading or a full refresh. The high bits set in this block
        // only record which branch a value took during this pass. Of them, only 0x200000 is tested
        // again.
        if ((dirtyFlags & 0x45L) != 0) {


                if ((dirtyFlags & 0x45L) != 0) {
                    if(isOtpSent) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x41L) != 0) {
                    if(isOtpSent) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x200000L) != 0) {
                    if(isOtpSent) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x44L) != 0) {
                    if(isLoading) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
                // 0x200000 marks "not loading". Further down it gates the button label lookup, so
                // no string resource is read while loading.
                if ((dirtyFlags & 0x45L) != 0) {
                    if(isLoading) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                // Mask 0x41: isOtpSent true makes loginOtp VISIBLE, and false makes it GONE.
                if((dirtyFlags & 0x41L) != 0) {
                    // read isOtpSent ? View.VISIBLE : View.GONE
                    isOtpSentViewVISIBLEViewGONE = ((isOtpSent) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // While loading, the login button and the OTP field are disabled and the OTP text
                // takes the textInactiveLight color. Otherwise they are enabled and use
                // merchant_acq_white.
                if((dirtyFlags & 0x44L) != 0) {
                    // read !isLoading
                    isLoadingBooleanFalseBooleanTrue = !isLoading;
                    // read isLoading ? @color/merchant_acq_textInactiveLight : @color/merchant_acq_white
                    androidColorMerchantAcqTextInactiveLightLoginOtpTextAndroidColorMerchantAcqWhite = ((isLoading) ? (getColorFromResource(loginOtpText, R.color.merchant_acq_textInactiveLight)) : (getColorFromResource(loginOtpText, R.color.merchant_acq_white)));
                }
        }


        // Mask 0x48: showNoOtp true gives VISIBLE, false gives GONE.
        if ((dirtyFlags & 0x48L) != 0) {
            if((dirtyFlags & 0x48L) != 0) {
                if(showNoOtp) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
                // read showNoOtp ? View.VISIBLE : View.GONE
                showNoOtpViewVISIBLEViewGONE = ((showNoOtp) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Mask 0x50: a null error gives GONE, and any other value gives VISIBLE.
        if ((dirtyFlags & 0x50L) != 0) {
            if((dirtyFlags & 0x50L) != 0) {
                if(error == null) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }


                // read error == null ? View.GONE : View.VISIBLE
                errorJavaLangObjectNullViewGONEViewVISIBLE = ((error) == (null) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }


        // The number field stays editable only while no OTP was sent and nothing is loading. For
        // example, isOtpSent true and isLoading false makes the OR true, so loginNumber is
        // disabled and its text uses the inactive color.
        if ((dirtyFlags & 0x45L) != 0) {


                // read isOtpSent || isLoading
                isOtpSentBooleanTrueIsLoading = isOtpSent || isLoading;
                if((dirtyFlags & 0x45L) != 0) {
                    if(isOtpSentBooleanTrueIsLoading) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                    }
                }
                // read !(isOtpSent || isLoading)
                isOtpSentBooleanTrueIsLoadingBooleanFalseBooleanTrue = !isOtpSentBooleanTrueIsLoading;
                // read (isOtpSent || isLoading) ? @color/merchant_acq_textInactiveLight : @color/merchant_acq_white
                androidColorMerchantAcqTextInactiveLightLoginNumberTextAndroidColorMerchantAcqWhite = ((isOtpSentBooleanTrueIsLoading) ? (getColorFromResource(loginNumberText, R.color.merchant_acq_textInactiveLight)) : (getColorFromResource(loginNumberText, R.color.merchant_acq_white)));
        }
        // Chooses the verify label once an OTP was sent and the OTP-request label before that.
        // This only runs when 0x200000 was set earlier in the pass, that is, when not loading.
        if ((dirtyFlags & 0x200000L) != 0) {
                // read isOtpSent ? @string/merchant_acq_login_verify_btn : @string/merchant_acq_login_otp_btn
                isOtpSentButtonLoginAndroidStringMerchantAcqLoginVerifyBtnButtonLoginAndroidStringMerchantAcqLoginOtpBtn = ((isOtpSent) ? (buttonLogin.getResources().getString(R.string.merchant_acq_login_verify_btn)) : (buttonLogin.getResources().getString(R.string.merchant_acq_login_otp_btn)));
        }
        // A loading button shows an empty label. For example, isLoading false with isOtpSent true
        // yields the merchant_acq_login_verify_btn string, and isLoading true yields an empty
        // label whatever isOtpSent is.
        if ((dirtyFlags & 0x45L) != 0) {
                // read isLoading ? "" : (isOtpSent ? @string/merchant_acq_login_verify_btn : @string/merchant_acq_login_otp_btn)
                isLoadingJavaLangStringIsOtpSentButtonLoginAndroidStringMerchantAcqLoginVerifyBtnButtonLoginAndroidStringMerchantAcqLoginOtpBtn = ((isLoading) ? ("") : (isOtpSentButtonLoginAndroidStringMerchantAcqLoginVerifyBtnButtonLoginAndroidStringMerchantAcqLoginOtpBtn));
        }

        // Listeners are attached only on a full refresh. Reattaching is never needed, because the
        // callbacks look up the current listener on each click.
        if ((dirtyFlags & 0x40L) != 0) {
            this.buttonLogin.setOnClickListener(mCallback1);
            this.loginNoOtp.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            this.buttonLogin.setEnabled(isLoadingBooleanFalseBooleanTrue);
            this.loginOtp.setEnabled(isLoadingBooleanFalseBooleanTrue);
            this.loginOtpText.setTextColor(androidColorMerchantAcqTextInactiveLightLoginOtpTextAndroidColorMerchantAcqWhite);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonLogin, isLoadingJavaLangStringIsOtpSentButtonLoginAndroidStringMerchantAcqLoginVerifyBtnButtonLoginAndroidStringMerchantAcqLoginOtpBtn);
            this.loginNumber.setEnabled(isOtpSentBooleanTrueIsLoadingBooleanFalseBooleanTrue);
            this.loginNumberText.setTextColor(androidColorMerchantAcqTextInactiveLightLoginNumberTextAndroidColorMerchantAcqWhite);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginError, error);
            this.loginError.setVisibility(errorJavaLangObjectNullViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.loginNoOtp.setVisibility(showNoOtpViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            this.loginOtp.setVisibility(isOtpSentViewVISIBLEViewGONE);
        }
    }
    /**
     * Routes a click by the source id given to each callback: 1 comes from the login button and 2
     * from the no-OTP view. A null listener turns the click into a no-op, so clicks made before a
     * listener is set are ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                android.view.View.OnClickListener onButtonClick = mOnButtonClick;
                // onButtonClick != null
                boolean onButtonClickJavaLangObjectNull = false;



                onButtonClickJavaLangObjectNull = (onButtonClick) != (null);
                if (onButtonClickJavaLangObjectNull) {
                    onButtonClick.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                android.view.View.OnClickListener onNoOtp = mOnNoOtp;
                // onNoOtp != null
                boolean onNoOtpJavaLangObjectNull = false;



                onNoOtpJavaLangObjectNull = (onNoOtp) != (null);
                if (onNoOtpJavaLangObjectNull) {
                    onNoOtp.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
