/*
 * Shows the signed-in user's dashboard: name and phone read from the Firebase Realtime Database,
 * the current plan, and plan buttons that start a Google Play Billing subscription purchase.
 * onStart asks the presenter for purchase history and attaches listeners to the "Subs" entry for
 * the user's uid and to the "Users" node; the Subs value switches the screen between premiumuser
 * and freeUser. A plan tap builds a one-item SKU list, and subscribeNow connects a new
 * BillingClient, queries that subscription and launches the purchase flow. The result arrives in
 * onPurchasesUpdated, which hands each purchase to handlePurchase and on to the presenter.
 * purchaseTime, stored by onPurchaseHistory, is shown when the date view is tapped.
 */
package com.zenrolia.texttospeech.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenrolia.texttospeech.R;
import com.zenrolia.texttospeech.model.PurchaseModelClass;
import com.zenrolia.texttospeech.model.SubScribeModel;
import com.zenrolia.texttospeech.model.UserModelClass;
import com.zenrolia.texttospeech.presenter.MyPresenter;
import com.zenrolia.texttospeech.presenter.MyPresenterInterface;
import com.zenrolia.texttospeech.presenter.SubscriberPresenter;
import com.zenrolia.texttospeech.util.GlobalConstants;
import com.zenrolia.texttospeech.util.SharedPrefClass;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DashboardActivity extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener,
PurchaseHistoryResponseListener, MyPresenterInterface {
    /**
     * Views, dialog and presenter sit in static fields that each onCreate reassigns, so they refer
     * to the most recently created instance of this activity.
     */
    static View mProfileView;

    static LinearLayout mPlansLayout;
    static LinearLayout mSubscriptionDetailLayout;
    static TextView mSubsciDateTv;
    static TextView mSubsciCancelTv;
    static TextView mEmailTvforSubs;

    Toolbar toolbar;
    SharedPrefClass mSharedPrefClass;
    static MyPresenter mypresenter;

    private BillingClient billingClient;

    static ProgressDialog progressDialog;
    static TextView mUserNameTv;
    static TextView mCustname;
    static TextView mMonthlyTv;
    static TextView mWeeklysubTv;
    static TextView mQuarterlyTv;
    static TextView mHalfYearlyTv;
    static TextView mYearlyTv;
    static TextView mCurrentSubTv;

    Purchase mPurchase;
    static String purTOKEN;
    FirebaseUser firebaseUser;
    FirebaseUser fuser;
    DatabaseReference userRef;
    /**
     * Key of the child read under the Users node in onStart and written under userRef in
     * updateSubscriptionvalue.
     */
    String userid ="";
    static SubscriberPresenter subscriberPresenter;

    String isSubscription;
    /**
     * Purchase time as text, filled by onPurchaseHistory and parsed by convertDate as epoch
     * milliseconds; null until the presenter calls back.
     */
    String purchaseTime;

    static String CANCEL_URL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar just above makes getSupportActionBar return this toolbar's bar; the
        // up arrow and title are set only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.dashboard));
        }
        mProfileView = findViewById(R.id.profile_layout);
        mSharedPrefClass = new SharedPrefClass();
        progressDialog = new ProgressDialog(this);
        // Both fields hold the same current user, which is null when nobody is signed in;
        // handlePurchase reads its uid from firebaseUser.
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        fuser = FirebaseAuth.getInstance().getCurrentUser();

        // These views are looked up inside the included profile layout rather than the whole
        // content view.
        mUserNameTv = mProfileView.findViewById(R.id.my_username);
        mCustname = mProfileView.findViewById(R.id.my_custname);
        mMonthlyTv = mProfileView.findViewById(R.id.monthly_tv);

        mQuarterlyTv = mProfileView.findViewById(R.id.quaterly_tv);
        mHalfYearlyTv = mProfileView.findViewById(R.id.half_yearly_tv);
        mYearlyTv = mProfileView.findViewById(R.id.yearly_tv);
        mPlansLayout=mProfileView.findViewById(R.id.verticle_layout_for_sub_plan);
        mCurrentSubTv=mProfileView.findViewById(R.id.current_subscription_tv);
        mSubscriptionDetailLayout=mProfileView.findViewById(R.id.subscription_details_layout);
        mSubsciDateTv=mProfileView.findViewById(R.id.subscription_datetv);
        mSubsciCancelTv=mProfileView.findViewById(R.id.cancel_subscriptiontv);
        mEmailTvforSubs=mProfileView.findViewById(R.id.textview_email);
        mWeeklysubTv=mProfileView.findViewById(R.id.weekly_tv);


        // The presenter gets this activity as its MyPresenterInterface, so its results come back
        // through callbacks such as onPurchaseHistory.
        mypresenter=new MyPresenter(this);

        // Listeners are attached only after every view has been found; attaching them earlier
        // would call setOnClickListener on null.
        clickListerners();

    }

    private void clickListerners() {
        mMonthlyTv.setOnClickListener(this);
        mQuarterlyTv.setOnClickListener(this);
        mHalfYearlyTv.setOnClickListener(this);
        mYearlyTv.setOnClickListener(this);
        mWeeklysubTv.setOnClickListener(this);
        mSubsciCancelTv.setOnClickListener(this);
        mSubsciDateTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (isNetworkAvailable()) {
            switch (view.getId()){


                // Each plan case wraps one GlobalConstants SKU in a fresh list, so subscribeNow
                // queries and opens the billing flow for just that plan.
                case R.id.monthly_tv:
                    List<String> monthly_SKU_List = new ArrayList<>();
                    monthly_SKU_List.add(GlobalConstants.MONTHLY_SUBSCRIPTION);
                    subscribeNow(monthly_SKU_List);
                    break;

                case R.id.cancel_subscriptiontv:
                    cancelSubscription();
                    break;

                case R.id.weekly_tv:
                    List<String> weekly_SKU_List = new ArrayList<>();
                    weekly_SKU_List.add(GlobalConstants.WEEKLY_SUBSCRIPTION);
                    subscribeNow(weekly_SKU_List);
                    break;

                case R.id.quaterly_tv:
                    List<String> quarterly_SKU_List = new ArrayList<>();
                    quarterly_SKU_List.add(GlobalConstants.QUARTERLY_SUBSCRIPTION);
                    subscribeNow(quarterly_SKU_List);
                    break;

                case R.id.half_yearly_tv:
                    List<String> half_yearly_SKU_List = new ArrayList<>();
                    half_yearly_SKU_List.add(GlobalConstants.HALF_YEARLY_SUBSCRIPTION);
                    subscribeNow(half_yearly_SKU_List);
                    break;

                case R.id.yearly_tv:
                    List<String> yearly_SKU_List = new ArrayList<>();
                    yearly_SKU_List.add(GlobalConstants.YEARLY_SUBSCRIPTION);
                    subscribeNow(yearly_SKU_List);
                    break;


                // If the history callback has not yet stored purchaseTime, convertDate gets null,
                // and the parse exception it catches leaves the date text unchanged.
                case R.id.subscription_datetv:
                    convertDate(purchaseTime);
                    break;





                default:
                    break;
            }
        } else {
            Toast.makeText(this,getString(R.string.please_check_your_internet_connection),Toast.LENGTH_SHORT).show();
        }
    }

    private  void cancelSubscription() {
        // Hands a fixed URI to whichever app resolves ACTION_VIEW for it; nothing goes through the
        // BillingClient here.
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.googleapis.com/androidpublisher/v3/applications/com.zenrolia.texttospeech/purchases/subscriptions/monthly_sub/tokens/PURCHASE_TOKEN:cancel"));
        startActivity(intent);
    }

    /**
     * A new BillingClient is built on every call with this activity as its
     * PurchasesUpdatedListener, so the outcome of the launched flow arrives in onPurchasesUpdated.
     * The progress dialog is dismissed only after a flow is launched or when the service
     * disconnects.
     */
    private  void  subscribeNow(final List<String> skuList) {
        progressDialog.setTitle("Billing Connecting");
        progressDialog.setMessage(getString(R.string.Please_wait));
        progressDialog.show();
        Toast.makeText(this, R.string.Please_wait, Toast.LENGTH_SHORT).show();
        // Play Billing requires pending purchases to be enabled on the builder before build().
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                // The SKU query is made only after setup reports OK; on any other setup code
                // nothing further happens.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    final SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                            .setType(BillingClient.SkuType.SUBS)
                            .setSkusList(skuList)
                            .build();
                    billingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {

                            // The list can be null on failure and empty when the SKU is unknown,
                            // in which case no flow starts; with one SKU in the query the loop
                            // launches at most one flow.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {

                                for (SkuDetails skuDetails : list) {
                                    String sku = skuDetails.getSku();
                                    String price = skuDetails.getPrice();
                                    String subName=skuDetails.getTitle();
                                    String subsDescr=skuDetails.getDescription();
                                    String subsPeriod=skuDetails.getSubscriptionPeriod();

                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                                    billingClient.launchBillingFlow(DashboardActivity.this, flowParams);
                                    progressDialog.dismiss();

                                }
                            }
                        }
                    });
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public  void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        String msg = billingResult.getDebugMessage();

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
                mPurchase = purchase;
                if (purchase.isAutoRenewing()) {
                    Toast.makeText(this, "true auto renew", Toast.LENGTH_SHORT).show();
                    Log.d("billinglog", "onPurchasesUpdated:  true renew");
                }
                else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_TIMEOUT){
                    Toast.makeText(this, "false auto renew", Toast.LENGTH_SHORT).show();
                }
                else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    Toast.makeText(this, "neutral renew", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){
            Toast.makeText(this, R.string.user_cancel_purchase, Toast.LENGTH_SHORT).show();
        }
        else if (billingResult.getResponseCode() ==BillingClient.BillingResponseCode.SERVICE_DISCONNECTED){
            // The library's debug message is shown as it is.
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * updateChildren merges only the "subscriber" key into the user's node, leaving the node's
     * other children as they are; a toast appears only when the write succeeds.
     */
    private void updateSubscriptionvalue(String status){

        HashMap<String,Object> userInfo=new HashMap<>();
        userInfo.put("subscriber",status);
        userRef.child(userid).updateChildren(userInfo).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()){
                    Toast.makeText(DashboardActivity.this, "Updated Successfully", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only the PURCHASED state switches the layout and reports to the presenter; a PENDING
     * purchase skips that block and only reaches the order-and-token toast at the end.
     */
    private void handlePurchase(Purchase purchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            //if item is purchased
            mPlansLayout.setVisibility(View.GONE);
            mSubscriptionDetailLayout.setVisibility(View.VISIBLE);

            // The epoch-millisecond purchase time is turned into its decimal string, the form
            // convertDate later parses back.
            String puchaseTime=String.valueOf(purchase.getPurchaseTime());
            Log.d("billinglog", "handlePurchase: "+puchaseTime);

            boolean isAutoRenewing=purchase.isAutoRenewing();
            String puchaseState=String.valueOf(purchase.getPurchaseState());
            String purOrderId=purchase.getOrderId();
            String purDeveloperPayload=purchase.getDeveloperPayload();
            // Takes the first SKU of the purchase; a purchase from subscribeNow carries the single
            // SKU that was queried.
            String purSkus=purchase.getSkus().get(0);
            String purToken=purchase.getPurchaseToken();




            // Sends every purchase field together with the uid of the user found in onCreate, so
            // the presenter can store the purchase under that user.
            mypresenter.updatePurchaseInfo(puchaseTime,isAutoRenewing,
                    puchaseState,
                    purOrderId,
                    purDeveloperPayload,
                    purSkus,
                    firebaseUser.getUid(),purToken);
            if (!purchase.isAcknowledged()) {
                // acknowledgement parameters are built but not sent from here
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            }
        }
        // Runs for every purchase, whatever its state.
        Toast.makeText(this, purchase.getOrderId() + " :: and Token : : " + purchase.getPurchaseToken(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Matches exactly "true" or "false", case-sensitive, unlike onStart's equalsIgnoreCase: "True"
     * leaves the screen unchanged here but selects premium there.
     */
    public void onSuccessSubs(String isSubscribed) {
        if (isSubscribed!=null &&!isSubscribed.isEmpty()){
            if (isSubscribed.equals("true")){
                premiumuser();
            }
            else if (isSubscribed.equals("false")){
                freeUser();
            }
 }
    }


    public void onFailureSubs(String message) {
        progressDialog.dismiss();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(UserModelClass userModelClass) {

    }

    @Override
    public void onSuccessIsSubscribed(SubScribeModel subScribeModel) {
    }

    public void onSuccess(SubScribeModel subScribeModel) {

    }

    @Override
    public void onSuccessMessage(String successMsg) {
    }

    /**
     * premiumuser and freeUser set the same four things in opposite ways, so repeated calls from
     * the Subs listener leave the screen in a consistent state.
     */
    private void premiumuser(){
        mPlansLayout.setVisibility(View.GONE);
        mSubscriptionDetailLayout.setVisibility(View.VISIBLE);
        mEmailTvforSubs.setVisibility(View.VISIBLE);
        mCurrentSubTv.setText(getString(R.string.Premium_Ad_Free_User));
    }
    private void freeUser(){
        mPlansLayout.setVisibility(View.VISIBLE);
        mSubscriptionDetailLayout.setVisibility(View.GONE);
        mEmailTvforSubs.setVisibility(View.GONE);
        mCurrentSubTv.setText(getString(R.string.free));

    }

    /**
     * The string is read as epoch milliseconds and shown with Date.toString in the device's time
     * zone; null or non-numeric text such as "abc" throws, is caught, and leaves the view
     * unchanged.
     */
    private void convertDate(String dateString) {

        try {
              Date date = new Date(Long.parseLong(dateString));
            System.out.println("Date and Time: " + date);

            Toast.makeText(this, "clicked", Toast.LENGTH_SHORT).show();
            mSubsciDateTv.setText(date.toString());

        } catch (Exception e) {e.printStackTrace();}

    }




    @Override
    public void onSharedPreference(UserModelClass userModelClass) {

    }

    @Override
    public void onFailure(String error) {

    }

    @Override
    public void onPurchaseHistory(PurchaseModelClass purchaseModelClass) {
        progressDialog.dismiss();
        purchaseTime = purchaseModelClass.getPurchaseTime();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();

        final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        final DatabaseReference checkSubs = FirebaseDatabase.getInstance().getReference().child("Subs");
        if (currentUser != null) {
        mypresenter.hitPurchaseHistoryApi(currentUser.getUid());
        checkSubs.child(currentUser.getUid()).addValueEventListener(new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
        // isSubscribe() holds a string compared without case, so "TRUE" shows premium, "false"
        // shows free, and any other value leaves the screen as it is.
        SubScribeModel checkIsSubsMo = dataSnapshot.getValue(SubScribeModel.class);

        if (checkIsSubsMo != null && checkIsSubsMo.isSubscribe() != null && !checkIsSubsMo.isSubscribe().isEmpty()) {
        if (checkIsSubsMo.isSubscribe().equalsIgnoreCase("true")) {

        premiumuser();


        } else if (checkIsSubsMo.isSubscribe().equalsIgnoreCase("false")) {
            freeUser();


        }
    }
        }
        }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });



        final DatabaseReference mydetailRef = FirebaseDatabase.getInstance().getReference("Users");
        // The listener reads Users/userid, then looks for custname and mobile beneath a child
        // named by the current user's uid; missing or empty values leave the views untouched.
        mydetailRef.child(userid).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        String name = dataSnapshot.child(currentUser.getUid()).child("custname").getValue(String.class);
                        String phone = dataSnapshot.child(currentUser.getUid()).child("mobile").getValue(String.class);
                        if (name != null && !name.isEmpty()) {
                            mCustname.setText(name);
                        }
                        if (phone != null && !phone.isEmpty()) {
                            // The phone number goes into the view named for the user name.
                            mUserNameTv.setText(phone);
                        }

                    }
                }
            }
            @Override
            public void onCancelled( DatabaseError databaseError) {
                // A cancelled read, such as a permission denial, shows the database error message.
                Toast.makeText(DashboardActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        }
    }



    @Override
    public void onPurchaseHistoryResponse( BillingResult billingResult, List<PurchaseHistoryRecord> list) {
        if (billingResult.getResponseCode() ==BillingClient.BillingResponseCode.OK){
            //if purchase is success
            Toast.makeText(this, "test", Toast.LENGTH_SHORT).show();
        }
    }


/**
 * getActiveNetworkInfo returns null when there is no default network, so both a missing network
 * and one that is not connected count as offline.
 */
private boolean isNetworkAvailable(){
    ConnectivityManager manager= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info=manager.getActiveNetworkInfo();
    return info!= null && info.isConnected();
}

    private void getDate(long timestamp) {
    }
}
