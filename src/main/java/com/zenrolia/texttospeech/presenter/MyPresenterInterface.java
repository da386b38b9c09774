/*
 * Callbacks that MyPresenter reports through: user records via onSuccess, purchase records via
 * onPurchaseHistory, the Subs node via onSuccessIsSubscribed, and a cancelled read's error message
 * via onFailure.
 */
package com.zenrolia.texttospeech.presenter;

import com.zenrolia.texttospeech.model.PurchaseModelClass;
import com.zenrolia.texttospeech.model.SubScribeModel;
import com.zenrolia.texttospeech.model.UserModelClass;

public interface MyPresenterInterface {

    void onSuccess(UserModelClass userModelClass);
    void onSharedPreference(UserModelClass userModelClass);
    void onFailure(String string);

    void onPurchaseHistory(PurchaseModelClass purchaseModelClass);

    void onSuccessMessage(String message);

    void onSuccessIsSubscribed(SubScribeModel subScribeModel);
}
