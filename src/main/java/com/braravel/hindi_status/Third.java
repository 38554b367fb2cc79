/*
 * Shows the statuses of one category, chosen by the position extra. The position selects the title
 * from the titles array, a category name for the server query and a drawable that every row shows.
 * getdata then posts to the view endpoint behind a loading dialog and, on success, fills the list
 * through a new adapter. Tapping a row opens Fourth on that row with the whole list and the title,
 * showing the Facebook interstitial first if it has loaded. A Facebook banner is added to the
 * banner container, and pull to refresh reloads the list.
 */
package com.braravel.hindi_status;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Third extends AppCompatActivity {

    ListView listView;
    /**
     * Fetched status texts; the same list object is reused across refreshes and handed to every
     * adapter.
     */
    ArrayList<String> shayri;
    String cat;
    TextView tool1;
    /**
     * position is the category index from the intent; photo is the drawable resource id shown in
     * every row.
     */
    int position,photo;
    ImageView imageView;
    String[] title;
    Intent intent;
    SwipeRefreshLayout swipe;

    JSONObject jsonObject;
    JSONArray jsonArray;
    RequestQueue queue;

    String url;

    private AdView adView;
    private InterstitialAd interstitialAd;

    /**
     * Indexed by category position, so entry i belongs to category i; position 5 uses pic6.
     */
    int[] pic = {R.drawable.pic1,R.drawable.pic2,R.drawable.pic3,R.drawable.pic4,R.drawable.pic5,R.drawable.pic6,R.drawable.pic7,R.drawable.pic8,R.drawable.pic9,R.drawable.pic10,R.drawable.pic11,R.drawable.pic12,R.drawable.pic13,R.drawable.pic14,R.drawable.pic15,R.drawable.pic16,R.drawable.pic17,R.drawable.pic18};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third);
        getSupportActionBar().hide();
        Bundle bundle = getIntent().getExtras();
        // The same index picks the title and, below, the category name and image; an index past
        // the end of the titles array throws here.
        position = bundle.getInt("position");
        title = getResources().getStringArray(R.array.titles);
        tool1 = findViewById(R.id.tool1);
        listView = findViewById(R.id.list2);
        imageView = findViewById(R.id.back);
        tool1.setText(title[position]);
        shayri = new ArrayList<>();

        adView = new AdView(this, "FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Loaded once per screen and polled only on row taps; every listener callback is empty.
        interstitialAd = new InterstitialAd(this, "FB_THIRD_INTERSTITIAL_PLACEMENT_ID");
        InterstitialAdListener listener=new InterstitialAdListener() {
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

        // Each branch sets cat and photo = pic[position] for positions 0 to 17. Any other position
        // sets neither, leaving cat null, which the URL spells as null, and photo 0. For example,
        // position 9 gives cat prerana and pic10.
        if(position==0)
        {
            cat = "attitude";
            photo = pic[0];
        }
        if(position==1)
        {
            cat = "ghayal";
            photo = pic[1];
        }
        if(position==2)
        {
            cat = "jindagi";
            photo = pic[2];
        }if(position==3)
        {
            cat = "judai";
            photo = pic[3];
        }
        if(position==4)
        {
            cat = "dard";
            photo = pic[4];
        }
        if(position==5)
        {
            cat = "dinvishesh";
            photo = pic[5];
        }
        if(position==6)
        {
            cat = "dosti";
            photo = pic[6];
        }
        if(position==7)
        {
            cat = "shikayat";
            photo = pic[7];
        }
        if(position==8)
        {
            cat = "mohabat";
            photo = pic[8];
        }
        if(position==9)
        {
            cat = "prerana";
            photo = pic[9];
        }
        if(position==10)
        {
            cat = "bevafa";
            photo = pic[10];
        }
        if(position==11)
        {
            cat = "yade";
            photo = pic[11];
        }
        if(position==12)
        {
            cat = "majedar";
            photo = pic[12];
        }
        if(position==13)
        {
            cat = "romantic";
            photo = pic[13];
        }
        if(position==14)
        {
            cat = "night";
            photo = pic[14];
        }
        if(position==15)
        {
            cat = "morning";
            photo = pic[15];
        }
        if(position==16)
        {
            cat = "rhishte";
            photo = pic[16];
        }
        if(position==17)
        {
            cat = "filmy";
            photo = pic[17];
        }

        swipe = findViewById(R.id.swipe);

        getdata();

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getdata();
                // Clears the swipe spinner at once; the loading dialog from getdata tracks the
                // request instead.
                swipe.setRefreshing(false);
            }
        });

        // Back button: bounces, then closes this screen.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation bounce = AnimationUtils.loadAnimation(Third.this, R.anim.bounce);
                bounce.setInterpolator(new MyBounceInterpolator(0.2, 20));
                imageView.startAnimation(bounce);
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position here is the tapped row, which shadows the category position field;
                // Fourth opens on that row.
                intent = new Intent(Third.this,Fourth.class);
                intent.putExtra("position",position);
                intent.putExtra("title",tool1.getText().toString());
                // The whole list travels with the intent so Fourth can page through every status.
                intent.putExtra("array",shayri);
                // Shown only when ready, and the activity starts straight after in the same tap.
                if(interstitialAd.isAdLoaded())
                {
                    interstitialAd.show();
                }
                startActivity(intent);
            }
        });
    }

    public void getdata() {
        // Emptied in place before the new request, so the list held by the current adapter is
        // empty too until the response refills it.
        shayri.clear();
        // One request queue serves every refresh.
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        // cat goes into the query string, even though the request is a POST with no body.
        url = MyApplication.server() + "/hindi_status/view.php?cat_name=" + cat;
        Log.d("url=", url);

        // Dismissed by both the success and error listeners, so it closes however the request
        // ends.
        ProgressDialog pd = ProgressDialog.show(Third.this, "", "Loading...");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                try {
                    jsonArray = new JSONArray(response);
                    Log.d("res=", jsonArray.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        // Only the status field of each object is kept; a missing key throws,
                        // skips the rest, and leaves no new adapter.
                        shayri.add(jsonObject.getString("status"));
                        Log.d("shayri", shayri.toString());
                    }
                    // A new adapter on each load, with the category's drawable for every row.
                    myadapter2 adapter = new myadapter2(Third.this, shayri,photo);
                    listView.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
            }
        });
        // Timeout of 5000 ms with one retry and backoff multiplier 1.0, so the retry waits
        // 5000 + 5000 ms, about 15 s at most.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }
}
