// Stand-in for OkHttpDataSourceFactory of ExoPlayer's extension-okhttp 2.x (not served at any version;
// exoplayer-core 2.14.2 is on the class path): a DataSource.Factory for HTTP sources with the given user
// agent and transfer listener. It builds exoplayer-core's DefaultHttpDataSource (HttpURLConnection); the
// OkHttp call factory is accepted for the callers' sake but not used.
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import okhttp3.Call;

public final class OkHttpDataSourceFactory implements DataSource.Factory {
    private final DefaultHttpDataSource.Factory httpFactory;

    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent, TransferListener listener) {
        httpFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setTransferListener(listener);
    }

    @Override
    public DataSource createDataSource() {
        return httpFactory.createDataSource();
    }
}
