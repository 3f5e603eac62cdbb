package com.selberix.asdsellerapk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.selberix.asdsellerapk.network.Backend;
import com.elvelin.framework.receiver.ConnectivityReceiver;
import com.elvelin.framework.util.PrefsManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher.HttpUrlConnectionNetworkFetchState;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

/**
 * The application as elvelin's code reaches it: the one App of the process, with the sign-in
 * clients the screens share, a handler that toasts the messages posted to it, the Volley queue and
 * location fixes.
 */
public class MaisidiApplication extends App {

    private static MaisidiApplication instance;

    /** Message 0 shows its obj as a toast: a String, or an Integer string resource. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 0 || msg.obj == null) {
                return;
            }
            if (msg.obj instanceof Integer) {
                Toast.makeText(MaisidiApplication.this, (Integer) msg.obj, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MaisidiApplication.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    public IWXAPI api;
    public Tencent mTencent;
    public UserInfo mInfo;
    public AuthInfo mAuthInfo;
    public SsoHandler mSsoHandler;
    public Oauth2AccessToken mAccessToken;

    private RequestQueue requestQueue;

    /** Registered at the start: Android 7 and later deliver the network-change broadcast to no receiver of a manifest. */
    private ConnectivityReceiver connectivityReceiver;

    public MaisidiApplication() {
        instance = this;
        // Fresco before the first screen inflates a SimpleDraweeView (both code bases' layouts
        // hold them). App.onCreate is final and stops at the signature check, so this is the
        // application's first hook that every start of a screen passes.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // its native libraries (memory, JPEG transcoding) are Android's, which the host
                // (Robolectric) can't load: its bytes stay in Java memory and it transcodes in Java
                // its network fetches, as those of the loaders below, pass through backend.url
                if (!Fresco.hasBeenInitialized()) {
                    Fresco.initialize(MaisidiApplication.this, ImagePipelineConfig.newBuilder(MaisidiApplication.this)
                            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).setNetworkFetcher(new HttpUrlConnectionNetworkFetcher() {
                                @Override
                                public HttpUrlConnectionNetworkFetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
                                    return new HttpUrlConnectionNetworkFetchState(consumer, context) {
                                        @Override
                                        public Uri getUri() {
                                            return Uri.parse(Backend.url(super.getUri().toString()));
                                        }
                                    };
                                }
                            }).build(), null, false);
                }
                // Universal Image Loader and Picasso, which the elvelin screens call without setting them up
                if (!ImageLoader.getInstance().isInited()) {
                    ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(MaisidiApplication.this).imageDownloader(new BaseImageDownloader(MaisidiApplication.this) {
                        @Override
                        protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
                            return super.createConnection(Backend.url(url), extra);
                        }
                    }).build());
                    Picasso.setSingletonInstance(new Picasso.Builder(MaisidiApplication.this).downloader(new UrlConnectionDownloader(MaisidiApplication.this) {
                        @Override
                        protected HttpURLConnection openConnection(Uri uri) throws IOException {
                            return super.openConnection(Uri.parse(Backend.url(uri.toString())));
                        }
                    }).build());
                }
                // the WeChat API (api) that the share sheets send through; nothing else sets it
                if (api == null) {
                    api = WXAPIFactory.createWXAPI(MaisidiApplication.this, "YOUR_WECHAT_APP_ID", false);
                }
                // the network's changes, the state it is in first (the broadcast is sticky), as the
                // receiver fetches the shop's addresses and the seller on each connect
                if (connectivityReceiver == null) {
                    connectivityReceiver = new ConnectivityReceiver();
                    registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static MaisidiApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // its requests pass through the one setting that points the app's requests elsewhere
            requestQueue = Volley.newRequestQueue(this, new HurlStack(Backend::url));
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    /**
     * Asks for one location fix; it is kept in the preferences ("latitude", "lontitude", as text;
     * its accuracy and bearing "radius", "rotation", floats), with the place the geocoder gives it
     * ("province", "city", "discrict", "addrLoaction") where it gives one, and announced with the
     * broadcast com.selberix.asdsellerapk.ACTION_LOCATION. Without the location permission nothing
     * is asked.
     */
    public void requestLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        manager.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                PrefsManager.getInstance().put("latitude", String.valueOf(location.getLatitude()));
                PrefsManager.getInstance().put("lontitude", String.valueOf(location.getLongitude()));
                PrefsManager.getInstance().getPrefs().edit().putFloat("radius", location.getAccuracy())
                        .putFloat("rotation", location.getBearing()).apply();
                new Thread(() -> {
                try {
                    List<Address> addresses = new Geocoder(MaisidiApplication.this).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        PrefsManager.getInstance().getPrefs().edit().putString("province", address.getAdminArea())
                                .putString("city", address.getLocality()).putString("discrict", address.getSubLocality())
                                .putString("addrLoaction", address.getAddressLine(0)).apply();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_LOCATION").setPackage(getPackageName()));
                }).start();
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, Looper.getMainLooper());
    }
}
