/*
 * Shows a swipeable pager of server images whose file names and start page come in the launching
 * intent, with four buttons that act on the page currently shown. Save, share and WhatsApp load
 * the image through Picasso into a callback target and then write it to a file. If the image is
 * not yet in memory, the press stores its target in waiting, and the finished load clicks the same
 * button again. Set-wallpaper instead downloads the file with PRDownloader through Download and
 * sets it once the download completes. After every press an AdMob interstitial is shown on that
 * button's first use in the process, and a Facebook Audience Network interstitial on later uses.
 */
package com.braravel.hindi_status;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Final extends AppCompatActivity {

    Toolbar toolbar;
    ViewPager viewPager;
    /**
     * File names of the pager's images, one per page, read from the intent; each button appends
     * the current page's entry to the server path.
     */
    ArrayList<String> image1;
    /**
     * Page index to open on, from the "imageposi" extra.
     */
    int pos;
    ArrayList<String> id1;
    int sele;
    private FloatingActionButton shareFab;
    private FloatingActionButton wallpaperFab;
    private FloatingActionButton downloadFab;
    private FloatingActionButton whatsappFab;
    /**
     * Kept apart from bitmap so the WhatsApp target and the save/share targets do not overwrite
     * each other's image.
     */
    Bitmap whatsappBitmap;
    private InterstitialAd GInterstitialAd;
    private AdView adView1;
    /**
     * Shared by the save and share targets; each press clears it before loading, so a non-null
     * value right after into() means Picasso delivered the image synchronously from its memory
     * cache.
     */
    Bitmap bitmap;
    private com.facebook.ads.InterstitialAd mInterstitialAd;
    String whatsappUrl;
    /**
     * Static, so these per-button counters live as long as the process and are shared by every
     * Final instance: cnt is for save, cnt1 share, cnt2 WhatsApp, cnt3 wallpaper. Each starts at 1
     * and is set to 2 after that button's first press, and nothing here sets it back.
     */
    static int cnt = 1;
    static int cnt1 = 1;
    static int cnt2 = 1;
    static int cnt3 = 1;
    int[] f1;
    int f;
    ArrayList<String> fav1;
    TextView setas;
    // The target of a press that found no image yet; held here, as Picasso holds targets weakly.
    Target waiting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);

        // Loaded at creation so it may be ready by the first press; each handler later adds a
        // listener that reloads it after it is closed.
        GInterstitialAd = new InterstitialAd(this);
        GInterstitialAd.setAdUnitId("ADMOB_INTERSTITIAL_AD_UNIT_ID");
        GInterstitialAd.loadAd(new AdRequest.Builder().build());

        // FAN BANNER ADS CODE
        adView1 = new AdView(this, "FAN_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView1);
        adView1.loadAd();

        // FAN SCREEN ADS CODE
        mInterstitialAd = new com.facebook.ads.InterstitialAd(this, "FAN_INTERSTITIAL_PLACEMENT_ID");
        InterstitialAdListener screenListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Called when ad is dismissed.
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
        mInterstitialAd.setAdListener(screenListener);
        mInterstitialAd.loadAd();

        viewPager = findViewById(R.id.pager);

        // The launching intent must carry extras; getInt returns 0 when "imageposi" is absent,
        // which opens the first page.
        Bundle bundle = getIntent().getExtras();
        pos = bundle.getInt("imageposi");
        image1 = bundle.getStringArrayList("image1");
        id1 = bundle.getStringArrayList("id1");

        // sele is never assigned in this class, so the adapter receives the int default 0.
        adapter3 adapter = new adapter3(Final.this,image1,pos,sele);
        viewPager.setAdapter(adapter);
        // Opens the pager on the tapped image rather than on page 0.
        viewPager.setCurrentItem(pos);

        downloadFab = findViewById(R.id.menu_download);
        shareFab = findViewById(R.id.menu_share);
        whatsappFab = findViewById(R.id.menu_wp);
        wallpaperFab = findViewById(R.id.menu_serwal);

        wallpaperFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 23 and above both storage permissions are requested when either is
                // missing. requestPermissions returns at once, so the rest of this press runs
                // without waiting for the user's answer; the other three buttons do the same.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (ContextCompat.checkSelfPermission(Final.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED
                            ||
                            ContextCompat.checkSelfPermission(Final.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Final.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                }

                // For example, an entry "a.jpg" gives server + "/videocash/recent/a.jpg", and
                // Download later saves it as "a.jpg".
                String url = MyApplication.server() + "/videocash/recent/"+image1.get(viewPager.getCurrentItem());
                Download(url, "set");

                // The first wallpaper press in the process tries AdMob; every later press tries
                // the Facebook ad, and shows nothing if that ad has not loaded.
                if(cnt3 == 1) {
                    if (GInterstitialAd.isLoaded()) {
                        GInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }

                    //ADMOB SCREEN ADS CALLBACK METHOD CALLING
                    GInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            GInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                    cnt3 = 2;
                } else {
                    if (mInterstitialAd.isAdLoaded()) {
                        mInterstitialAd.show();
                    }
                }

            }
        });

        downloadFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (ContextCompat.checkSelfPermission(Final.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED
                            ||
                            ContextCompat.checkSelfPermission(Final.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Final.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                }

                // When a press found no image, this target is stored in waiting, and its arrival
                // reruns the click so the save happens then. waiting is cleared only after
                // performClick returns, so during the rerun it still holds the old target; the
                // rerun's new target does not match and does not click again.
                Target target = new Target() {

                    @Override
                    public void onBitmapLoaded(Bitmap bm, Picasso.LoadedFrom arg1) {

                        bitmap = bm;
                        if (waiting == this) {
                            downloadFab.performClick();
                            waiting = null;
                        }
                    }

                    @Override
                    public void onPrepareLoad(Drawable arg0) {
                    }

                    // On failure nothing is saved and waiting keeps this target, so no rerun
                    // follows.
                    @Override
                    public void onBitmapFailed(Exception arg0, Drawable arg1) {
                    }
                };
                String url1 = MyApplication.server() + "/videocash/recent/"+image1.get(viewPager.getCurrentItem());
                // An image left from another page is not this one's; Picasso hands one from its
                // memory cache, as on a waiting press's rerun, straight back to the target.
                bitmap = null;
                Picasso.get().load(url1).into(target);

                // Null here means the image is still loading; the press only shows a toast and
                // records its target, then continues to the ad logic.
                if (bitmap == null) {
                    Toast.makeText(Final.this,
                            "Wait for Loading Image..",
                            Toast.LENGTH_SHORT).show();
                    waiting = target;

                } else {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Compressed in memory at JPEG quality 100, then written out in one call.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                    // The pattern is day, month, year, an underscore, then hour, minute and
                    // second, so every name has the form HindiStatus plus eight digits, an
                    // underscore, six digits and ".jpg".
                    String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
                    String imageFileName = "HindiStatus" + timeStamp + ".jpg";

                    // mkdir creates only the last folder, under the external storage root.
                    File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + "/HindiStatus");
                    if (!wallpaperDirectory.exists()) {
                        wallpaperDirectory.mkdir();
                    }

                    File f = new File(Environment.getExternalStorageDirectory() + "/HindiStatus/" + imageFileName);

                    // On an IOException only the stack trace is printed, and the "Image Saved"
                    // toast is skipped.
                    try {
                        FileOutputStream fo = new FileOutputStream(f);
                        f.createNewFile();
                        fo.write(bytes.toByteArray());
                        fo.close();
                        Toast.makeText(Final.this,
                                "Image Saved",
                                Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Same first-press-AdMob, then-Facebook rule as the wallpaper button, kept by cnt.
                if(cnt == 1) {
                    if (GInterstitialAd.isLoaded()) {
                        GInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }

                    GInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            GInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                    cnt = 2;
                } else {
                    if (mInterstitialAd.isAdLoaded()) {
                        mInterstitialAd.show();
                    }
                }

            }
        });

        shareFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (ContextCompat.checkSelfPermission(Final.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED
                            ||
                            ContextCompat.checkSelfPermission(Final.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Final.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                }

                // Same waiting-and-rerun scheme as the save target, but it reruns the share
                // button.
                Target target = new Target() {

                    @Override
                    public void onBitmapLoaded(Bitmap bm, Picasso.LoadedFrom arg1) {

                        bitmap = bm;
                        if (waiting == this) {
                            shareFab.performClick();
                            waiting = null;
                        }
                    }

                    @Override
                    public void onPrepareLoad(Drawable arg0) {
                    }

                    @Override
                    public void onBitmapFailed(Exception arg0, Drawable arg1) {
                    }
                };
                String url1 = MyApplication.server() + "/videocash/recent/"+image1.get(viewPager.getCurrentItem());
                // An image left from another page is not this one's; Picasso hands one from its
                // memory cache, as on a waiting press's rerun, straight back to the target.
                bitmap = null;
                Picasso.get().load(url1).into(target);

                if (bitmap == null) {
                    Toast.makeText(Final.this,
                            "Wait for Loading Image..",
                            Toast.LENGTH_SHORT).show();
                    waiting = target;
                } else {
                    // Written under the app's cache directory; mkdirs also creates any missing
                    // parent folders.
                    File imagePath = new File(getCacheDir(), "images");
                    if (!imagePath.exists()) {
                            imagePath.mkdirs();
                    }

                    // One fixed name, so each share overwrites the previous file, and the cache
                    // holds a single shared image.
                    File file = new File(imagePath, "shared_image.png");
                    FileOutputStream fOut = null;
                    try {
                        fOut = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        fOut.flush();
                        fOut.close();
                    } catch (IOException e) {
                        // A failed write is only logged; the share intent below is still sent for
                        // whatever the file holds.
                        Log.d("share","IOException while trying to write file for sharing: " + e.getMessage());
                    }

                    // The authority string must match the one declared for this FileProvider, or
                    // getUriForFile throws.
                    Uri photoURI = FileProvider.getUriForFile(Final.this, "com.braravel.hindi_status.fileprovider", file);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    shareIntent.setType("image/*");
                    // Lets the chosen receiving app read the content URI without any storage
                    // permission of its own.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION );
                    startActivity(Intent.createChooser(shareIntent, "Share image File"));
                }

                if(cnt1 == 1) {
                    if (GInterstitialAd.isLoaded()) {
                        GInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }

                    GInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            GInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                    cnt1 = 2;
                } else {
                    if (mInterstitialAd.isAdLoaded()) {
                        mInterstitialAd.show();
                    }
                }

            }
        });

        whatsappFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (ContextCompat.checkSelfPermission(Final.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED
                            ||
                            ContextCompat.checkSelfPermission(Final.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Final.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                }

                // Same waiting-and-rerun scheme, but it fills whatsappBitmap and reruns the
                // WhatsApp button.
                Target target = new Target() {

                    @Override
                    public void onBitmapLoaded(Bitmap bm, Picasso.LoadedFrom arg1) {
                        whatsappBitmap = bm;
                        if (waiting == this) {
                            whatsappFab.performClick();
                            waiting = null;
                        }
                    }

                    @Override
                    public void onPrepareLoad(Drawable arg0) {
                    }

                    @Override
                    public void onBitmapFailed(Exception arg0, Drawable arg1) {
                    }
                };
                // Kept in a field; this press uses it directly to start the Picasso load.
                whatsappUrl = MyApplication.server() + "/videocash/recent/"+image1.get(viewPager.getCurrentItem());
                whatsappBitmap = null;
                Picasso.get()
                        .load(whatsappUrl)
                        .into(target);

                if(whatsappBitmap == null){
                    Toast.makeText(Final.this,"Please Wait...",Toast.LENGTH_SHORT).show();
                    waiting = target;
                } else {
                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("image/jpeg");

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    whatsappBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                    // A fixed name, overwritten on every WhatsApp press, unlike the timestamped
                    // names of the save button.
                    String imageFileName = "temporary_file.jpg";

                    File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + "/HindiStatus");
                    if (!wallpaperDirectory.exists()) {
                        wallpaperDirectory.mkdir();
                    }

                    File f = new File(Environment.getExternalStorageDirectory() + "/HindiStatus/" + imageFileName);

                    try {
                        f.createNewFile();
                        FileOutputStream fo = new FileOutputStream(f);
                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (IOException e) {
                        // A failed write is only printed; the intent below still points at the
                        // file path.
                        e.printStackTrace();
                    }

                    waIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Final.this, "com.braravel.hindi_status.fileprovider", f));
                    waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Limits the intent to the WhatsApp package; the chooser then lists only that
                    // app's matching targets.
                    waIntent.setPackage("com.whatsapp");
                    startActivity(Intent.createChooser(waIntent, "Share Image"));
                }

                // First-press AdMob, later Facebook, tracked by cnt2.
                if(cnt2 == 1) {
                    if (GInterstitialAd.isLoaded()) {
                        GInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }

                    GInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            GInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                    cnt2 = 2;
                } else {
                    if (mInterstitialAd.isAdLoaded()) {
                        mInterstitialAd.show();
                    }
                }

            }
        });
    }

    /**
     * Starts an asynchronous download into the HindiStatus folder on external storage and returns
     * at once. When it completes, the saved file is handled by type: "d" shows a toast, "share"
     * sends the raw file path, "set" decodes it and makes it the system wallpaper, and any other
     * value shows the wallpaper toast. In this class only "set" is passed.
     */
    public void Download(String url, final String type) {

        Toast.makeText(Final.this, "Please Wait.....", Toast.LENGTH_SHORT).show();

        final File myDirectory = new File(Environment.getExternalStorageDirectory(), "HindiStatus");

        if (!myDirectory.exists()) {
            myDirectory.mkdirs();
        }

        // getName keeps the text after the last '/', so ".../recent/a.jpg" gives "a.jpg"; pressing
        // on the same page twice targets the same file name.
        final String strFileName = new File(url).getName();

        PRDownloader.download(url, myDirectory.getAbsolutePath(), strFileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {

                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        String totalFilePath = myDirectory + "/" + strFileName;
                        // decodeFile returns null for a file it cannot decode; only the "set"
                        // branch uses the result.
                        Bitmap bitmap = BitmapFactory.decodeFile(totalFilePath);
                        if (type.equals("d")) {
                            Toast.makeText(Final.this,"Download In Hindi Status Folder",Toast.LENGTH_SHORT).show();

                        } else if (type.equals("share")) {
                            // This URI is parsed from the plain file path, not issued by
                            // FileProvider as in the share button.
                            Uri uri = Uri.parse(totalFilePath);
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(shareIntent, "Share Image"));
                        } else if (type.equals("set")) {
                            WallpaperManager manager = WallpaperManager
                                    .getInstance(Final.this);
                            try {
                                // Replaces the current system wallpaper with the decoded bitmap;
                                // an IOException is only printed, with no toast.
                                manager.setBitmap(bitmap);
                                Toast.makeText(Final.this, "Wallpaper Set",
                                        Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else{
                            Toast.makeText(Final.this, "Wallpaper Set",
                                    Toast.LENGTH_SHORT).show();
                            Log.d("my", myDirectory + strFileName);
                        }


                    }

                    // Empty, so a failed download gives no message beyond the first "Please Wait"
                    // toast.
                    @Override
                    public void onError(com.downloader.Error error) {

                    }
                });

    }
}
