/*
 * Application subclass that Android creates before any other app component. Its onCreate stores
 * itself in static fields, then configures the Universal Image Loader singleton, and finally
 * builds the Retrofit client. Other code reaches the API through getInstance().getPublisherApi().
 * Those statics stay null until onCreate has run.
 */
package in.garlanix.publisher;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit.RestAdapter;
import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;

public class PublisherApplication extends Application
{
    public static final String TAG = PublisherApplication.class.getSimpleName();
    private static PublisherApplication mInstance;
    private static PublisherApplication mcontext;
    public PublisherApi api;

    @Override
    public void onCreate()
    {
        super.onCreate();
        mInstance = this;
        mcontext = this;
        initImageLoader(getApplicationContext());
        setPublisherApi();
    }

    private void setPublisherApi()
    {
        // Each PublisherApi path is appended to this endpoint. StringConverter yields the raw body
        // that the Callback<String> signatures expect, and ClientTimeout supplies the connection
        // timeouts.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("http://portal.bookhouse.example/MobileAPI.asmx").setClient(new ClientTimeout()).setConverter(new StringConverter()).build();
        api = restAdapter.create(PublisherApi.class);
    }

    public PublisherApi getPublisherApi()
    {
        return api;
    }

    public static PublisherApplication getSugarContext()
    {
        return mcontext;
    }

    /**
     * Retrofit calls openConnection once per request, so every call gets these timeouts.
     */
    public class ClientTimeout extends UrlConnectionClient
    {
        @Override
        protected HttpURLConnection openConnection(Request request) throws IOException
        {
            HttpURLConnection connection = super.openConnection(request);
            // Values are in milliseconds: 1200 * 1000 = 1,200,000 ms, or 20 minutes, to connect,
            // and 3000 * 1000 = 3,000,000 ms, or 50 minutes, to read.
            connection.setConnectTimeout(1200 * 1000);
            connection.setReadTimeout(3000 * 1000);
            return connection;
        }
    }

    public static void initImageLoader(Context context)
    {
        StorageUtils.getCacheDirectory(context);

        // Memory-cache decoding is capped at 480x800, and only one size per image is kept in
        // memory. LIFO ordering loads the most recently requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).memoryCacheExtraOptions(480, 800)
                .diskCacheExtraOptions(480, 800, null).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();

        ImageLoader.getInstance().init(config);
    }

    public static synchronized PublisherApplication getInstance()
    {
        return mInstance;
    }
}
