/*
 * Callback contract for subscription results: a SubScribeModel on success, or message strings for
 * subscription success or failure.
 */
package com.zenrolia.texttospeech.presenter;

import com.zenrolia.texttospeech.model.SubScribeModel;

public interface SubscriberPresenterInterface {

    void onSuccess(SubScribeModel subScribeModel);
    void onSuccessSubs(String message);
    void onFailureSubs(String message);

}
