/*
 * Shows a themed list of recommended apps and keeps a local point score in shared preferences.
 * initViews wires the header, footer, item, scroll and back listeners, registers an
 * AppInstallMonitor for package installs and starts two background tasks. Server text from
 * postData is turned into AppInfo objects by parseAdList, which hands each one to the ListHandler
 * as message 3 (installed) or 4 (not installed). Installs reported through onAppInstalled flip the
 * matching entries and refresh the score and list. finish() nulls the handler and list, so later
 * messages and parses become no-ops.
 */
package com.mobile.app.adlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.app.constants.Constants;
import com.mobile.app.main.GEInstance;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class GEList extends Activity implements AppInstallListener {  
	/**
	 * Receives the AppInfo messages posted by parseAdList; set to null in finish(), which makes
	 * both send helpers silently drop messages.
	 */
	private ListHandler handler = new ListHandler(this);
	
    ListView listView = null;
    /**
     * Raw list of AppInfo shared with the adapter; finish() clears and nulls it, and parseAdList
     * then returns false at its null check.
     */
    List appList = new ArrayList();  // 推荐的应用列表
    ProgressBar progressBar = null;  // loading
    int pageIndex = 0;      // 列表页分页参数
    AppListAdapter adapter = null;
    boolean firstLoad = true;
    List installedPackages = new ArrayList();        // 客户端已安装的package列表
    TextView scoreText;     // 积分
    
    // 入口传递的参数
    public static String screenTitle;      // 列表页标题
    /**
     * Starts as an empty string so the equals checks in initViews never meet null; any value other
     * than the four known names keeps the layout's own header background.
     */
    public static String colorTheme = "";                         // 色彩风格
    
    boolean hasLoaded;
    
    /**
     * Static, so the receiver registered in initViews stays reachable from outside this activity.
     */
    public static AppInstallMonitor adManager = null;
    
    /**
     * 将Drawable转换为Bitmap
     * */
    public static Bitmap drawableToBitmap(Drawable drawable) {
    	// A BitmapDrawable yields its own bitmap and a NinePatchDrawable is rendered into a new
    	// bitmap; any other drawable type returns null.
    	Bitmap bitmap = null;
		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			if (drawable instanceof NinePatchDrawable) {
				// Only an opaque drawable gets the RGB_565 config without alpha; every other
				// opacity gets ARGB_8888.
				if (drawable.getOpacity() != PixelFormat.OPAQUE) {
					bitmap = Bitmap.createBitmap(
							drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight(),
							Bitmap.Config.ARGB_8888);
				} else {
					bitmap = Bitmap.createBitmap(
							drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight(),
							Bitmap.Config.RGB_565);
				}
				// Drawing at the intrinsic bounds makes the nine-patch fill the bitmap exactly,
				// with no scaling.
				Canvas canvas = new Canvas(bitmap);
				drawable.setBounds(0, 0,
						drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				drawable.draw(canvas);
				return bitmap;
			}
		}
		return bitmap;
	}
	
    
    /**
     * Sends data as the value of one form field with an empty name, encoded as ISO-8859-1, and
     * returns the response body. Every failure, including a status other than 200, returns the
     * literal string "Null", which parseAdList checks for before parsing.
     */
    String postData(String url, String data) {
    	HttpPost httpPost = new HttpPost(url);
    	List<NameValuePair> params = new ArrayList<NameValuePair>();   
        params.add(new BasicNameValuePair("", data));   
        try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.ISO_8859_1));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			logDebug("postJson:UnsupportedEncodingException");
			return "Null";
		}
        HttpResponse httpResponse;
    	try {
			httpResponse = new DefaultHttpClient().execute(httpPost);
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
			logDebug("postJson:ClientProtocolException");
			return "Null";
		} catch (IOException e1) {
			e1.printStackTrace();
			logDebug("postJson:IOException");
			return "Null";
		}
        String strResult = "";
		// Only status 200 reads the body; for example a 404 or 500 produces "Null" even if the
		// server sent text.
		if(httpResponse.getStatusLine().getStatusCode() == 200){
			try {
				strResult = EntityUtils.toString(httpResponse.getEntity());
			} catch (ParseException e) {
				e.printStackTrace();
				logDebug("postJson:ParseException");
				return "Null";
			} catch (IOException e) {
				e.printStackTrace();
				logDebug("postJson:IOException");
				return "Null";
			}
		} else {
			strResult = "Null";
		}
    	return strResult;
    }
    
    /**
   	 * @param what
   	 *            handler的what参数(待发出的消息)<br>
   	 * @param obj
   	 *            待发出的消息数值
   	 */
   	private void sendHandlerMessage(int what, Object obj) {
   		// After finish() the handler is null and the message is dropped rather than sent.
   		if (handler != null) {
   			Message msg = handler.obtainMessage();
   			msg.what = what;
   			msg.obj = obj;
   			handler.sendMessage(msg);
   		}
   	}

   	/**
   	 * @param what
   	 *            handler的what参数
   	 */
   	private void sendEmptyMessage(int what) {
   		// Builds a new Message instead of obtaining one from the handler, so it works even while
   		// the handler is null; it is then simply not sent.
   		Message msg = new Message();
   		msg.what = what;
   		if (handler != null) {
   			handler.sendMessage(msg);
   		}
   	}

    /**
     * Must run after setContentView, because every findViewById here resolves ids by name through
     * getResId against the inflated layout.
     */
    private void initViews() {
        progressBar = (ProgressBar)findViewById(getResId(this, "id", "gelistscreenProgress"));

        listView = (ListView)findViewById(getResId(this, "id", "gelistscreenList"));
        listView.setOnScrollListener(new ListScrollListener(this));
        
        RelativeLayout top = (RelativeLayout)findViewById(getResId(this, "id", "gelistscreenHeadLinear"));
        if (colorTheme.equals("blue")) {
        	top.setBackgroundResource(getResId(this, "drawable", "ge_blue"));
        } else if (colorTheme.equals("red")) {
        	top.setBackgroundResource(getResId(this, "drawable", "ge_red"));
        } else if (colorTheme.equals("black")) {
        	top.setBackgroundResource(getResId(this, "drawable", "ge_black"));
        } else if(colorTheme.equals("green")) {
        	top.setBackgroundResource(getResId(this, "drawable", "ge_green"));
        }
        // 添加底部
        View footView = LayoutInflater.from(this).inflate(getResId(this, "layout", "gelistfoot"), null);
        footView.setFocusable(false);
        RelativeLayout more = (RelativeLayout)footView.findViewById(getResId(this, "id", "gelistfootTop"));
        more.setFocusable(false);
        more.setOnClickListener(new FooterClickListener(this));
        listView.addFooterView(footView);

        // 添加listview的item监听事件
        listView.setOnItemClickListener(new ListItemClickListener(this));

        // 添加返回按钮
        ImageView backButton = (ImageView)findViewById(getResId(this, "id", "gelistscreenBackButton"));
        backButton.setOnClickListener(new BackClickListener(this));
        
        TextView titleText = (TextView)findViewById(getResId(this, "id", "gelistscreenTitle"));
        titleText.setOnLongClickListener(new com.mobile.app.utils.LongClickListener(this));
        // A null static title falls back to the built-in Chinese heading.
        if(screenTitle != null) {
        	titleText.setText(screenTitle);
        } else {
        	titleText.setText("热门应用推荐");
        }

        adapter = new AppListAdapter(this, appList);
        scoreText = (TextView)findViewById(getResId(this, "id", "gelistscreenEgg"));
        // Shows the stored score right away, before any install changes it.
        scoreText.setText(String.valueOf(getScore()));
        
        adManager = new AppInstallMonitor();
        adManager.setListener(this);
        // ACTION_PACKAGE_ADDED broadcasts carry a package: data URI, so without the "package" data
        // scheme the filter would match none of them.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        registerReceiver(adManager, filter);
        
    	new InstalledAppsTask(this).execute();
    	
        new AdListTask(this).execute();
    }
    
    final void showToast(String text) {
    	Toast toast = Toast.makeText(GEList.this, text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
    }

    /**
	 * 解析推荐列表.
	 * */
	@SuppressWarnings("unchecked")
	final boolean parseAdList(String allList) {
		// Expects a JSON object whose "status" is 1 and whose "data" object holds apps under keys
		// "1" up to its length. For example a data object with three entries is read as keys "1",
		// "2", "3"; a missing key throws and the whole parse returns false, though the apps
		// already posted stay posted.
		boolean result = false;
		try {
			logDebug("content:" + allList);
			if(allList.equals("Null")) return result;
			JSONObject jsonObject = new JSONObject(allList);
			int status = jsonObject.getInt("status");
			logDebug("status:" + status);
			if(status == 1) {
				result = true;
				SharedPreferences sp = getSharedPreferences("spname", Context.MODE_PRIVATE);
				// The button unit comes from preferences, defaulting to the Chinese word for gold
				// coins, and is the same for every app.
				String buttonUnit = sp.getString("buttonunit", "金币");
				JSONObject adJson = new JSONObject(jsonObject.getString("data"));
				int count = adJson.length();
				for(int j = 1; j <= count; j++) {
					JSONObject eachApp = new JSONObject(adJson.getString(String.valueOf(j)));
					int isInstall = eachApp.getInt("install");
					String packageName = eachApp.getString("packagename");
					AppInfo appInfo = new AppInfo(isInstall, eachApp.getInt("appid"), eachApp.getString("download"), 
							null, eachApp.getString("title"), eachApp.getString("recommend"), 
							eachApp.getString("sendtype"), buttonUnit, eachApp.getInt("egg"), packageName, 
							eachApp.getString("logo"));
					if(appList == null) return false;
					if(isInstall == 0) {	// 是个没有安装的应用
						// 是否已经安装该应用?
						if((installedPackages.contains(packageName)) && !(sp.getBoolean("testID", false))) {
							appInfo.setInstalled(true);
							sendHandlerMessage(3, appInfo);
						} else {
							sendHandlerMessage(4, appInfo);
						}
					} else {                 // 是个已安装的应用
						appInfo.setInstalled(true);
						sendHandlerMessage(3, appInfo);
					}
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			logDebug("analysisJsonException");
			return false;
		}
		return result;
	}
	
	/**
	 * Returns null on any network or stream error; connect timeout is 30 s and read timeout 50 s.
	 * The stream is closed in finally even when decoding throws.
	 */
	final Drawable loadDrawable(String paramString) {
    	try {
    		URL url = new URL(paramString);
    		URLConnection connection = url.openConnection();
    		connection.setConnectTimeout(30000);
    		connection.setReadTimeout(50000);
    		connection.connect();
    		InputStream in = connection.getInputStream();
    		try {
    			return Drawable.createFromStream(in, "Null");
    		} finally {
    			in.close();
    		}
    	} catch (IllegalStateException e) {
    		e.printStackTrace();
    	} catch (ClientProtocolException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    	return null;
    }
    
    public int getScore() {
    	SharedPreferences sp = getSharedPreferences("spname", Context.MODE_PRIVATE);
    	// Falls back to Constants.defaultScore when no score has been stored yet.
    	return sp.getInt("score", Constants.defaultScore);
    }
    
    
    /**
   	 * 根据资源名称取得资源ID
   	 */
   	public int getResId(Context context, String defType, final String resName) {
       	// Looks up the public static field resName on the app's generated R inner class for
       	// defType. Any failure returns 0, which findViewById and setBackgroundResource treat as no
       	// resource.
       	int resid = 0;
   		try {
   			Class<?> ownclass = Class.forName(context.getPackageName() + ".R$" + defType);
   			Field field;
   			try {
   				field = ownclass.getField(resName);
   			} catch (SecurityException ex) {
   				ex.printStackTrace();
   				return resid;
   			} catch (NoSuchFieldException ex) {
   				ex.printStackTrace();
   				return resid;
   			}
   			try {
   				// For a static field the object passed to get is ignored, so passing the field
   				// name still reads the static int value.
   				resid = Integer.parseInt(field.get(field.getName()).toString());
   			} catch (NumberFormatException ex) {
   				ex.printStackTrace();
   			} catch (IllegalArgumentException ex) {
   				ex.printStackTrace();
   			} catch (IllegalAccessException ex) {
   				ex.printStackTrace();
   			}
   			return resid;
   		} catch (ClassNotFoundException ex) {
   			ex.printStackTrace();
   			return resid;
   		}
   	}
   	
   	/**
   	 * 增加积分,结果不小于0
   	 */
   	public void addScore(int amount) {
   		// Clamps the result at zero: with a stored 5 and amount -8, the sum -3 fails the test and
   		// 0 is stored.
   		SharedPreferences sp = getSharedPreferences("spname", Context.MODE_PRIVATE);
   		SharedPreferences.Editor edit = sp.edit();
   		int oldCount = sp.getInt("score", Constants.defaultScore);
   		if(oldCount + amount >= 0) {
   			int count = oldCount + amount;
   			edit.putInt("score", count).commit();	
   		} else {
   			edit.putInt("score", 0).commit();
   		}
   	}
   	
   	/**
   	 * 日志信息
   	 */
   	public void logDebug(String str) {
   		// The tag is the simple class name cut after the last dot, e.g. "class
   		// com.mobile.app.adlist.GEList" gives "GEList"; nothing is logged unless
   		// GEInstance.isOpenTest is set.
   		if(GEInstance.isOpenTest) {
    		Log.e(this.getClass().toString().substring(this.getClass().toString().lastIndexOf(".") + 1, this.getClass().toString().length()), str);
    	}
    }
   	
   	/**
   	 * 获取积分参数
   	 */
   	public float getScoreParam() {
   		SharedPreferences sp = getSharedPreferences("spname", Context.MODE_PRIVATE);
   		// Defaults to 1.0 when the server has not stored a multiplier.
   		return sp.getFloat("scoreParam", 1.0f);
   	}
   	
   	@Override
   	public void onAppInstalled(String packageName) {
   		// Every list entry with that package name is marked installed, not just the first match;
   		// null checks cover a call after finish().
   		if(appList != null) {
   			for(int i = 0; i < appList.size(); i++) {
   				if(((AppInfo)appList.get(i)).getPackageName().equals(packageName)) {
   					((AppInfo)appList.get(i)).setInstalled(true);
   				}
   			}
   		}
		if(scoreText != null) {
			scoreText.setText(String.valueOf(getScore()));
		}
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
   	
   	@Override
   	public void finish() {
        // Dropping these references before super.finish() turns late handler messages, parses and
        // install callbacks into no-ops.
        if(handler != null) {
        	handler = null;
        }
        if(appList != null) {
        	appList.clear();
        	appList = null;
        }
        if(listView != null) {
        	listView = null;
        }
        if(progressBar != null) {
        	progressBar = null;
        }
        if(adapter != null) {
        	adapter = null;
        }
        if(scoreText != null) {
        	scoreText = null;
        }
        super.finish();
    }
   	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(getResId(this, "layout", "gelistscreen"));
    	initViews();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Runs after super.onDestroy so the shared service binding is released only when the
    	// activity is fully torn down.
    	GEInstance.unbindService(this);
    	logDebug("unbindService");
    }

}
