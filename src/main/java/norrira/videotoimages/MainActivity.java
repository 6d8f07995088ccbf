/*
 * Start screen with two buttons: the gallery button opens GallaryListActivity and the creations
 * button opens Home. Each tap starts the next screen, then shows the interstitial requested in
 * onCreate if it has finished loading.
 */
package norrira.videotoimages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {

	ImageButton button_mycreation,button_gallery;
	InterstitialAd entryInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// One interstitial is requested each time this screen is created, and both buttons share
		// it.
		entryInterstitialAd = new InterstitialAd(this);  
	    entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));  
	    AdRequest adRequest = new AdRequest.Builder().build();  
	    entryInterstitialAd.loadAd(adRequest); 
	    
	    AdView banAdView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		banAdView.loadAd(adRequest1);

		button_mycreation=(ImageButton)findViewById(R.id.button_mycreation);
		button_gallery=(ImageButton)findViewById(R.id.button_gallery);

		button_gallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent ii=new Intent(MainActivity.this, GallaryListActivity.class);
				startActivity(ii);
				if (entryInterstitialAd.isLoaded()) {  
				    entryInterstitialAd.show();  
				} 


			}
		});
		button_mycreation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent ii=new Intent(MainActivity.this, Home.class);
				startActivity(ii);
				if (entryInterstitialAd.isLoaded()) {  
				    entryInterstitialAd.show();  
				} 


			}
		});

	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id = item.getItemId();
		// The settings item is consumed with no action; any other item goes to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
