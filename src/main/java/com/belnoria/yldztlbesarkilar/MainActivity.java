/*
 * Shows the 40 song titles with banner and interstitial ads, plus a navigation drawer for sharing,
 * rating and another link. Tapping a row stores its position in the static selectedSong and starts
 * Main3Activity, which reads that field to pick both the title and the audio resource. Depending
 * on b(), the interstitial is shown first and the launch happens in the AdListener's a() callback,
 * which also requests the next ad; otherwise the player opens straight away.
 */
package com.belnoria.yldztlbesarkilar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
    ListView songList;
    InterstitialAd interstitialAd;
    private AdView adView;

    /**
     * Index of the current track, written here and by Main3Activity. It must stay within 0 to 39
     * so that it can index both songTitles and Main3Activity.songResIds.
     */
    public static int selectedSong;

    /**
     * Display titles in playback order; entry i names the audio in Main3Activity.songResIds[i].
     * Main3Activity also uses this array for its own list and its song label.
     */
    static String[] songTitles = {
            "1-Delikanlım",
            "2-Ama Evlisin",
            "3-Aşk Laftan Anlamaz Ki",
            "4-Olsun mu Olmasın",
            "5-Çabuk Olalım Aşkım",
            "6-Anma Arkadaş",
            "7-Yürü Anca Gidersin",
            "8-Çat Kapı",
            "9-Emi",
            "10-Kafam Hafif Dumanlı",
            "11-Sen Aşıksın Bana",
            "12-Arzular Arsız",
            "13-Dayan Yüreğim",
            "14-Yalnız Çiçek",
            "15-Severim Ama Güvenemem",
            "16-Vazgeçtim",
            "17-Haberi Olsun",
            "18-Tek Sevenim Sen Olsan",
            "19-Dağıldım Biraz",
            "20-Ben Senin Varya",
            "21-Sevgililer Günü",
            "22-El Adamı",
            "23-Vursalar Ölemem",
            "24-Ummadığım Anda",
            "25-Oynat",
            "26-Hastayım Sana",
            "27-Kardelen",
            "28-Sevdanın Tadı",
            "29-Karpuz Getir Yiyeyim",
            "30-Yar Yanına Geleceğim",
            "31-Bin Dereden Su Getirsen",
            "32-Ruh İkizi ft. Hakan Altun",
            "33-Kış Gülleri",
            "34-Sevgilim Yeminliyim",
            "35-Yemin Mi Ettin",
            "36-Severek unuturum",
            "37-Sevmek Zormu Yoksa Kolay Mı",
            "38-Gelmezsin Kahretsin",
            "39-Sana Kalbim Geçti",
            "40-Su Olsam Sensiz Akmam"
    };

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The share branch returns straight away and skips the drawer.a call below. The other two
        // branches, and any unmatched id, reach that call.
        if (id == R.id.share) {
                //Uygulamayı Paylaş
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                // The shared text and the rating link both build the store address from the
                // running package name, so they follow the application id.
                i.putExtra(Intent.EXTRA_TEXT, "Bence dinlemelisin\nhttps://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName());
                startActivity(Intent.createChooser(i, "Uygulamayı Paylaş..."));
            return true;
        }else if (id == R.id.oyver) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName()));
            startActivity(i);
        }else if (id == R.id.diger) {
            // The target address comes from the url string resource.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url)));
            startActivity(i);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.a(Gravity.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // When e(GravityCompat.START) returns true, back goes to drawer.a with the same gravity
        // instead of leaving the activity.
        if (drawer.e(GravityCompat.START)) {
            drawer.a(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.a(toggle);
        // syncState matches the toolbar indicator to the drawer's current open or closed state.
        toggle.syncState();
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        SongListAdapter adapter = new SongListAdapter(MainActivity.this, songTitles);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest ad= new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(ad);

        songList = findViewById(R.id.list1);
        songList.setAdapter(adapter);
        songList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before either branch, so both the direct launch and the later a() callback
                // open the player on this position and show its title.
                selectedSong = position;
                if (interstitialAd.b()) {
                    interstitialAd.show();
                } else {
                    Intent j = new Intent(getApplicationContext(), Main3Activity.class);
                    startActivity(j);
                    Toast.makeText(MainActivity.this, songTitles[selectedSong], Toast.LENGTH_SHORT).show();
                }
                // Replaced on each tap, after show(). a() launches Main3Activity, shows the title
                // in a toast and loads a new interstitial request.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void a() {
                        Intent j = new Intent(getApplicationContext(), Main3Activity.class);
                        startActivity(j);
                        Toast.makeText(MainActivity.this, songTitles[selectedSong], Toast.LENGTH_SHORT).show();
                        AdRequest ad= new AdRequest.Builder()
                                .build();
                        interstitialAd.loadAd(ad);
                    }
                });
            }
        });
    }
}
