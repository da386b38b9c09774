/*
 * Reads and writes Firebase Realtime Database nodes and reports the results to a
 * MyPresenterInterface callback. The constructor captures the signed-in FirebaseAuth user once,
 * and the Subs methods key their node by that user's uid. Purchase records go under
 * PurchaseData/<userid>. A successful purchase write then sets Subs/<uid> to "true". The read
 * methods attach persistent value listeners, so their callbacks fire again on every later change,
 * and snapshots that map to null produce no callback.
 */
package com.zenrolia.texttospeech.presenter;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenrolia.texttospeech.model.PurchaseModelClass;
import com.zenrolia.texttospeech.model.SubScribeModel;
import com.zenrolia.texttospeech.model.UserModelClass;

import java.util.HashMap;

public class MyPresenter {
    /**
     * Set only in the constructor, so a sign-in or sign-out after construction is not reflected
     * here.
     */
    FirebaseUser firebaseUser;
    MyPresenterInterface myPresenterInterface;

    public MyPresenter(MyPresenterInterface myPresenterInterface) {
        this.myPresenterInterface = myPresenterInterface;
         firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
    }



    // to get firebase realtime database request
    public void solveDatabaseReference(DatabaseReference getDRef){
        // The listener stays attached: onDataChange runs with the current data and again after
        // each change at this reference.
        getDRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                UserModelClass userModelClass=dataSnapshot.getValue(UserModelClass.class);
                // getValue returns null when the node does not exist, so a missing user record
                // produces no callback at all.
                if(userModelClass!=null)
                    myPresenterInterface.onSuccess(userModelClass);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                myPresenterInterface.onFailure(error.getMessage());
            }
        });
    }




    public void updatePurchaseInfo(String purchaseTime ,boolean autoRenewing,String purchaseState ,String orderId ,String myDeveloperPayLoad ,
                                   String mySku,String userid, String purchaseToken ){

        // setValue replaces the whole PurchaseData/<userid> node, so any field not in this map is
        // removed.
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("PurchaseData").child(userid);
        HashMap<String , Object> hashMap = new HashMap<>();
        hashMap.put("purchaseTime",purchaseTime);
        hashMap.put("autoRenewing",autoRenewing);
        hashMap.put("purchaseState",purchaseState);
        hashMap.put("orderId" ,orderId);
        hashMap.put("myDeveloperPayLoad",myDeveloperPayLoad );
        hashMap.put("mySku",mySku);
        hashMap.put("userid",userid);
        hashMap.put("purchaseToken" ,purchaseToken );
        // Stored as the string "true", not a boolean.
        hashMap.put("isSubscribe" ,"true" );
        reference.setValue(hashMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // Only a successful write sets the subscription flag; a failed write calls nothing
                // on the callback.
                if(task.isSuccessful()){
                    // Writes under the uid of the user captured in the constructor, not under the
                    // userid argument.
                    isSubscribed("true");
                    // The task result is Void, so this logs "onComplete: null".
                    Log.d("vivz", "onComplete: "+task.getResult());
                }
            }
        });

    }

    /**
     * Listens on the node that updatePurchaseInfo writes, so a later purchase write triggers
     * onPurchaseHistory again.
     */
    public void hitPurchaseHistoryApi(String userid){
        FirebaseDatabase.getInstance().getReference("PurchaseData")
                .child(userid)
                .addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                PurchaseModelClass purchaseModelClass = dataSnapshot.getValue(PurchaseModelClass.class);

                if(purchaseModelClass!=null)
                myPresenterInterface.onPurchaseHistory(purchaseModelClass);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                myPresenterInterface.onFailure(error.getMessage());
            }
        });
    }

//Subs
    public void isSubscribed(String trueOrFalse){
        // Replaces Subs/<uid> with a map holding only the subscribe field, stored as the given
        // string.
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Subs").child(firebaseUser.getUid());
        HashMap<String , Object> hashMap = new HashMap<>();
        hashMap.put("subscribe" ,trueOrFalse);
        reference.setValue(hashMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {

            }
        });
    }

    //check subs api call
    public void checkSubscriptionStatus(){
        // Reads the node that isSubscribed writes, and re-reports after each change.
        FirebaseDatabase.getInstance().getReference("Subs").child(firebaseUser.getUid())
                .addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                SubScribeModel subScribeModel = dataSnapshot.getValue(SubScribeModel.class);

                if(subScribeModel!=null)
                    myPresenterInterface.onSuccessIsSubscribed(subScribeModel);
                else {
                    // This branch runs only when subScribeModel is null, so it logs "onDataChange:
                    // null" and does not notify the callback.
                    Log.d("TAG", "onDataChange: "+subScribeModel);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                myPresenterInterface.onFailure(databaseError.getMessage());
            }
        });
    }




}
