/*
 * Shows one status text at a time from a list passed in by Third. The user can swipe or step left
 * and right, copy the current text to the clipboard, or share it through the system chooser.
 * onCreate asks showScreen to build the screen for the present connection state. After onResume
 * registers the activity, every connectivity change calls showScreen again, which either rebuilds
 * the pager, buttons and ads or swaps in the offline layout. Each copy, share, left and right tap
 * also tries to show an interstitial, picking between two ad networks by static counters.
 */
package com.braravel.hindi_status;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class Fourth extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener{
    /**
     * position is the page to open on; current is scratch, read from the pager just before each
     * use by the arrows, copy and share.
     */
    int position,current;
    int l=0,r=0;
    TextView tool1,t1,t2;
    ArrayList array;
    ViewPager viewPager;
    ImageView imageView,left,right,copy,share;
    /**
     * Static, so every Fourth in the process shares them, and nothing here resets them: cnt gates
     * copy and share, cnt1 gates left and right. While a counter is 1, the next tap in its pair
     * tries the AdMob interstitial and sets it to 2. From then on those taps show only the
     * Facebook interstitial, and only if it has loaded.
     */
    static int cnt=1,cnt1=1;

    /**
     * Recreated on every connected rebuild, so a reconnect drops any ad already loaded into the
     * previous object.
     */
    private InterstitialAd GInterstitialAd;
    /**
     * Destroyed before being replaced on a rebuild and again in onDestroy.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_fourth);
        // The layout set above is replaced again by showScreen, either the same layout with wired
        // views or the offline screen.
        checkConnection();
    }

    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        showScreen(isConnected);
    }

    /**
     * Called from checkConnection at creation and from onNetworkConnectionChanged on every change.
     * A connected call resets the layout and rewires every view and listener from scratch. A
     * disconnected call only shows the offline layout and leaves the fields pointing at the
     * detached views.
     */
    private void showScreen(boolean isConnected)
    {
        if(isConnected) {
            setContentView(R.layout.activity_fourth);

            Bundle bundle = getIntent().getExtras();
            // Throws a NullPointerException if the activity is started without extras; callers
            // must pass position, array and title.
            // A rebuild after a reconnect keeps the page that the user had reached.
            position = viewPager == null ? bundle.getInt("position") : viewPager.getCurrentItem();
            array = bundle.getStringArrayList("array");
            title = bundle.getString("title");
            tool1 = findViewById(R.id.tool1);
            viewPager = findViewById(R.id.page1);
            imageView = findViewById(R.id.back);
            left = findViewById(R.id.left);
            right = findViewById(R.id.right);
            copy = findViewById(R.id.copy);
            share = findViewById(R.id.share);

            tool1.setText(title);
            t1 = findViewById(R.id.tt1);
            t2 = findViewById(R.id.tt2);

            // Loading starts at once so an ad may be ready by the first tap; no listener is
            // attached until that tap.
            GInterstitialAd = new InterstitialAd(this);
            GInterstitialAd.setAdUnitId("ADMOB_INTERSTITIAL_AD_UNIT_ID");
            GInterstitialAd.loadAd(new AdRequest.Builder().build());

            // Only non-null on a rebuild after a reconnect; the old ad is released before its
            // field is overwritten.
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            interstitialAd = new com.facebook.ads.InterstitialAd(this, "FB_FOURTH_INTERSTITIAL_PLACEMENT_ID");
            // Every callback is empty; readiness is only polled with isAdLoaded when a button is
            // tapped.
            InterstitialAdListener listener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            interstitialAd.setAdListener(listener);
            interstitialAd.loadAd();

            // Pages come from the passed list, so the page index is also the list index that
            // copyfun and sharefun read.
            myadapter3 myadap = new myadapter3(this, array);
            viewPager.setAdapter(myadap);
            // Opens on the item the user tapped in the list, or the one shown before a rebuild.
            viewPager.setCurrentItem(position);

            // Back button: bounces, then closes this screen.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Animation bounce = AnimationUtils.loadAnimation(Fourth.this, R.anim.bounce);
                    bounce.setInterpolator(new MyBounceInterpolator(0.2, 20));
                    imageView.startAnimation(bounce);
                    finish();
                }
            });

            // Copy Function
            copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cnt == 1) {
                        // If the ad has not loaded, nothing is shown, yet cnt still becomes 2, so
                        // copy and share never try AdMob again in this process.
                        if (GInterstitialAd.isLoaded()) {
                            GInterstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                        // Attached on the main thread in the same tap, so it is in place before
                        // the ad can be closed; closing it starts a fresh load.
                        GInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // Load the next interstitial.
                                GInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }

                        });
                        cnt = 2;
                    } else {
                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }
                    }
                    // The copy happens in the same tap whether or not an ad was shown.
                    copyfun();
                }
            });

            //Share Function
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same ad rule as copy and the same cnt counter: after the first tap on either
                    // button, both use only the Facebook ad.
                    if (cnt == 1) {
                        if (GInterstitialAd.isLoaded()) {
                            GInterstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                        GInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // Load the next interstitial.
                                GInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }

                        });
                        cnt = 2;
                    } else {
                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }
                    }
                    sharefun();
                }
            });

            //Left Button
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation bounce = AnimationUtils.loadAnimation(Fourth.this, R.anim.bounce);
                    bounce.setInterpolator(new MyBounceInterpolator(0.2, 20));
                    left.startAnimation(bounce);

                    // On the first page current - 1 is -1; ViewPager clamps the index, so the pager
                    // stays on page 0.
                    current = viewPager.getCurrentItem();
                    viewPager.setCurrentItem(current - 1);
                    // cnt1 is separate from cnt, so the first arrow tap gets its own AdMob attempt
                    // even after copy or share used theirs.
                    if (cnt1 == 1) {
                        if (GInterstitialAd.isLoaded()) {
                            GInterstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                        GInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // Load the next interstitial.
                                GInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }

                        });
                        cnt1 = 2;
                    } else {
                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }
                    }
                }
            });

            //Right Button
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation bounce = AnimationUtils.loadAnimation(Fourth.this, R.anim.bounce);
                    bounce.setInterpolator(new MyBounceInterpolator(0.2, 20));
                    right.startAnimation(bounce);

                    current = viewPager.getCurrentItem();
                    // On the last page current + 1 is past the end; ViewPager clamps it to the last
                    // page.
                    viewPager.setCurrentItem(current + 1);
                    if (cnt1 == 1) {
                        if (GInterstitialAd.isLoaded()) {
                            GInterstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                        GInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // Load the next interstitial.
                                GInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }

                        });
                        cnt1 = 2;
                    } else {
                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }
                    }
                }
            });

        }
        else
        {
            setContentView(R.layout.internet_screen);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers for connectivity callbacks each time the activity returns to the foreground,
        // so later network changes reach onNetworkConnectionChanged.
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the Facebook ad before the activity goes away.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Same entry point as at creation: a reconnect rebuilds the screen on the page last shown,
        // and a disconnect shows the offline layout.
        showScreen(isConnected);
    }

    //Copy Function
    public void copyfun()
    {
        Animation bounce = AnimationUtils.loadAnimation(this, R.anim.bounce);
        bounce.setInterpolator(new MyBounceInterpolator(0.2, 20));
        // Read at tap time, so after a swipe the copied text is the one on screen.
        current = viewPager.getCurrentItem();
        String clip =array.get(current).toString();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // hello is only the clip's label; the copied text is clip.
        android.content.ClipData clip1 = android.content.ClipData.newPlainText("hello",clip);
        clipboard.setPrimaryClip(clip1);
        copy.startAnimation(bounce);
        Toast.makeText(this,"Text Copied..",Toast.LENGTH_SHORT).show();
    }

    //Share function
    public void sharefun()
    {
        Animation bounce = AnimationUtils.loadAnimation(this, R.anim.bounce);
        bounce.setInterpolator(new MyBounceInterpolator(0.2, 20));
        current = viewPager.getCurrentItem();
        // Sent as plain text, with a fixed subject line.
        String share1 = array.get(current).toString();
        Intent sh = new Intent(Intent.ACTION_SEND);
        sh.setType("text/plain");
        sh.putExtra(Intent.EXTRA_TEXT,share1);
        sh.putExtra(Intent.EXTRA_SUBJECT,"Subject");
        // The chooser asks the user to pick the receiving app every time, even if a default is
        // set.
        startActivity(Intent.createChooser(sh,"Share using"));
        share.startAnimation(bounce);
    }
}
