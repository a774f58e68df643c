/*
 * Opens the system live wallpaper chooser from a launcher entry. onCreate may ask the analytics
 * library to refresh its online settings. onStart opens the chooser with a fade and a toast naming
 * this wallpaper, and onResume finishes the activity so it never stays open behind the chooser.
 */
package lqs.kaisi.wallpaper.sakura;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

public class WallpaperActivity extends Activity {
    
	 SharedPreferences mPreferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		 // Window features must be requested before setContentView, or the framework throws.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.main);
			mPreferences = getSharedPreferences("livewallpapersettings", MODE_PRIVATE);
			   onlineAd();
	}
	
	
	public void onlineAd(){
		
		// The online refresh is skipped once an "Adon" value is stored, and also when no network
		// is active.
		String adshow = mPreferences.getString("Adon",null);
		if(adshow==null){
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);   
	        NetworkInfo mNetworkInfo = connManager.getActiveNetworkInfo();   
	        if (mNetworkInfo != null) {   
	        MobclickAgent.updateOnlineConfig(this);
		}
			
		}
	}
	@Override
	protected void onStart() {
		Intent intent = new Intent(
			      WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			  
			    startActivity(intent);
			    overridePendingTransition(R.anim.fade, R.anim.hold);
			  
				Toast.makeText(this, "请选择【" + getText(R.string.app_name) + "】", Toast.LENGTH_LONG)
						.show();
			super.onStart();
			
			
	}

	@Override
	protected void onResume() {
		super.onResume();
		finish();
		

	}
}
