/*
 * Shows one pushed app's details in a dialog, reading name, sizes, text and image links from the
 * launching intent's extras. onCreate shows a bare progress bar, then a background task downloads
 * two screenshots and the icon in turn; when it ends, showSingleScreen inflates the layout, fills
 * it and shows the dialog. Dismissing the dialog finishes the activity, and the install button
 * gets an InstallClickListener carrying the icon. If GEInstance.isOpenList is set, no dialog is
 * built and GEInstance.loadListAd() is called instead.
 */
package com.mobile.app.adpush;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mobile.app.constants.Constants;
import com.mobile.app.main.GEInstance;
import com.mobile.app.utils.ImageUtils;
import com.mobile.app.utils.LongClickListener;

import java.lang.reflect.Field;

/**
 * @describe：以对话框显示推送广告的详情
 *
 * Activity that shows one pushed app's details as a dialog. The activity finishes when the
 * dialog is dismissed.
 */
public class GELaunchNotify extends Activity {
    private String iconUrl;
    int softId;
    String downloadUrl;
    String softName;
    String softComment;
    /**
     * Two screenshot links and the bitmaps loaded from them, by the same index; a slot stays null
     * when its load fails.
     */
    private String[] imageUrls = new String[2];
    private Bitmap[] images = new Bitmap[2];
    private Bitmap icon;
    private String softVersion;
    private String softSize;
    private String softIntroduce;	
    String packageName;
    
    private AlertDialog dialog = null;
    
    private String imageType;

    /**
     * Resolves a resource id by name through reflection on the app's R inner class, returning 0
     * whenever the class, the field or its value can't be read.
     */
    private int getResId(Context context, String defType, final String resName) {
    	int resid = 0;
        Class<?> ownclass = null;
		try {
			ownclass = Class.forName(context.getPackageName() + ".R$" + defType);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return resid;
		}
		Field field = null;
		try {
			field = ownclass.getField(resName);
		} catch (SecurityException e) {
			e.printStackTrace();
			return resid;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			return resid;
		}
		try {
			resid =  Integer.parseInt(field.get(field.getName()).toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		return resid;
    }
    
    private void logDebug(String str) {
    	if(GEInstance.isOpenTest) {
    		Log.e(this.getClass().toString().substring(this.getClass().toString().lastIndexOf(".") + 1, this.getClass().toString().length()), str);
    	}
    }
    
    /**
     * 显示应用详情对话框
     */
    public void showSingleScreen() {
    	logDebug("showSingleScreen()");
        View view = View.inflate(this, getResId(GELaunchNotify.this, "layout", "geinfoscreen"), null);

        ImageView appIcon = (ImageView)view.findViewById(getResId(GELaunchNotify.this, "id", "geInfoScreenIcon"));
        TextView appName = (TextView)view.findViewById(getResId(GELaunchNotify.this, "id", "geInfoScreenName"));
        TextView appSize = (TextView)view.findViewById(getResId(GELaunchNotify.this, "id", "geInfoScreenSize"));
        Button install = (Button)view.findViewById(getResId(GELaunchNotify.this, "id", "geInfoScreenButton"));
        
        TextView appComment = (TextView)view.findViewById(getResId(GELaunchNotify.this, "id", "geInfoScreenTitle"));
        TextView appIntroduce = (TextView)view.findViewById(getResId(GELaunchNotify.this, "id", "geInfoScreenDescription"));
        ImageView appImage1 = null;
        ImageView appImage2 = null;
        logDebug("imageType=" + imageType);
		// "1" picks the horizontal pair of image views and "2" the vertical pair in the same
		// layout.
		if (imageType.equals("1")) {
			appImage1 = (ImageView) view.findViewById(getResId(GELaunchNotify.this, "id", "geInfoHorizontalImage1"));
			appImage2 = (ImageView) view.findViewById(getResId(GELaunchNotify.this, "id", "geInfoHorizontalImage2"));
		} else if (imageType.equals("2")) {
			appImage1 = (ImageView) view.findViewById(getResId(GELaunchNotify.this, "id", "geInfoVerticalImage1"));
			appImage2 = (ImageView) view.findViewById(getResId(GELaunchNotify.this, "id", "geInfoVerticalImage2"));
		}
        
		appImage1.setVisibility(View.VISIBLE);
		appImage2.setVisibility(View.VISIBLE);
		
		if (images != null) {
			// Each slot shows its own screenshot, or the other one if its own failed; for example
			// with only images[1] loaded, both views show images[1].
			if (images[0] != null&& appImage1 != null) {
				appImage1.setBackgroundDrawable(ImageUtils.toDrawable(images[0]));
			} else if(images[1] != null) {
				appImage1.setBackgroundDrawable(ImageUtils.toDrawable(images[1]));
			}
			if (images[1] != null && appImage2 != null) {	
				appImage2.setBackgroundDrawable(ImageUtils.toDrawable(images[1]));
			} else if(images[0] != null) {
				appImage2.setBackgroundDrawable(ImageUtils.toDrawable(images[0]));
			}
		}

        // The icon was fetched with the images, off the main thread. If loading failed, the default
        // icon is used as a background.
        if(icon == null) {
        	appIcon.setBackgroundDrawable(getResources().getDrawable(Constants.defaultIcon));
        } else {
        	appIcon.setImageBitmap(icon);
        }
        
        appIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        appName.setText(softName + " V" + softVersion);
        appName.setOnLongClickListener(new LongClickListener(GELaunchNotify.this));
        appSize.setText(softSize + "M");
        appComment.setText(softComment);
        appIntroduce.setText(softIntroduce);

        // A plain AlertDialog with the custom view and zero spacing, so the inflated layout fills
        // the dialog.
        dialog = new AlertDialog.Builder(GELaunchNotify.this).create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
		
		// Tying dismissal to finish() leaves no empty activity behind once the user closes the
		// dialog.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				finish();
			}
		});
        
        // The possibly null icon is handed to the install listener along with this activity.
        install.setOnClickListener(new InstallClickListener(this, icon));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must be called before setContentView, or the window feature can no longer be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar loading = new ProgressBar(this);
        setContentView(loading);
        
        if (!GEInstance.isOpenList) {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            this.iconUrl = bundle.getString("iconUrl");
            this.softName = bundle.getString("softName");
            softComment = bundle.getString("softComm");
            this.downloadUrl = bundle.getString("softUrl");
            this.packageName = bundle.getString("packageName");
            // softID is read with getIntExtra, so a missing extra gives 0.
            this.softId = intent.getIntExtra("softID", 0);
            
            softVersion = bundle.getString("softVersion");
            softSize = bundle.getString("softSize");
            softIntroduce = bundle.getString("softIntroduce");
            imageType = bundle.getString("imageType");
            imageUrls[0] = bundle.getString("softImageUrl1");
            imageUrls[1] = bundle.getString("softImageUrl2");
			// The images and the icon load on a background thread, one after another, while the
			// progress bar shows; the dialog is built on the main thread once all are in.
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					for (int i = 0; i < imageUrls.length; i++) {
						images[i] = ImageUtils.loadBitmap(imageUrls[i]);
					}
					icon = ImageUtils.loadBitmap(iconUrl);
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// Skipping the dialog when the activity is already finishing avoids showing a
					// window on an activity that is going away.
					if (!isFinishing()) {
						showSingleScreen();
					}
				}
			}.execute();
        } else {
        	GEInstance.loadListAd();
        }
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }
}
